/*
 * Shows another member's profile, or the user's own, and lets the user open a private chat or add
 * the member as a friend. The member id and self flag come from the launching intent in onCreate.
 * A profile request is then enqueued, and its success path fills every profile-dependent view
 * through initView and initSex. The chat and add-friend handlers run on taps, and the add-friend
 * handler updates the same follow views that initView set. A one-page adapter holds the member's
 * dynamic list fragment.
 */
package cn.privavik.ui.activity;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privavik.ui.fragment.UserDynamicFragment;
import cn.privavik.utils.CustomStatusBarUtil;
import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;

import info.evdedor.newsdk.RetrofitApiManager;
import info.evdedor.newsdk.models.GenderType;
import info.evdedor.newsdk.models.MemberProfile;
import info.evdedor.newsdk.models.RongUserInfo;
import info.evdedor.newsdk.results.RetrofitNoDataResult;
import info.evdedor.newsdk.results.RetrofitSingleResult;
import info.evdedor.newsdk.services.MemberService;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 详情
 */

public class UserSummaryActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.user_avatar)
    SimpleDraweeView ivLogo;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSign)
    TextView tvSignature;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.ivUserBg)
    SimpleDraweeView ivUserBg;
    @BindView(R.id.tvDynamicNum)
    TextView tvDynamicNum;
    @BindView(R.id.tvFollowed)
    TextView tvFollowed;
    @BindView(R.id.tvFollowing)
    TextView tvFollowing;
    @BindView(R.id.tvFollowedNum)
    TextView tvFollowedNum;
    @BindView(R.id.tvFansNum)
    TextView tvFansNum;
    @BindView(R.id.tvTitle)
    TextView tvActionTitle;
    /**
     * Read from the intent; 0 when the extra is absent, because the field's default is passed as
     * the fallback.
     */
    private long memberId;
    private boolean isSelf;
    /**
     * Set from the loaded profile and turned true after a successful add-friend call.
     */
    private boolean isFriend;
    /**
     * Looked up by hand rather than bound, so it stays null until the end of onCreate.
     */
    private LinearLayout llFriend;

    /**
     * Null until the profile request succeeds; showChatting depends on this.
     */
    private MemberProfile memberProfile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usersummary);
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(R.id.ivUserBg));
        // The result of the inner call is passed as the second argument of the outer call.
        CustomStatusBarUtil.StatusBarLightMode(this, CustomStatusBarUtil.StatusBarLightMode(this));
        ButterKnife.bind(this);

        // The self flag falls back to false the same way.
        memberId = getIntent().getLongExtra("memberId", memberId);
        isSelf = getIntent().getBooleanExtra("isSelf", isSelf);

        // Retrofit delivers the callback later on the main thread, after onCreate returns, so
        // llFriend below is assigned before initView uses it.
        getMemberProfile();

        if (isSelf) {
            // The footer is hidden when viewing one's own summary.
            LinearLayout footLayout = (LinearLayout) findViewById(R.id.include_foot);
            if (footLayout != null) {
                footLayout.setVisibility(View.GONE);
            }
            tvActionTitle.setText("我的吾秀");
        } else {
            tvActionTitle.setText("他的吾秀");
        }

        // Built after memberId and isSelf are read, because the adapter's constructor passes them
        // to the fragment.
        FragmentPagerAdapter adapter = new UserSummaryFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        llFriend = (LinearLayout) findViewById(R.id.llFriend);

    }

    public void getMemberProfile() {
        MemberService memberService = RetrofitApiManager.getInstance().getService(MemberService.class);
        Call<RetrofitSingleResult<MemberProfile>> call = memberService.getMemberProfile(memberId);
        call.enqueue(new Callback<RetrofitSingleResult<MemberProfile>>() {
            // A network or conversion failure only shows its message; unlike a failed response,
            // the screen stays open with empty views.
            @Override
            public void onResponse(Call<RetrofitSingleResult<MemberProfile>> call, Response<RetrofitSingleResult<MemberProfile>> response) {
                // An HTTP error status has no body and goes to the else branch, which closes the
                // screen, so a profile that fails to load is never shown half filled.
                if (response.body() != null && response.body().isSuccess()) {
                    memberProfile = response.body().Data;
                    isFriend = memberProfile.getIsFriend();
                    initView();
                } else {
                    ToastUtils.show(UserSummaryActivity.this, response.body() != null ? response.body().getMessage() : response.message());
                    finish();
                }
            }

            @Override
            public void onFailure(Call<RetrofitSingleResult<MemberProfile>> call, Throwable t) {
                ToastUtils.show(UserSummaryActivity.this, t.getMessage());
            }
        });
    }

    public void initView() {
        tvName.setText(memberProfile.getNickName());
        // The wallpaper key is appended to a fixed media base URL; a null key leaves the
        // background unset.
        if (memberProfile.getWallpaper() != null)
            ivUserBg.setImageURI(Uri.parse("http://media-cdn.example/" + memberProfile.getWallpaper()));
        tvSignature.setText(memberProfile.getSignature());

        tvDynamicNum.setText(getString(R.string.all_dynamic_num, memberProfile.getDynamicCount()));
        tvFollowedNum.setText(getString(R.string.followed_num, memberProfile.getFollowedCount()));
        tvFansNum.setText(getString(R.string.following_num, memberProfile.getFansCount()));

        // An empty or missing logo falls back to the bundled default avatar. Otherwise a resize
        // query asks for a width of 270.
        if (StringUtils.isEmpty(memberProfile.getLogo())) {
            ivLogo.setImageResource(R.drawable.default_avatar);
        } else {
            ivLogo.setImageURI(Uri.parse("http://media-cdn.example/" + memberProfile.getLogo() + "?imageView2/0/w/270"));
        }

        // A friend sees the "followed" label and a disabled friend button, so the add request
        // cannot be sent again.
        if (isFriend) {
            tvFollowed.setVisibility(View.VISIBLE);
            tvFollowing.setVisibility(View.GONE);
            llFriend.setEnabled(false);
        } else {
            tvFollowed.setVisibility(View.GONE);
            tvFollowing.setVisibility(View.VISIBLE);
            llFriend.setEnabled(true);
        }

        // A count of zero or less shows the no-data text in place of the pager.
        if (memberProfile.getDynamicCount() <= 0) {
            tvNoData.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
        }
        initSex();
    }

    public void initSex() {
        // Any value other than FEMALE, null included, gets the male icon.
        if (memberProfile.getSex() == GenderType.FEMALE) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_female);
            // setCompoundDrawables draws using the drawable's existing bounds, so they must be set
            // here or the icon would not appear.
            if (drawable != null)
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvName.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_male);
            if (drawable != null)
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvName.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @OnClick(R.id.ibtnBack)
    public void back() {
        finish();
    }

    /**
     * Needs memberProfile to be loaded; a tap before the profile request returns does nothing.
     */
    @OnClick(R.id.llChat)
    public void showChatting() {
        if (memberProfile == null) {
            return;
        }
        // The peer's id, a 160-wide logo URL and nickname are saved through appContext before the
        // private chat is opened with the same id and name.
        if (RongIM.getInstance() != null) {

            RongUserInfo userInfo = new RongUserInfo();
            userInfo.userId = String.valueOf(memberId);
            userInfo.userLogo = "http://media-cdn.example/" + memberProfile.getLogo() + "?imageView2/0/w/160";
            userInfo.userName = memberProfile.getNickName();
            appContext.saveRongUserInfo(userInfo);

            RongIM.getInstance().startPrivateChat(UserSummaryActivity.this, String.valueOf(memberId), memberProfile.getNickName());
        }
    }

    /**
     * Needs only memberId, so it works before the profile has loaded.
     */
    @OnClick(R.id.llFriend)
    public void addFriend() {
        MemberService memberService = RetrofitApiManager.getInstance().getService(MemberService.class);
        Call<RetrofitNoDataResult> call = memberService.addFriend(memberId);
        call.enqueue(new Callback<RetrofitNoDataResult>() {
            @Override
            public void onResponse(Call<RetrofitNoDataResult> call, Response<RetrofitNoDataResult> response) {
                ToastUtils.show(UserSummaryActivity.this, response.body() != null ? response.body().getMessage() : response.message());
                // The server message (or the status text of an HTTP error) is shown whether or not
                // the call succeeds; only success updates the state and view.
                if (response.body() != null && response.body().isSuccess()) {
                    isFriend = true;
                    llFriend.setEnabled(false);
                    tvFollowing.setVisibility(View.GONE);
                    tvFollowed.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<RetrofitNoDataResult> call, Throwable t) {
                ToastUtils.show(UserSummaryActivity.this, t.getMessage());
            }
        });
    }

    /**
     * Inner class so its constructor can read memberId and isSelf from the activity.
     */
    class UserSummaryFragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();

        public UserSummaryFragmentAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(UserDynamicFragment.getInstance(memberId, isSelf));
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Matches the single fragment added in the constructor.
            return 1;
        }
    }
}
