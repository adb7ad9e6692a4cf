/*
 * Binds AttendActivity's list, week calendar and two text views from the layout after the base
 * binding, with no click handlers, and clears those four fields again on unbind, which throws if
 * called twice.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.privavik.ui.widgets.WeekViewCalendar;
import cn.privavik.ui.widgets.YouQiuListView;
import cn.privavik.wuxiu.R;

public class AttendActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AttendActivity target;

    @UiThread
    public AttendActivity_ViewBinding(AttendActivity target) {
        // Looks the views up from the window's decor view, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AttendActivity_ViewBinding(AttendActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or its view has a different
        // type.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", YouQiuListView.class);
        target.weekViewCalendar = Utils.findRequiredViewAsType(source, R.id.weekViewCalendar, "field 'weekViewCalendar'", WeekViewCalendar.class);
        target.currentDate = Utils.findRequiredViewAsType(source, R.id.tv_current_date, "field 'currentDate'", TextView.class);
        target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tvAlert, "field 'tvAlert'", TextView.class);
    }

    @Override
    public void unbind() {
        AttendActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.weekViewCalendar = null;
        target.currentDate = null;
        target.tvAlert = null;

        // Base bindings are cleared after this class's own.
        super.unbind();
    }
}
