/*
 * ButterKnife binding for TeacherInfoActivity. It finds the recycler view and the no-data text in
 * the root view, assigns them to the activity, and nulls both on unbind. It binds no click
 * handlers.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

/**
 * Binds the views of TeacherInfoActivity; unbind releases them.
 */
public class TeacherInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TeacherInfoActivity target;

    @UiThread
    public TeacherInfoActivity_ViewBinding(TeacherInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacherInfoActivity_ViewBinding(final TeacherInfoActivity target, View source) {
        super(target, source);
        this.target = target;

        // Both lookups are required: a missing id or a wrong view type throws before the activity
        // can use the fields.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    }

    @Override
    public void unbind() {
        TeacherInfoActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvNoData = null;

        super.unbind();
    }
}
