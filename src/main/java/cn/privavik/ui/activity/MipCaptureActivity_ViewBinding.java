/*
 * Binds the capture screen's ViewfinderView field to its layout view. When only the activity is
 * given, the window decor view is the lookup root. unbind clears the field once and then runs the
 * parent's cleanup.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;
import cn.privavik.zxing.view.ViewfinderView;

public class MipCaptureActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MipCaptureActivity target;

  @UiThread
  public MipCaptureActivity_ViewBinding(MipCaptureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MipCaptureActivity_ViewBinding(MipCaptureActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'viewfinderView'", ViewfinderView.class);
  }

  @Override
  public void unbind() {
    MipCaptureActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewfinderView = null;

    super.unbind();
  }
}
