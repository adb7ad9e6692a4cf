/*
 * Connects AddAddressBeforeOrderActivity to its layout. The base binding runs first for
 * BaseActivity's views; then each required view is looked up by id, stored in the activity's
 * field, and where needed given a click handler that calls an activity method. The views that
 * carry handlers are also kept here so unbind can detach those same listeners. Every lookup is
 * required, so the activity's layout must be set before construction, and unbind may run only
 * once.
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

public class AddAddressBeforeOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held until unbind; a null value marks the binding as already cleared.
     */
    private AddAddressBeforeOrderActivity target;

    /**
     * Views kept only for the click listeners set on them, so unbind can remove them; llCity has
     * no activity field, only a handler.
     */
    private View etNameView;
    private View etAddressView;
    private View ctvDefaultView;
    private View btnTopSaveView;
    private View llCityView;

    @UiThread
    public AddAddressBeforeOrderActivity_ViewBinding(AddAddressBeforeOrderActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddAddressBeforeOrderActivity_ViewBinding(final AddAddressBeforeOrderActivity target, View source) {
        // The base binding runs first, binding BaseActivity's own views before this class binds
        // the subclass's.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException carrying this description if the id is
        // absent from the layout; castView then throws if the view is not an EditText.
        view = Utils.findRequiredView(source, R.id.etName, "field 'etName' and method 'hideWheel'");
        target.etName = Utils.castView(view, R.id.etName, "field 'etName'", EditText.class);
        etNameView = view;
        // DebouncingOnClickListener ignores a click that lands before the main thread has handled
        // the previous one, so a rapid double tap calls hideWheel once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.hideWheel();
            }
        });
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
        view = Utils.findRequiredView(source, R.id.etAddress, "field 'etAddress' and method 'hideAddressWheel'");
        target.etAddress = Utils.castView(view, R.id.etAddress, "field 'etAddress'", EditText.class);
        etAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.hideAddressWheel();
            }
        });
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ctvDefault, "field 'ctvDefault' and method 'setDefault'");
        target.ctvDefault = Utils.castView(view, R.id.ctvDefault, "field 'ctvDefault'", CheckedTextView.class);
        ctvDefaultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setDefault();
            }
        });
        // Tapping the top save button calls saveAddress on the activity; debouncing keeps a fast
        // double tap from calling saveAddress twice.
        view = Utils.findRequiredView(source, R.id.btnTopSave, "field 'btnTopSave' and method 'saveAddress'");
        target.btnTopSave = Utils.castView(view, R.id.btnTopSave, "field 'btnTopSave'", Button.class);
        btnTopSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.saveAddress();
            }
        });
        // The wheel container and the three wheel views are bound as fields only; no click handler
        // is attached to them here.
        target.llAddressWheel = Utils.findRequiredViewAsType(source, R.id.llAddressWheel, "field 'llAddressWheel'", LinearLayout.class);
        target.mViewProvince = Utils.findRequiredViewAsType(source, R.id.id_province, "field 'mViewProvince'", WheelView.class);
        target.mViewCity = Utils.findRequiredViewAsType(source, R.id.id_city, "field 'mViewCity'", WheelView.class);
        target.mViewDistrict = Utils.findRequiredViewAsType(source, R.id.id_district, "field 'mViewDistrict'", WheelView.class);
        // Only a click handler is bound for llCity; the activity holds no field for it, so the
        // view lives in llCityView alone.
        view = Utils.findRequiredView(source, R.id.llCity, "method 'showCityChoice'");
        llCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showCityChoice();
            }
        });
    }

    @Override
    public void unbind() {
        AddAddressBeforeOrderActivity target = this.target;
        // Because target is nulled right after this check, a repeated unbind hits the check and
        // throws instead of touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields drops its references to the views so they aren't used
        // after unbinding.
        target.etName = null;
        target.etMobile = null;
        target.etAddress = null;
        target.tvCity = null;
        target.ctvDefault = null;
        target.btnTopSave = null;
        target.llAddressWheel = null;
        target.mViewProvince = null;
        target.mViewCity = null;
        target.mViewDistrict = null;

        // Each listener is removed before its reference is dropped, so later clicks no longer
        // reach the activity through this binding.
        etNameView.setOnClickListener(null);
        etNameView = null;
        etAddressView.setOnClickListener(null);
        etAddressView = null;
        ctvDefaultView.setOnClickListener(null);
        ctvDefaultView = null;
        btnTopSaveView.setOnClickListener(null);
        btnTopSaveView = null;
        llCityView.setOnClickListener(null);
        llCityView = null;

        // Called last so the base binding clears BaseActivity's views after this subclass is done.
        super.unbind();
    }
}
