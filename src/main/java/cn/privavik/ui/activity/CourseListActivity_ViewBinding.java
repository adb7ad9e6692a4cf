/*
 * Binds CourseListActivity's list and swipe-refresh container into the fields mRecyclerView and
 * layout, and clears both on unbind before the base binding unbinds.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

/**
 * Binds the views of CourseListActivity; unbind releases them.
 */
public class CourseListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CourseListActivity target;

    @UiThread
    public CourseListActivity_ViewBinding(CourseListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseListActivity_ViewBinding(final CourseListActivity target, View source) {
        super(target, source);
        this.target = target;

        // The field name and the view id differ here; the quoted string names the field only for
        // the error thrown when the view is absent.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'layout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CourseListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Once target is null, any later unbind call throws.
        this.target = null;

        target.mRecyclerView = null;
        target.layout = null;

        super.unbind();
    }
}
