/*
 * Connects AttendQrActivity's annotated fields to views in its layout and routes taps on the
 * switch view to chooseStudent, after the base binding has handled the shared views. unbind
 * reverses this: it nulls the fields, detaches the click listener, and then lets the base class
 * clear its own bindings.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class AttendQrActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AttendQrActivity target;

  private View tvSwitchView;

  @UiThread
  public AttendQrActivity_ViewBinding(AttendQrActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendQrActivity_ViewBinding(final AttendQrActivity target, View source) {
    super(target, source);

    this.target = target;

    // These lookups are required and throw if the view is missing or has another type, unlike the
    // optional lookups in the base binding.
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.ivQRCode, "field 'ivQrCode'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", SimpleDraweeView.class);
    View view = Utils.findRequiredView(source, R.id.tvSwitch, "field 'tvSwitch' and method 'chooseStudent'");
    target.tvSwitch = Utils.castView(view, R.id.tvSwitch, "field 'tvSwitch'", TextView.class);
    // Kept so unbind can remove the listener.
    tvSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseStudent();
      }
    });
  }

  @Override
  public void unbind() {
    AttendQrActivity target = this.target;
    // A second unbind fails immediately instead of touching cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrCode = null;
    target.tvName = null;
    target.ivLogo = null;
    target.tvSwitch = null;

    tvSwitchView.setOnClickListener(null);
    tvSwitchView = null;

    super.unbind();
  }
}
