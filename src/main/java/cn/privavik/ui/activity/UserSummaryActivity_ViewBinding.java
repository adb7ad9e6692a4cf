/*
 * Connects UserSummaryActivity's annotated fields and click handlers to views found in a source
 * view. Each field is found by id and cast to its type. The back, chat and friend views get click
 * listeners that call the matching activity methods, and those three views are kept so unbind can
 * detach them. unbind clears fields and listeners and may run only once.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class UserSummaryActivity_ViewBinding extends BaseActivity_ViewBinding {
    private UserSummaryActivity target;

    private View view2131296478;
    private View view2131296583;
    private View view2131296592;

    @UiThread
    public UserSummaryActivity_ViewBinding(UserSummaryActivity target) {
        // Uses the window's decor view as the source, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserSummaryActivity_ViewBinding(final UserSummaryActivity target, View source) {
        // The base class binds its own fields first.
        super(target, source);

        this.target = target;

        // The quoted text names the field in the error raised when the id is absent or of another
        // type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'ivLogo'", SimpleDraweeView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tvSign, "field 'tvSignature'", TextView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        target.ivUserBg = Utils.findRequiredViewAsType(source, R.id.ivUserBg, "field 'ivUserBg'", SimpleDraweeView.class);
        target.tvDynamicNum = Utils.findRequiredViewAsType(source, R.id.tvDynamicNum, "field 'tvDynamicNum'", TextView.class);
        target.tvFollowed = Utils.findRequiredViewAsType(source, R.id.tvFollowed, "field 'tvFollowed'", TextView.class);
        target.tvFollowing = Utils.findRequiredViewAsType(source, R.id.tvFollowing, "field 'tvFollowing'", TextView.class);
        target.tvFollowedNum = Utils.findRequiredViewAsType(source, R.id.tvFollowedNum, "field 'tvFollowedNum'", TextView.class);
        target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tvFansNum, "field 'tvFansNum'", TextView.class);
        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvActionTitle'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.ibtnBack, "method 'back'");
        view2131296478 = view;
        // The debouncing listener drops further clicks until the current one is done, so a double
        // tap does not call back twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });

        view = Utils.findRequiredView(source, R.id.llChat, "method 'showChatting'");
        view2131296583 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showChatting();
            }
        });

        view = Utils.findRequiredView(source, R.id.llFriend, "method 'addFriend'");
        view2131296592 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addFriend();
            }
        });
    }

    @Override
    public void unbind() {
        UserSummaryActivity target = this.target;

        // Clearing target marks the binding as released; a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.ivLogo = null;
        target.tvName = null;
        target.tvSignature = null;
        target.tvNoData = null;
        target.ivUserBg = null;
        target.tvDynamicNum = null;
        target.tvFollowed = null;
        target.tvFollowing = null;
        target.tvFollowedNum = null;
        target.tvFansNum = null;
        target.tvActionTitle = null;

        // Detaching listeners stops these views from keeping the activity reachable through them.
        view2131296478.setOnClickListener(null);
        view2131296478 = null;
        view2131296583.setOnClickListener(null);
        view2131296583 = null;
        view2131296592.setOnClickListener(null);
        view2131296592 = null;

        super.unbind();

    }
}
