/*
 * Stores the attendance screen's list and its no-data label from the layout by id, after the base
 * binding has bound its own views. unbind clears both fields before the base unbind.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

/**
 * Binds the views of AttendListActivity; unbind releases them.
 */
public class AttendListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AttendListActivity target;

    @UiThread
    public AttendListActivity_ViewBinding(AttendListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AttendListActivity_ViewBinding(final AttendListActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    }

    @Override
    public void unbind() {
        AttendListActivity target = this.target;
        // The target is nulled first, so a repeated unbind fails right here instead of clearing
        // the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvNoData = null;

        super.unbind();
    }
}
