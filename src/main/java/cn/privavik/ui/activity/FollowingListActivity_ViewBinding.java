/*
 * Binds FollowingListActivity's RecyclerView under the given root into its field and nulls it on
 * unbind. The base binding's steps come before binding and after unbinding.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

/**
 * Binds the views of FollowingListActivity; unbind releases them.
 */
public class FollowingListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FollowingListActivity target;

    @UiThread
    public FollowingListActivity_ViewBinding(FollowingListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FollowingListActivity_ViewBinding(final FollowingListActivity target, View source) {
        super(target, source);
        this.target = target;

        // A missing or wrongly typed view with this id throws at bind time, and the message names
        // the field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FollowingListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind fail.
        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}
