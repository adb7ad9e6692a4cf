/*
 * Connects DynamicFragment's refresh layout (id swipeRefreshLayout) and recycler view to its
 * fields, looked up under the given root view. unbind nulls both fields and may run only once per
 * binding object.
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
 * Binds the views of DynamicFragment; unbind releases them.
 */
public class DynamicFragment_ViewBinding implements Unbinder {
    private DynamicFragment target;

    @UiThread
    public DynamicFragment_ViewBinding(final DynamicFragment target, View source) {
        this.target = target;

        // This throws if the view is missing or is not a SwipeRefreshLayout, so the layout must
        // contain this id.
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DynamicFragment target = this.target;
        // Guards against a double unbind, which would otherwise pass without notice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayout = null;
        target.mRecyclerView = null;
    }
}
