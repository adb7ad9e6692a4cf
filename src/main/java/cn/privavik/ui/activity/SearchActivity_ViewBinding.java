package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

/**
 * Binds the search box, the hot keyword grid and the search button.
 */
public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SearchActivity target;
    private View tvSearchView;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        super(target, source);
        this.target = target;

        // etSearch and gvHotKeys are fields only. Their listeners are set in onCreate, so unbind
        // does not remove them.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        target.gvHotKeys = Utils.findRequiredViewAsType(source, R.id.gvHotKeys, "field 'gvHotKeys'", GridView.class);
        // tvSearch is a click target only, with no field on the activity.
        View view = Utils.findRequiredView(source, R.id.tvSearch, "method 'doSearch'");
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.doSearch();
            }
        });
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind throws; target is the marker that bindings are live.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.gvHotKeys = null;

        // Removing the listener drops its reference to target.
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;

        super.unbind();
    }
}
