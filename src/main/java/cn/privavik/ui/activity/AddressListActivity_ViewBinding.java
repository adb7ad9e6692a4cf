/*
 * Stores the activity's empty-state image and list from the layout by id, and wires the
 * add-address button to showAddAddress through a debouncing click listener. The button view is
 * kept in a field so that unbind can detach its listener later. unbind then clears the fields and
 * hands over to the base binding, and a second call throws.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

/**
 * Binds the views and click targets of AddressListActivity; unbind releases them.
 */
public class AddressListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddressListActivity target;
    private View view2131296315;

    @UiThread
    public AddressListActivity_ViewBinding(AddressListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
        super(target, source);
        this.target = target;

        target.ivNoAddress = Utils.findRequiredViewAsType(source, R.id.ivNoAddress, "field 'ivNoAddress'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.btnAddAddress, "method 'showAddAddress'");
        view2131296315 = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // first one, so one tap runs showAddAddress once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showAddAddress();
            }
        });
    }

    @Override
    public void unbind() {
        AddressListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivNoAddress = null;
        target.recyclerView = null;

        // Detaching the listener drops the button's hold on the activity, which the anonymous
        // listener keeps through its captured target.
        view2131296315.setOnClickListener(null);
        view2131296315 = null;

        super.unbind();
    }
}
