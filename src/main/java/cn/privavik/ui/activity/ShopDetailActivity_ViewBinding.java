/*
 * Wires ShopDetailActivity's annotated fields and click handlers to the views in its layout. The
 * constructor finds each required view by id and assigns it to the target's field. For the two
 * count labels, the second teacher label and the two rows it also attaches a
 * DebouncingOnClickListener that calls the matching method, keeping each of those five views in a
 * field. unbind clears every bound field and listener, then hands on to the base binding, and it
 * can succeed only once.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ShopDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as cleared.
   */
  private ShopDetailActivity target;

  /**
   * These five fields keep the views that got click listeners, so unbind can remove them again.
   */
  private View view2131297274;

  private View view2131297291;

  private View view2131297275;

  private View view2131296611;

  private View view2131296612;

  @UiThread
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    // Searches from the window's decor view, so this form only finds views once setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
    // The base binding is built first, so BaseActivity's own views are bound before this class's.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws with a message naming the field if the id is absent or of the
    // wrong type, so every bound view must exist in the layout.
    target.tvVenueName = Utils.findRequiredViewAsType(source, R.id.tvVenueName, "field 'tvVenueName'", TextView.class);
    target.tvVisitNumber = Utils.findRequiredViewAsType(source, R.id.tv_visit_number, "field 'tvVisitNumber'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tvSummary, "field 'tvSummary'", TextView.class);
    target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_openTime, "field 'tvOpenTime'", TextView.class);
    // One view serves as both field and click source: it is found once, cast to TextView for
    // tvCouchNum, and its listener calls showTeacherList.
    view = Utils.findRequiredView(source, R.id.tv_couch_number, "field 'tvCouchNum' and method 'showTeacherList'");
    target.tvCouchNum = Utils.castView(view, R.id.tv_couch_number, "field 'tvCouchNum'", TextView.class);
    view2131297274 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTeacherList();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dynamic_number, "field 'tvDynamicNum' and method 'showVenueDynamic'");
    target.tvDynamicNum = Utils.castView(view, R.id.tv_dynamic_number, "field 'tvDynamicNum'", TextView.class);
    view2131297291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showVenueDynamic();
      }
    });
    target.tvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_course_number, "field 'tvCourseNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_couches, "field 'tvCouches' and method 'showTeacherList'");
    target.tvCouches = Utils.castView(view, R.id.tv_couches, "field 'tvCouches'", TextView.class);
    view2131297275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTeacherList();
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", SimpleDraweeView.class);
    target.couchHolder = Utils.findRequiredViewAsType(source, R.id.recyclerView_couch_holder, "field 'couchHolder'", RecyclerView.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.RlBanner, "field 'rlBanner'", BGABanner.class);
    // ll_call is bound only for its click; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.ll_call, "method 'call'");
    view2131296611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_consult, "method 'showChatting'");
    view2131296612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChatting();
      }
    });
  }

  @Override
  public void unbind() {
    ShopDetailActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVenueName = null;
    target.tvVisitNumber = null;
    target.tvLocation = null;
    target.tvSummary = null;
    target.tvOpenTime = null;
    target.tvCouchNum = null;
    target.tvDynamicNum = null;
    target.tvCourseNum = null;
    target.tvCouches = null;
    target.ivLogo = null;
    target.couchHolder = null;
    target.rlBanner = null;

    // Removing the listeners drops their references to the target, so the views no longer hold the
    // activity.
    view2131297274.setOnClickListener(null);
    view2131297274 = null;
    view2131297291.setOnClickListener(null);
    view2131297291 = null;
    view2131297275.setOnClickListener(null);
    view2131297275 = null;
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
    view2131296612.setOnClickListener(null);
    view2131296612 = null;

    super.unbind();
  }
}
