/*
 * Binds CoverListActivity's single RecyclerView from the given root and clears it again on unbind.
 * The base binding runs first when binding and last when unbinding.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

/**
 * Binds the views of CoverListActivity; unbind releases them.
 */
public class CoverListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CoverListActivity target;

    @UiThread
    public CoverListActivity_ViewBinding(CoverListActivity target) {
        // Searches the window's decor view, so this must run after the activity's content view is
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CoverListActivity_ViewBinding(final CoverListActivity target, View source) {
        super(target, source);
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CoverListActivity target = this.target;
        // Calling unbind a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}
