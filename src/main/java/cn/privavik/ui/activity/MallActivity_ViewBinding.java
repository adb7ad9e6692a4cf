/*
 * Connects the mall layout to MallActivity. It assigns the refresh layout, the grid, the search
 * field and the mall radio button to the activity's fields. It makes both the search field and the
 * search icon call showSearch through debouncing listeners. It keeps both clickable views so that
 * unbind() can detach their listeners. unbind() may run once; a second call throws.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

public class MallActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind(); null means the bindings are already cleared.
   */
  private MallActivity target;

  /**
   * Kept only so unbind() can remove the listeners from the search field and the search icon.
   */
  private View etSearch;

  private View ivSearch;

  @UiThread
  public MallActivity_ViewBinding(MallActivity target) {
    // Uses the window's decor view as the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallActivity_ViewBinding(final MallActivity target, View source) {
    super(target, source);

    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'layout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // Looks up the view once, and castView checks that it is an EditText, so the same view serves
    // as both the field and the click target.
    view = Utils.findRequiredView(source, R.id.etSearch, "field 'editText' and method 'showSearch'");
    target.editText = Utils.castView(view, R.id.etSearch, "field 'editText'", EditText.class);
    etSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSearch();
      }
    });
    target.rbMall = Utils.findRequiredViewAsType(source, R.id.rbMall, "field 'rbMall'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'showSearch'");
    ivSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSearch();
      }
    });
  }

  @Override
  public void unbind() {
    MallActivity target = this.target;
    // Guards against a second unbind(), because the views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.mRecyclerView = null;
    target.editText = null;
    target.rbMall = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    etSearch.setOnClickListener(null);
    etSearch = null;
    ivSearch.setOnClickListener(null);
    ivSearch = null;

    super.unbind();
  }
}
