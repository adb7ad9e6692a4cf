/*
 * Looks up the version label by id and stores it in the activity's field, after the base binding
 * has bound its own views. unbind clears that field and then the base's views, and it throws if it
 * is called a second time.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

/**
 * Binds the views of AboutActivity; unbind releases them.
 */
public class AboutActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AboutActivity target;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        super(target, source);
        this.target = target;

        // The lookup throws, naming the field, when the layout has no view with this id or the
        // view is not a TextView.
        target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tvVersionName, "field 'tvVersionName'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVersionName = null;

        super.unbind();
    }
}
