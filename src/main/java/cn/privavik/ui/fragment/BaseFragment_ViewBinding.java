/*
 * Connects BaseFragment's swipe-refresh layout and recycler view fields to views found by id under
 * the given root view, and clears them again on unbind. The constructor runs once the root view
 * exists. unbind may be called only once, and afterwards both fragment fields are null.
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
 * Binds the views of BaseFragment; unbind releases them.
 */
public class BaseFragment_ViewBinding implements Unbinder {
    private BaseFragment target;

    @UiThread
    public BaseFragment_ViewBinding(final BaseFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted field name goes into the message.
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.srfLayout, "field 'mLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BaseFragment target = this.target;
        // A second unbind fails here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayout = null;
        target.recyclerView = null;
    }
}
