/*
 * Connects UserActivity's annotated fields and click methods to the views under a root view. The
 * one-argument constructor uses the window's decor view as that root. The two-argument constructor
 * finds each view by id, casts it where a field needs a specific type, and assigns it to the
 * target. For each clickable view it also keeps a reference in a view field and attaches a
 * DebouncingOnClickListener that calls the matching activity method. unbind undoes this by nulling
 * the target's fields and clearing every listener, and a second call throws IllegalStateException.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class UserActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, and that null is what marks the bindings as already cleared.
   */
  private UserActivity target;

  /**
   * These 14 fields hold each view that received a click listener, so unbind can detach exactly
   * those listeners later.
   */
  private View view2131296506;
  private View view2131296530;
  private View view2131297020;
  private View view2131297021;
  private View view2131296588;
  private View view2131296589;
  private View view2131296590;
  private View view2131297035;
  private View view2131297003;
  private View view2131297007;
  private View view2131297009;
  private View view2131297039;
  private View view2131297024;
  private View view2131297006;

  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    // The decor view spans the whole window, so every id in the activity layout can be found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(final UserActivity target, View source) {
    // The superclass binds BaseActivity's own views before this class binds UserActivity's.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted description names the field in that error.
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvNickName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    // ivAvatar is both a field and a click target, so it is looked up once, cast for the field,
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'showUserInfo'");
    target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    view2131296506 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not open the
    // target screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUserInfo();
      }
    });
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tvSign, "field 'tvSignature'", TextView.class);
    target.rbUser = Utils.findRequiredViewAsType(source, R.id.rbUser, "field 'rbUser'", RadioButton.class);
    target.tvFollowedNum = Utils.findRequiredViewAsType(source, R.id.tvFollowerNum, "field 'tvFollowedNum'", TextView.class);
    target.tvFollowingNum = Utils.findRequiredViewAsType(source, R.id.tvFollowingNum, "field 'tvFollowingNum'", TextView.class);
    target.tvDynamicNum = Utils.findRequiredViewAsType(source, R.id.tvDynamicNum, "field 'tvDynamicNum'", TextView.class);
    // Same pattern as the avatar: the background image is a field and also triggers chooseBg.
    view = Utils.findRequiredView(source, R.id.ivUserBg, "field 'ivUserBg' and method 'chooseBg'");
    target.ivUserBg = Utils.castView(view, R.id.ivUserBg, "field 'ivUserBg'", SimpleDraweeView.class);
    view2131296530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBg();
      }
    });
    target.tvShopTitle = Utils.findRequiredViewAsType(source, R.id.tvShopTitle, "field 'tvShopTitle'", TextView.class);
    // rlHolderTop has no field. It is looked up only to attach chooseBg, so two views share that
    // handler.
    view = Utils.findRequiredView(source, R.id.rlHolderTop, "method 'chooseBg'");
    view2131297020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBg();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlInfoHolder, "method 'showUpdate'");
    view2131297021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUpdate();
      }
    });
    // llDynamic has no field and shares showUserInfo with the avatar.
    view = Utils.findRequiredView(source, R.id.llDynamic, "method 'showUserInfo'");
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUserInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.llFollower, "method 'showFollowed'");
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFollowed();
      }
    });
    view = Utils.findRequiredView(source, R.id.llFollowing, "method 'showFollowing'");
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFollowing();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_myClassCard, "method 'showMyClassCards'");
    view2131297035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMyClassCards();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAddress, "method 'showAddressList'");
    view2131297003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAddressList();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAttendance, "method 'showAttendList'");
    view2131297007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAttendList();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCodeHolder, "method 'showQRCode'");
    view2131297009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showQRCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'showSetting'");
    view2131297039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlOrder, "method 'showOrderList'");
    view2131297024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrderList();
      }
    });
    // This is the last listener; each handler here corresponds to one @OnClick id in UserActivity.
    view = Utils.findRequiredView(source, R.id.rlApplyShop, "method 'showApplyShop'");
    view2131297006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showApplyShop();
      }
    });
  }

  @Override
  public void unbind() {
    UserActivity target = this.target;
    // Guards against a second unbind: target is nulled below, so the second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from holding views once the bindings are released.
    target.tvNickName = null;
    target.tvAge = null;
    target.ivAvatar = null;
    target.tvSignature = null;
    target.rbUser = null;
    target.tvFollowedNum = null;
    target.tvFollowingNum = null;
    target.tvDynamicNum = null;
    target.ivUserBg = null;
    target.tvShopTitle = null;

    // Each listener is removed before its reference is dropped, because afterward no field is left
    // to reach the view.
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
    view2131297020.setOnClickListener(null);
    view2131297020 = null;
    view2131297021.setOnClickListener(null);
    view2131297021 = null;
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131297035.setOnClickListener(null);
    view2131297035 = null;
    view2131297003.setOnClickListener(null);
    view2131297003 = null;
    view2131297007.setOnClickListener(null);
    view2131297007 = null;
    view2131297009.setOnClickListener(null);
    view2131297009 = null;
    view2131297039.setOnClickListener(null);
    view2131297039 = null;
    view2131297024.setOnClickListener(null);
    view2131297024 = null;
    view2131297006.setOnClickListener(null);
    view2131297006 = null;

    // The base bindings are released last, after this class's own fields and listeners.
    super.unbind();
  }
}
