/*
 * Binds AddFriendsActivity's views and three tap handlers after the base class binding. The phone,
 * scan and search rows each get a field plus a click listener that calls an activity method, while
 * the list, text label and search box are bound as fields only. The three row views are also kept
 * here so unbind can remove their listeners. Required lookups throw if an id is absent or its view
 * has the wrong type, and unbind throws if called a second time.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

public class AddFriendsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddFriendsActivity target;

    private View rlHolderPhoneView;
    private View rlHolderScanView;
    private View rlHolderSearchView;

    @UiThread
    public AddFriendsActivity_ViewBinding(AddFriendsActivity target) {
        // Searches from the window's decor view, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddFriendsActivity_ViewBinding(final AddFriendsActivity target, View source) {
        // BaseActivity's views are bound by the superclass before these.
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rlHolderPhone, "field 'rlHolderPhone' and method 'showContactsFriends'");
        target.rlHolderPhone = Utils.castView(view, R.id.rlHolderPhone, "field 'rlHolderPhone'", RelativeLayout.class);
        rlHolderPhoneView = view;
        // Debounced: a click arriving before the main thread has handled the previous one is
        // ignored, so a double tap runs showContactsFriends once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showContactsFriends();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlHolderScan, "field 'rlHolderScan' and method 'showMessage'");
        target.rlHolderScan = Utils.castView(view, R.id.rlHolderScan, "field 'rlHolderScan'", RelativeLayout.class);
        rlHolderScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showMessage();
            }
        });
        // The field rlHolderSearch is filled from the rlDisplayHolder id; the description string
        // names the field, and that description is what the exception reports if the id is
        // missing.
        view = Utils.findRequiredView(source, R.id.rlDisplayHolder, "field 'rlHolderSearch' and method 'search'");
        target.rlHolderSearch = Utils.castView(view, R.id.rlDisplayHolder, "field 'rlHolderSearch'", RelativeLayout.class);
        rlHolderSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.search();
            }
        });
        // Field-only bindings; these views get no click handlers here.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.tvDisplay = Utils.findRequiredViewAsType(source, R.id.tvDisplay, "field 'tvDisplay'", TextView.class);
        target.mEdit = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'mEdit'", EditText.class);
    }

    @Override
    public void unbind() {
        AddFriendsActivity target = this.target;
        // target is nulled right after this check, so a second unbind throws rather than clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlHolderPhone = null;
        target.rlHolderScan = null;
        target.rlHolderSearch = null;
        target.listView = null;
        target.tvDisplay = null;
        target.mEdit = null;

        // Listeners are detached through the views kept in this object, since the activity's
        // fields were already nulled above.
        rlHolderPhoneView.setOnClickListener(null);
        rlHolderPhoneView = null;
        rlHolderScanView.setOnClickListener(null);
        rlHolderScanView = null;
        rlHolderSearchView.setOnClickListener(null);
        rlHolderSearchView = null;

        // Runs last so BaseActivity's bindings are cleared after this class's.
        super.unbind();
    }
}
