/*
 * Binds GoodsListActivity's mall radio button, search icon and product list under the given root
 * into its fields. unbind nulls all three before unbinding the base; no listeners are attached
 * here.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

/**
 * Binds the views of GoodsListActivity; unbind releases them.
 */
public class GoodsListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private GoodsListActivity target;

    @UiThread
    public GoodsListActivity_ViewBinding(GoodsListActivity target) {
        // Without an explicit root the window's decor view is searched, so this must run after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsListActivity_ViewBinding(final GoodsListActivity target, View source) {
        super(target, source);
        this.target = target;

        target.rbMall = Utils.findRequiredViewAsType(source, R.id.rbMall, "field 'rbMall'", RadioButton.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GoodsListActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rbMall = null;
        target.ivSearch = null;
        target.recyclerView = null;

        super.unbind();
    }
}
