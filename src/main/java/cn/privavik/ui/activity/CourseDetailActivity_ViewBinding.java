/*
 * Connects CourseDetailActivity's annotated fields and click methods to its views. The constructor
 * looks up each required view in source by id and casts it to the field's type. It also attaches
 * debouncing click listeners that call callShop and showBuyPage. The two clicked views are kept in
 * fields so that unbind can detach their listeners. unbind clears every field and listener and
 * then lets the base binding clear its own.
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

public class CourseDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CourseDetailActivity target;

  private View view2131296613;

  private View view2131297156;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before binding;
    // CourseDetailActivity calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    // The base binding sets BaseActivity's fields before this class sets its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // quoted field name goes into that error.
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
    view = Utils.findRequiredView(source, R.id.ll_contactUs, "method 'callShop'");
    view2131296613 = view;
    // The debouncing listener drops a click that comes too soon after another, which guards
    // against opening the dial or order screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callShop();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBuyNow, "method 'showBuyPage'");
    view2131297156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBuyPage();
      }
    });
  }

  @Override
  public void unbind() {
    CourseDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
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

    // Clearing the listeners keeps the views from holding the activity through the anonymous
    // listeners after unbinding.
    view2131296613.setOnClickListener(null);
    view2131296613 = null;
    view2131297156.setOnClickListener(null);
    view2131297156 = null;

    // The base fields are cleared last, after this class's own.
    super.unbind();
  }
}
