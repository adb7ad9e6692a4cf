/*
 * Connects AddAddressActivity's annotated fields and click handlers to the views of its layout,
 * and disconnects them again. The constructor looks up each required view and casts it into the
 * matching field. For clickable views it installs a debouncing listener that calls the handler
 * method, and keeps the view here so unbind can later remove that listener. unbind clears the
 * activity fields first, then the listeners, then lets the parent binding clear its own.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.privavik.ui.widgets.addresswheel.WheelView;
import cn.privavik.wuxiu.R;

public class AddAddressActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound; unbind sets it to null, which makes any later unbind call fail.
   */
  private AddAddressActivity target;

  /**
   * Views that got click listeners are stored only so unbind can detach them; etMobile, tvCity,
   * llAddressWheel and the wheels get no listener and need no entry.
   */
  private View etNameView;

  private View etAddressView;

  private View btnDeleteView;

  private View ctvDefaultView;

  private View btnTopSaveView;

  private View llCityView;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // Binding to an activity searches its whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    // The parent binding runs first, before the fields declared in AddAddressActivity are bound.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the layout lacks the
    // id, so a removed or renamed view fails as soon as the screen binds.
    view = Utils.findRequiredView(source, R.id.etName, "field 'etName' and method 'hideWheel'");
    target.etName = Utils.castView(view, R.id.etName, "field 'etName'", EditText.class);
    etNameView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap reaches hideWheel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideWheel();
      }
    });
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.etAddress, "field 'etAddress' and method 'hideAddressWheel'");
    target.etAddress = Utils.castView(view, R.id.etAddress, "field 'etAddress'", EditText.class);
    etAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideAddressWheel();
      }
    });
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'deleteAddress'");
    target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.ctvDefault, "field 'ctvDefault' and method 'setDefault'");
    target.ctvDefault = Utils.castView(view, R.id.ctvDefault, "field 'ctvDefault'", CheckedTextView.class);
    ctvDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDefault();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTopSave, "field 'btnTopSave' and method 'saveAddress'");
    target.btnTopSave = Utils.castView(view, R.id.btnTopSave, "field 'btnTopSave'", Button.class);
    btnTopSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAddress();
      }
    });
    target.llAddressWheel = Utils.findRequiredViewAsType(source, R.id.llAddressWheel, "field 'llAddressWheel'", LinearLayout.class);
    target.mViewProvince = Utils.findRequiredViewAsType(source, R.id.id_province, "field 'mViewProvince'", WheelView.class);
    target.mViewCity = Utils.findRequiredViewAsType(source, R.id.id_city, "field 'mViewCity'", WheelView.class);
    target.mViewDistrict = Utils.findRequiredViewAsType(source, R.id.id_district, "field 'mViewDistrict'", WheelView.class);
    // llCity has no field in the activity; it is looked up only to attach showCityChoice.
    view = Utils.findRequiredView(source, R.id.llCity, "method 'showCityChoice'");
    llCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCityChoice();
      }
    });
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etMobile = null;
    target.etAddress = null;
    target.tvCity = null;
    target.btnDelete = null;
    target.ctvDefault = null;
    target.btnTopSave = null;
    target.llAddressWheel = null;
    target.mViewProvince = null;
    target.mViewCity = null;
    target.mViewDistrict = null;

    // Removing the listeners stops the views from holding handlers that refer back to the
    // activity.
    etNameView.setOnClickListener(null);
    etNameView = null;
    etAddressView.setOnClickListener(null);
    etAddressView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    ctvDefaultView.setOnClickListener(null);
    ctvDefaultView = null;
    btnTopSaveView.setOnClickListener(null);
    btnTopSaveView = null;
    llCityView.setOnClickListener(null);
    llCityView = null;

    // The parent's unbind runs last, after this class has cleared its own bindings.
    super.unbind();
  }
}
