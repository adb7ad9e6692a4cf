package cn.privavik.ui.widgets;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Adapter that gives NineGridView one image view per item. Subclasses fill the view in getView;
 * generialDefaultImageView builds the image view a new cell starts with.
 */
public abstract class NineGridViewDefaultAdapter<T> {
    protected Context context;
    protected List<T> items;

    public NineGridViewDefaultAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        // Items must not be null. NineGridView shows at most 9 of them.
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * recycleView is the view this cell showed before (null for a new cell) and may be reused.
     */
    public abstract View getView(int position, View recycleView);

    /**
     * A fresco SimpleDraweeView with a grey background until its image arrives.
     */
    protected ImageView generialDefaultImageView() {
        // The view gets no size here, since NineGridView measures each cell as an exact square.
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        imageView.setBackgroundColor(context.getResources().getColor(R.color.image_placeholder));
        return imageView;
    }
}
