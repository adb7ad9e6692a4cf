/*
 * Binds the release activity's views and click handlers by id, and later clears them. The
 * constructor looks up each required view, stores it in the target's fields, and wires the release
 * and add-picture views to releaseDynamic and selectPicture. unbind nulls those fields, detaches
 * the listeners and then lets the base binding clean up; a second unbind throws.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

public class DynamicReleaseActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DynamicReleaseActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View btnReleaseView;
  private View ivAddView;

  @UiThread
  public DynamicReleaseActivity_ViewBinding(DynamicReleaseActivity target) {
    // For an activity, the decor view is used as the root to search for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicReleaseActivity_ViewBinding(final DynamicReleaseActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_release, "field 'btnRelease' and method 'releaseDynamic'");
    target.btnRelease = Utils.castView(view, R.id.btn_release, "field 'btnRelease'", Button.class);
    btnReleaseView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before calling
    // releaseDynamic.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.releaseDynamic();
      }
    });
    target.textContent = Utils.findRequiredViewAsType(source, R.id.et_dynamic_release_TextContent, "field 'textContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivAddPic, "field 'ivAdd' and method 'selectPicture'");
    target.ivAdd = Utils.castView(view, R.id.ivAddPic, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPicture();
      }
    });
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tvAlert, "field 'tvAlert'", TextView.class);
    target.llPicHolder = Utils.findRequiredViewAsType(source, R.id.llPicHolder, "field 'llPicHolder'", LinearLayout.class);
    target.hsvPicPreview = Utils.findRequiredViewAsType(source, R.id.hsvPicPreview, "field 'hsvPicPreview'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    DynamicReleaseActivity target = this.target;
    // A null target means unbind already ran, and a second call is reported as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRelease = null;
    target.textContent = null;
    target.ivAdd = null;
    target.tvAlert = null;
    target.llPicHolder = null;
    target.hsvPicPreview = null;

    btnReleaseView.setOnClickListener(null);
    btnReleaseView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;

    // The base binding is cleared last, after this class has released its own fields.
    super.unbind();
  }
}
