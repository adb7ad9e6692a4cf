/*
 * Looks up UserDynamicFragment's recycler view and swipe-refresh layout under the given root and
 * stores them in the fragment's fields. unbind sets both fields back to null and is allowed once
 * per binding object.
 */
package cn.privavik.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

/**
 * Binds the views of UserDynamicFragment; unbind releases them.
 */
public class UserDynamicFragment_ViewBinding implements Unbinder {
    private UserDynamicFragment target;

    @UiThread
    public UserDynamicFragment_ViewBinding(final UserDynamicFragment target, View source) {
        this.target = target;

        // This throws when the view with this id is absent or has another type, naming
        // mRecyclerView in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'layout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        UserDynamicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this, a repeated unbind hits the null check above and throws.
        this.target = null;

        target.mRecyclerView = null;
        target.layout = null;
    }
}
