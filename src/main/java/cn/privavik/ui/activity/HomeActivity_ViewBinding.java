/*
 * Connects HomeActivity's annotated fields and click methods to the views under a root view. The
 * constructor looks up the banner and the home radio button by id and attaches click listeners
 * that call the five handler methods. Each clickable view is kept in its own field so that unbind
 * can detach its listener later. unbind may run only once: it clears the target and every view it
 * holds, then hands over to the base binding.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.privavik.wuxiu.R;

public class HomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HomeActivity target;

  private View view2131296609;

  private View view2131296608;

  private View view2131296610;

  private View view2131296607;

  private View view2131296588;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    // Runs the base binding first, then binds the views declared in HomeActivity.
    super(target, source);

    this.target = target;

    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.RlBanner, "field 'rlBanner'", BGABanner.class);
    target.rbHome = Utils.findRequiredViewAsType(source, R.id.rbHome, "field 'rbHome'", RadioButton.class);
    // One local variable is reused for every lookup; the field assigned after each lookup keeps
    // the view for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_Info, "method 'showNewsUI'");
    view2131296609 = view;
    // The debouncing listener lets a quick double tap open the news list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showNewsUI();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Course, "method 'showCourseUI'");
    view2131296608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showCourseUI();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Venue, "method 'showVenueUI'");
    view2131296610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showVenueUI();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Attend, "method 'showAttendingUI'");
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showAttendingUI();
      }
    });
    view = Utils.findRequiredView(source, R.id.llDynamic, "method 'showDynamic'");
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showDynamic();
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws here, instead of failing later on the views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBanner = null;
    target.rbHome = null;

    // Detaching each listener releases the anonymous listener objects, which hold a reference to
    // the activity.
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
    view2131296608.setOnClickListener(null);
    view2131296608 = null;
    view2131296610.setOnClickListener(null);
    view2131296610 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
    view2131296588.setOnClickListener(null);
    view2131296588 = null;

    // The base binding is released last, after this class has cleared its own references.
    super.unbind();
  }
}
