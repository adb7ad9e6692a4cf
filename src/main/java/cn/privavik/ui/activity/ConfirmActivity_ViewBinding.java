/*
 * Connects ConfirmActivity's annotated fields to the views in its layout and routes taps on OK and
 * cancel to dealBook and finishActivity. The one-argument constructor binds against the window's
 * decor view. unbind nulls every bound field, removes both listeners, and can run only once per
 * binding.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

public class ConfirmActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second call to unbind is detected and rejected.
   */
  private ConfirmActivity target;

  private View viewTvOk;

  private View viewTvCancel;

  @UiThread
  public ConfirmActivity_ViewBinding(ConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmActivity_ViewBinding(final ConfirmActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
    target.tvCouchName = Utils.findRequiredViewAsType(source, R.id.tv_couch_name, "field 'tvCouchName'", TextView.class);
    target.tvCourseDate = Utils.findRequiredViewAsType(source, R.id.tv_course_date, "field 'tvCourseDate'", TextView.class);
    // tv_ok is looked up once and serves both as the tvOk field and as the click source. The
    // description strings are used in the error raised when a required view is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'dealBook'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    viewTvOk = view;
    // Butterknife's debouncing listener ignores a repeated tap until the current click has been
    // handled, which keeps dealBook from firing twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dealBook();
      }
    });
    // tv_cancel has no field, only a click handler, so only the view reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'finishActivity'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCost = null;
    target.tvCourseName = null;
    target.tvClassName = null;
    target.tvCourseTime = null;
    target.tvCouchName = null;
    target.tvCourseDate = null;
    target.tvOk = null;

    // Removing the listeners drops the views' references to the anonymous handlers that point back
    // at the activity.
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
