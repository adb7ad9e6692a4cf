/*
 * Nine-grid adapter that loads network images from a list of image keys. The count comes from the
 * list passed in. getView reuses a recycled view or makes a default one, sets center-crop, and
 * then loadImage either builds a resized image address from the key or shows a local thumbnail
 * when the key is empty.
 */
package cn.privavik.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import cn.privavik.ui.widgets.NineGridViewDefaultAdapter;
import cn.privavik.utils.StringUtils;
import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 处理网络图片的适配器
 */
public class NetworkImageAdapter extends NineGridViewDefaultAdapter<String> {

    private Context context;
    private List<String> items;

    public NetworkImageAdapter(Context context, List<String> items) {
        super(context, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives 0 cells.
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(int position, View recycleView) {
        // getItem comes from NineGridViewDefaultAdapter, which was given the same list in the
        // constructor.
        String url = getItem(position);
        SimpleDraweeView imageView;
        // A recycled view is cast straight to SimpleDraweeView, so views passed back here must be
        // ones this adapter returned.
        if (recycleView == null) {
            imageView = (SimpleDraweeView) generialDefaultImageView();
        } else {
            imageView = (SimpleDraweeView) recycleView;
        }
        // The scale type is set on every call because a recycled view may come back in any state.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        loadImage(url, imageView);
        return imageView;
    }

    private void loadImage(final String url, final SimpleDraweeView imageView) {

        if (StringUtils.isEmpty(url)) {
            // An empty key shows the bundled thumbnail drawable instead of making a network
            // request.
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail));
        } else {
            // A non-empty key is put after the image base address and followed by a resize query
            // of width 640.
            imageView.setImageURI(Uri.parse("http://img-cdn.example/"+url + "?imageView2/0/w/640"));
        }
    }
}
