/*
 * Connects CourseOtherDetailActivity's annotated fields to their views by id. It also attaches
 * click listeners that call callShop and showBuyPage. Each required view must exist with the
 * expected type, or binding fails with the field or method name in the message. The two clickable
 * views are kept in fields only so that unbind can remove their listeners.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.privavik.ui.widgets.YouQiuListView;
import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class CourseOtherDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CourseOtherDetailActivity target;

  private View contactUsView;
  private View buyNowView;

  @UiThread
  public CourseOtherDetailActivity_ViewBinding(CourseOtherDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseOtherDetailActivity_ViewBinding(final CourseOtherDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.listViewOtherCourses = Utils.findRequiredViewAsType(source, R.id.list_otherCourses, "field 'listViewOtherCourses'", YouQiuListView.class);
    target.banners = Utils.findRequiredViewAsType(source, R.id.ivBanners, "field 'banners'", SimpleDraweeView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'price'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'unit'", TextView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'courseName'", TextView.class);
    target.venueLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'venueLogo'", SimpleDraweeView.class);
    target.venueName = Utils.findRequiredViewAsType(source, R.id.tvVenueName, "field 'venueName'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'location'", TextView.class);
    target.courseContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_courseContent_title, "field 'courseContentTitle'", TextView.class);
    target.courseSummary = Utils.findRequiredViewAsType(source, R.id.tvCourseSummary, "field 'courseSummary'", TextView.class);
    target.otherCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_title_otherCourses, "field 'otherCourseNum'", TextView.class);
    // One local variable is reused for both clickable views; each is also saved in its own field
    // for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_contactUs, "method 'callShop'");
    contactUsView = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
    // double tap calls callShop once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callShop();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBuyNow, "method 'showBuyPage'");
    buyNowView = view;
    // The same debouncing stops a double tap from opening two order screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBuyPage();
      }
    });
  }

  @Override
  public void unbind() {
    CourseOtherDetailActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewOtherCourses = null;
    target.banners = null;
    target.price = null;
    target.unit = null;
    target.courseName = null;
    target.venueLogo = null;
    target.venueName = null;
    target.location = null;
    target.courseContentTitle = null;
    target.courseSummary = null;
    target.otherCourseNum = null;

    // Removing the listeners drops their references to the activity; the view fields are then
    // nulled.
    contactUsView.setOnClickListener(null);
    contactUsView = null;
    buyNowView.setOnClickListener(null);
    buyNowView = null;

    super.unbind();
  }
}
