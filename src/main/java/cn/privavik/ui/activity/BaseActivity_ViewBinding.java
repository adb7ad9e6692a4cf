/*
 * Binds BaseActivity's optional views and bottom tab click handlers, tolerating layouts that lack
 * any of them, and undoes those bindings in unbind. Each tab view that is found gets a debouncing
 * click listener and is remembered in a field, so unbind detaches exactly the listeners that were
 * attached. Subclass bindings call this constructor first and this unbind last.
 */
package cn.privavik.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View rbHomeView;

  private View rbFriendsView;

  private View rbMallView;

  private View rbUserView;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    // Optional lookups leave a field null when the layout has no such id, which is why
    // BaseActivity checks these fields before using them.
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mLayout = Utils.findOptionalViewAsType(source, R.id.swipeRefreshLayout, "field 'mLayout'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvUnreadDynamicMsgCount = Utils.findOptionalViewAsType(source, R.id.tvUnreadDynamicMsgCount, "field 'tvUnreadDynamicMsgCount'", TextView.class);
    // Each tab is looked up directly; when it is absent, its field stays null and no listener is
    // set.
    View view = source.findViewById(R.id.rbHome);
    if (view != null) {
      rbHomeView = view;
      // DebouncingOnClickListener suppresses rapid repeated clicks, so one burst of taps triggers
      // the navigation once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showHome();
        }
      });
    }
    view = source.findViewById(R.id.rbFriends);
    if (view != null) {
      rbFriendsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showFriend();
        }
      });
    }
    view = source.findViewById(R.id.rbMall);
    if (view != null) {
      rbMallView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showMall();
        }
      });
    }
    view = source.findViewById(R.id.rbUser);
    if (view != null) {
      rbUserView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showMy();
        }
      });
    }
  }

  @CallSuper
  @Override
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mLayout = null;
    target.toolbar = null;
    target.tvUnreadDynamicMsgCount = null;

    // These null checks match the optional lookups, so only listeners that were actually attached
    // are removed.
    if (rbHomeView != null) {
      rbHomeView.setOnClickListener(null);
      rbHomeView = null;
    }
    if (rbFriendsView != null) {
      rbFriendsView.setOnClickListener(null);
      rbFriendsView = null;
    }
    if (rbMallView != null) {
      rbMallView.setOnClickListener(null);
      rbMallView = null;
    }
    if (rbUserView != null) {
      rbUserView.setOnClickListener(null);
      rbUserView = null;
    }
  }
}
