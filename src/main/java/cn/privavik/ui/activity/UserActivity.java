/*
 * Shows the signed-in member's profile page. On every resume it checks the app-wide authorization
 * flag and either fetches the member record through the Retrofit MemberService or sends the user
 * to login. A valid response is stored in memberInfo, pushed into the RongIM user cache and the
 * app context's saved Rong user info, and then drawn by updateView. Click handlers bound by
 * ButterKnife open other screens through UIHelper. A receiver registered between onStart and
 * onStop shows an unread-message badge, and back must be pressed twice within two seconds to exit
 * the app.
 */
package cn.privavik.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privavik.AppManager;
import cn.privavik.ui.utils.UIHelper;
import cn.privavik.utils.CustomStatusBarUtil;
import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;

import info.evdedor.newsdk.RetrofitApiManager;
import info.evdedor.newsdk.models.MemberInfo;
import info.evdedor.newsdk.models.RongUserInfo;
import info.evdedor.newsdk.results.RetrofitSingleResult;
import info.evdedor.newsdk.services.MemberService;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserActivity extends BaseActivity {
  @BindView(R.id.rbUser)
  RadioButton rbUser;

  @BindView(R.id.tvName)
  TextView tvNickName;
  @BindView(R.id.tvAge)
  TextView tvAge;
  @BindView(R.id.ivAvatar)
  SimpleDraweeView ivAvatar;
  @BindView(R.id.tvSign)
  TextView tvSignature;

  @BindView(R.id.tvFollowerNum)
  TextView tvFollowedNum;
  @BindView(R.id.tvFollowingNum)
  TextView tvFollowingNum;
  @BindView(R.id.tvDynamicNum)
  TextView tvDynamicNum;

  @BindView(R.id.ivUserBg)
  SimpleDraweeView ivUserBg;

  @BindView(R.id.tvShopTitle)
  TextView tvShopTitle;

  /**
   * True only in the two seconds after a first back press; onBackPressed reads it to decide
   * between warning and exiting.
   */
  private boolean doubleBackToExit;
  /**
   * Null until the first valid fetch; updateView and setSexAndType dereference it, so they must
   * only run after it is assigned.
   */
  private MemberInfo memberInfo;
  private BroadcastReceiver newImMessageReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Reacts only to the new-message action. The null check keeps a broadcast that arrives while
      // the badge view is absent from throwing.
      if ("cn.privavik.wuxiu.new_im_msg".equals(intent.getAction()) && tvUnreadDynamicMsgCount != null) {
        tvUnreadDynamicMsgCount.setVisibility(View.VISIBLE);
      }
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before any findViewById or ButterKnife.bind call, or those lookups
    // find nothing.
    setContentView(R.layout.activity_user);
    // This runs before ButterKnife.bind, so the background view is looked up here rather than
    // read from the ivUserBg field.
    StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(R.id.ivUserBg));
    CustomStatusBarUtil.StatusBarLightMode(this, CustomStatusBarUtil.StatusBarLightMode(this));
    // The annotated view fields are null until this call, so rbUser can only be checked after it.
    ButterKnife.bind(this);
    rbUser.setChecked(true);
  }

  @Override
  public void onResume(){
    super.onResume();
    // Because this runs on every return to the screen, the profile is fetched again each time, not
    // once per creation.
    if (appContext.isAllHasAuthorization) {
      getMemberInfo();
    } else {
      ToastUtils.show(this, "认证失败，请重新登录");
      UIHelper.showLoginActivity(this);
    }
  }

  /**
   * Asynchronous: the call returns at once, and on Android Retrofit delivers both callbacks on the
   * main thread, so they may touch views directly.
   */
  private void getMemberInfo() {
    MemberService memberService = RetrofitApiManager.getInstance().getService(MemberService.class);
    Call<RetrofitSingleResult<MemberInfo>> call = memberService.getMemberInfo();
    call.enqueue(new Callback<RetrofitSingleResult<MemberInfo>>() {
      @Override
      public void onResponse(Call<RetrofitSingleResult<MemberInfo>> call, Response<RetrofitSingleResult<MemberInfo>> response) {
        // Any of these four cases sends the user to login: a non-2xx status, no body, isSuccess
        // false, or null Data. The message means "authentication failed, please log in again".
        if(!response.isSuccessful() || response.body() == null || !response.body().isSuccess() || response.body().Data == null) {
          ToastUtils.show(UserActivity.this, "认证失败，请重新登录");
          UIHelper.showLoginActivity(UserActivity.this);
          return;
        }

        // Status codes 400 to 499 route to login. Otherwise Data is stored, cached for RongIM and
        // rendered, in that order.
        if (response.code() >= 400 && response.code() < 500) {
          ToastUtils.show(UserActivity.this, "认证失败，请重新登录");
          UIHelper.showLoginActivity(UserActivity.this);
        } else {
          if (response.body() != null && response.body().Data != null) {
            // Assigned before updateView because updateView reads the field rather than taking a
            // parameter.
            memberInfo = response.body().Data;
            refreshRongUserInfo(memberInfo);
            updateView();
          }
        }
      }

      @Override
      public void onFailure(Call<RetrofitSingleResult<MemberInfo>> call, Throwable t) {
        // A transport failure only shows the throwable's message. There is no redirect, and the
        // page keeps whatever it showed before.
        ToastUtils.show(UserActivity.this, t.getMessage());
      }
    });
  }

  /**
   * The member id becomes the Rong user id as a decimal string, for example id 42 gives "42". The
   * avatar Uri is built only when the logo is non-null and is null otherwise.
   */
  private void refreshRongUserInfo(MemberInfo memberInfo) {
    RongIM.getInstance().refreshUserInfoCache(
        new UserInfo(String.valueOf(memberInfo.getId()), memberInfo.getNickName(), memberInfo.getLogo() != null ? Uri.parse("http://images.example/" + memberInfo.getLogo() + "?imageView2/2/w/160") : null));
    // A second copy with the same id and name is saved in the app context, so later code can read
    // it without RongIM.
    RongUserInfo rongUserInfo = new RongUserInfo();
    rongUserInfo.userId = String.valueOf(memberInfo.getId());
    rongUserInfo.userName = memberInfo.getNickName();
    rongUserInfo.userLogo = "http://images.example/" + (memberInfo.getLogo()) + "?imageView2/2/w/160";
    appContext.saveRongUserInfo(rongUserInfo);
  }

  /**
   * Requires memberInfo to be non-null and the views to be bound.
   */
  private void updateView() {
    setSexAndType();

    tvNickName.setText(memberInfo.getNickName());

    tvDynamicNum.setText(String.valueOf(memberInfo.getDynamicCount()));
    tvFollowingNum.setText(String.valueOf(memberInfo.getFansCount()));
    tvFollowedNum.setText(String.valueOf(memberInfo.getFollowedCount()));

    tvSignature.setText(memberInfo.getSignature());
    // An empty or null logo shows the bundled default avatar; otherwise the image is loaded from
    // the logo key with a size suffix.
    if (StringUtils.isEmpty(memberInfo.getLogo())) {
      ivAvatar.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar));
    } else {
      ivAvatar.setImageURI(Uri.parse("http://images.example/" + memberInfo.getLogo() + "?imageView2/0/w/270"));
    }

    // With no wallpaper, the background falls back to the primary colour instead of an image.
    if (StringUtils.isEmpty(memberInfo.getWallpaper())) {
      ivUserBg.setBackgroundColor(getResources().getColor(R.color.primary));
    } else {
      ivUserBg.setImageURI(Uri.parse("http://images.example/" + memberInfo.getWallpaper()));
    }

    // The shop row's title switches between "My shop" and "Apply to open a shop" depending on
    // isHasWorkShops.
    if (memberInfo.isHasWorkShops()) {
      tvShopTitle.setText("我的店铺");
    } else {
      tvShopTitle.setText("申请开店");
    }
  }

  private void setSexAndType() {
    Drawable drawable;
    // The female icon is used only when sex is non-empty and equals "女" ignoring case. Any other
    // value, including null, gets the male icon.
    if (!StringUtils.isEmpty(memberInfo.getSex()) && memberInfo.getSex().equalsIgnoreCase("女")) {
      drawable = getResources().getDrawable(R.drawable.icon_user_female);
      if (drawable != null) {
        // setCompoundDrawables draws using the drawable's existing bounds, so without setBounds
        // the icon would have zero size and not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      }
      tvAge.setCompoundDrawables(drawable, null, null, null);
    } else {
      drawable = getResources().getDrawable(R.drawable.icon_user_male);
      if (drawable != null) {
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      }
      tvAge.setCompoundDrawables(drawable, null, null, null);
    }
  }

  /**
   * Both the header container and the background image open the cover list.
   */
  @OnClick({R.id.rlHolderTop, R.id.ivUserBg})
  public void chooseBg() {
    UIHelper.showCoverList(this);
  }
  @OnClick(R.id.rlInfoHolder)
  public void showUpdate() {
    UIHelper.showUpdateProfile(this);
  }
  /**
   * Both the dynamic-count row and the avatar open the same user-info screen with 0L and true.
   */
  @OnClick({R.id.llDynamic, R.id.ivAvatar})
  public void showUserInfo() {
    UIHelper.showUserInfo(this, 0L, true);
  }
  @OnClick(R.id.llFollower)
  public void showFollowed(){ UIHelper.showFollowed(this); }

  @OnClick(R.id.llFollowing)
  public void showFollowing(){ UIHelper.showFollowings(this); }
  @OnClick(R.id.rl_myClassCard)
  public void showMyClassCards() {
    UIHelper.showMyClassCards(this);
  }
  @OnClick(R.id.rlAddress)
  public void showAddressList() {
    UIHelper.showAddress(this, false);
  }
  @OnClick(R.id.rlAttendance)
  public void showAttendList() {
    UIHelper.showAttendList(this);
  }
  @OnClick(R.id.rlCodeHolder)
  public void showQRCode() {
    UIHelper.showQRAttending(this, false);
  }
  @OnClick(R.id.rl_setting)
  public void showSetting() {
    UIHelper.showSettings(this);
  }
  @OnClick(R.id.rlOrder)
  public void showOrderList() {
    UIHelper.showMemberOrderList(this);
  }
  @OnClick(R.id.rlApplyShop)
  public void showApplyShop() {
    UIHelper.showBrowser(this, "http://service.example/shop/apply");
  }

  @Override
  protected void onStart() {
    super.onStart();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("cn.privavik.wuxiu.new_im_msg");
    // The receiver is registered on every onStart and unregistered in onStop.
    registerReceiver(newImMessageReceiver, intentFilter);
  }

  @Override
  protected void onStop() {
    // Paired with the registration in onStart; unregistering a receiver that is not registered
    // throws IllegalArgumentException.
    unregisterReceiver(newImMessageReceiver);
    super.onStop();
  }

  @Override
  public void onBackPressed() {
    // A second press while the flag is still set exits through AppManager; any exception is only
    // printed.
    if (doubleBackToExit) {
      try {
        AppManager.getAppManager().AppExit(getApplicationContext());
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      // The Handler is created on the main thread, so the delayed reset runs on the same thread
      // that reads the flag.
      this.doubleBackToExit = true;
      ToastUtils.show(this, R.string.repeat_again_to_exit);
      // Reset the exit flag if back is not pressed again within two seconds
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          doubleBackToExit = false;
        }
      }, 2000L);
    }
  }
}
