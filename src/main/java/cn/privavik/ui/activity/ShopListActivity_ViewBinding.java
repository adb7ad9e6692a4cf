/*
 * ButterKnife binding that looks up the recyclerView id, stores the view in ShopListActivity's
 * mRecyclerView, and nulls that field on unbind. No click handlers are set.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

/**
 * Binds the views of ShopListActivity; unbind releases them.
 */
public class ShopListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ShopListActivity target;

    @UiThread
    public ShopListActivity_ViewBinding(ShopListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopListActivity_ViewBinding(final ShopListActivity target, View source) {
        super(target, source);
        this.target = target;

        // Throws, with this field description, if the layout has no recyclerView or the view found
        // is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ShopListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulled so that the activity no longer points at the old view tree.
        target.mRecyclerView = null;

        super.unbind();
    }
}
