/*
 * Fills MyCardFragment's recyclerView and layout fields from views in the given root, and clears
 * them on unbind. Each binding object unbinds once; a second call throws IllegalStateException.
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
 * Binds the views of MyCardFragment; unbind releases them.
 */
public class MyCardFragment_ViewBinding implements Unbinder {
    private MyCardFragment target;

    @UiThread
    public MyCardFragment_ViewBinding(final MyCardFragment target, View source) {
        this.target = target;

        // Both lookups are required: a missing id or a view of the wrong class throws, naming the
        // field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'layout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyCardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the binding no longer holds the fragment.
        this.target = null;

        target.recyclerView = null;
        target.layout = null;
    }
}
