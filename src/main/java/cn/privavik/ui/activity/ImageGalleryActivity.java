/*
 * Full-screen pager of zoomable images. The image addresses arrive in the starting intent as
 * imageUrls, isLocal chooses between local paths and remote URLs, and currentIndex picks the first
 * page. onCreate closes the screen with a toast when the list is missing or empty, so the adapter
 * and the page listener can work with a non-empty list. The pager adapter creates one PhotoView
 * per page and loads it through the shared ImageLoader, and onPageSelected keeps the title at the
 * 1-based position out of the total.
 */
package cn.privavik.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.utils.UIHelper;
import cn.privavik.ui.widgets.HackViewPager;
import cn.privavik.utils.ImageUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import com.jaeger.library.StatusBarUtil;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.display.SimpleBitmapDisplayer;
import io.rong.photoview.PhotoView;

import java.util.ArrayList;

/**
 * 图片管理器
 */
public class ImageGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.view_pager) HackViewPager viewPager;

    private ArrayList<String> images;
    /**
     * Read once in onCreate with a default of false; it decides which URL check each page uses.
     */
    private Boolean isLocal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grallery);
        ButterKnife.bind(this);

        initToolbar("");

        StatusBarUtil.setColor(this, getResources().getColor(R.color.result_view));

        Intent intent = getIntent();

        images = intent.getStringArrayListExtra("imageUrls");
        isLocal = intent.getBooleanExtra("isLocal", false);

        // Finishing and returning early means no adapter is set, so images.size() is never read on
        // an empty or null list.
        if (images == null || images.size() == 0) {
            ToastUtils.show(this, "没有图片");
            finish();
            return;
        }

        // This first title uses a format that takes only the image count; onPageSelected later
        // switches it to the position-and-count format.
        tvTitle.setText(getString(R.string.gallery_index, String.valueOf(images.size())));

        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(new AdActivityPictureAdapter());

        int currentIndex = intent.getIntExtra("currentIndex", 0);
        // The index is passed through unchecked and defaults to 0 when absent.
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Example: selecting the third of five images fills the format with "3" and "5".
        tvTitle.setText(getString(R.string.index, String.valueOf(position + 1), String.valueOf(images.size())));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Pages are created on demand and removed again, and each page's key object is its own
     * PhotoView.
     */
    private class AdActivityPictureAdapter extends PagerAdapter {
        AdActivityPictureAdapter() {
        }

        @Override
        public View instantiateItem(ViewGroup viewGroup, int position) {
            // Options are built again for every page, each with a SimpleBitmapDisplayer.
            DisplayImageOptions options = UIHelper.getDisplayImageOptions(new SimpleBitmapDisplayer());
            PhotoView photoView = new PhotoView(viewGroup.getContext());

            if (isLocal) {
                ImageLoader.getInstance().displayImage(ImageUtils.checkLocalImageUrl(images.get(position)), photoView, options);
            } else {
                // Remote addresses go through checkImageUrl, and a fixed query suffix is added;
                // local ones skip the suffix.
                ImageLoader.getInstance().displayImage(ImageUtils.checkImageUrl(images.get(position)) + "?imageView2/4/w/720/h/1080", photoView, options);
            }

            // The page must be added to the container here, because the pager shows only views
            // that instantiateItem has added.
            viewGroup.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object object) {
            // object is the PhotoView returned by instantiateItem, so this removes exactly that
            // page.
            viewGroup.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This identity test works because instantiateItem returns the page view itself as the
            // key object.
            return view == object;
        }
    }
}
