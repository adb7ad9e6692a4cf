/*
 * Connects CourseOnlineActivity's three annotated fields to their layout views by id, and sets
 * them back to null on unbind. A missing view or a wrong view type fails at bind time with the
 * field's name.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.privavik.ui.widgets.PullToRefreshListView;
import cn.privavik.wuxiu.R;

public class CourseOnlineActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CourseOnlineActivity target;

  @UiThread
  public CourseOnlineActivity_ViewBinding(CourseOnlineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseOnlineActivity_ViewBinding(CourseOnlineActivity target, View source) {
    super(target, source);

    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'layout'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tvAlert, "field 'tvAlert'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseOnlineActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.listView = null;
    target.tvAlert = null;

    super.unbind();
  }
}
