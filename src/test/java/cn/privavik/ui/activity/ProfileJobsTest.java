/*
 * Exercises the member profile screens under Robolectric against TestBackend. It covers the user
 * tab, a member's own page and another member's page, and the editors for nickname, signature,
 * sex, birthday, avatar and cover. Tests that change a profile register and log in a new member
 * through the AccountJobsTest helpers, while read-only tests log in fixed accounts. A change is
 * checked on screen after idling with TestBackend.idleUntil, and again through memberInfo, which
 * asks the backend directly. A refusal is shown by an endpoint's request count from
 * AccountJobsTest.requests staying the same before and after the action.
 */
package cn.privavik.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import cn.privavik.TestBackend;
import cn.privavik.utils.RegexUtils;
import cn.privavik.utils.TimeUtils;
import cn.privavik.wuxiu.R;
import info.evdedor.newsdk.MemberApi;
import info.evdedor.newsdk.RetrofitApiManager;
import info.evdedor.newsdk.callbacks.StringDataCallback;
import info.evdedor.newsdk.models.StringData;
import info.evdedor.newsdk.models.MemberInfo;
import info.evdedor.newsdk.services.MemberService;

import static cn.privavik.ui.activity.AccountJobsTest.PASSWORD;
import static cn.privavik.ui.activity.AccountJobsTest.click;
import static cn.privavik.ui.activity.AccountJobsTest.registerMember;
import static cn.privavik.ui.activity.AccountJobsTest.requests;
import static cn.privavik.ui.activity.AccountJobsTest.type;
import static cn.privavik.ui.activity.AccountJobsTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member's profile: the user tab, the own and another member's page, and the edit screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Only starts the backend. Each test logs in itself, because tests need different accounts.
     */
    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** Logs in as a member of its own, whose profile a test may change. */
    private static void loginNewMember(String nickName) {
        // registerMember gives the login that is used with the shared PASSWORD.
        TestBackend.login(registerMember(nickName), PASSWORD);
    }

    private static MemberInfo memberInfo() throws Exception {
        // Runs the member-info call synchronously with execute(), so the stored values come back
        // without idling. body() and Data are read without checks, so a failed call throws and
        // fails the test.
        return RetrofitApiManager.getInstance().getService(MemberService.class).getMemberInfo().execute().body().Data;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the view's text equals the expected text exactly. Any other text keeps the
     * condition false.
     */
    private static void waitForText(final Activity activity, final int id, final String text) {
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return text.equals(text(activity, id));
            }
        });
    }

    private static void waitUntilFinishing(final Activity activity) {
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void userTabShowsTheMembersInfo() {
        // This account owns a shop, so the tab also shows the shop title.
        TestBackend.login("13800000001", "123456");
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        // The name arrives asynchronously. Once it is shown, the sign and shop title are asserted
        // directly.
        waitForText(user, R.id.tvName, "林老师");
        assertEquals("古典舞教学十年", text(user, R.id.tvSign));
        assertEquals("我的店铺", text(user, R.id.tvShopTitle));
    }

    @Test
    public void userTabListensForMessagesOnlyWhileStarted() {
        TestBackend.login("13800000001", "123456");
        ActivityController<UserActivity> controller = Robolectric.buildActivity(UserActivity.class).setup();
        // After a full stop and restart, exactly one UserActivity receiver is registered, so
        // coming back does not add a second one.
        controller.pause().stop().restart().resume();
        assertEquals(1, userTabReceivers());
        // Stopping again leaves no UserActivity receiver registered.
        controller.pause().stop();
        assertEquals(0, userTabReceivers());
    }

    private static int userTabReceivers() {
        int count = 0;
        // Counts only the receivers whose class is nested inside UserActivity, such as an inner or
        // anonymous receiver. All other registered receivers are skipped.
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver.getClass().getEnclosingClass() == UserActivity.class) count++;
        }
        return count;
    }

    @Test
    public void userTabLinksOpenTheirScreens() {
        TestBackend.login("13800000000", "123456");
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        // Each pair holds a view id and the activity class that clicking the view must start.
        Object[][] links = {{R.id.rlInfoHolder, UpdateProfileActivity.class}, {R.id.ivUserBg, CoverListActivity.class},
                {R.id.ivAvatar, UserSummaryActivity.class}, {R.id.llFollower, FollowedListActivity.class},
                {R.id.llFollowing, FollowingListActivity.class}, {R.id.rl_myClassCard, CardActivity.class},
                {R.id.rlAddress, AddressListActivity.class}, {R.id.rlAttendance, AttendListActivity.class},
                {R.id.rlCodeHolder, AttendQrActivity.class}, {R.id.rl_setting, SettingActivity.class},
                {R.id.rlOrder, MemberOrderListActivity.class}, {R.id.rlApplyShop, BrowserActivity.class}};
        // Clears the intents queued during setup, so each click is matched against its own intent.
        shadowOf(user).clearNextStartedActivities();
        for (Object[] link : links) {
            // Each getNextStartedActivity consumes one intent. A link that starts nothing yields
            // null and fails on getComponent.
            click(user, (Integer) link[0]);
            Intent next = shadowOf(user).getNextStartedActivity();
            assertEquals(((Class<?>) link[1]).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void ownPageFromTheAvatarShowsTheMember() {
        TestBackend.login("13800000000", "123456");
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        shadowOf(user).clearNextStartedActivities();
        click(user, R.id.ivAvatar);
        Intent own = shadowOf(user).getNextStartedActivity();
        // The avatar's intent opens the member's own page, titled 我的吾秀 and not 他的吾秀.
        UserSummaryActivity page = Robolectric.buildActivity(UserSummaryActivity.class, own).setup().get();
        waitForText(page, R.id.tvName, "小舞");
        assertEquals("我的吾秀", text(page, R.id.tvTitle));
        assertFalse(page.isFinishing());
    }

    @Test
    public void followingAnotherMemberFromTheirPage() {
        // A newly registered member cannot already follow anyone, so the follow starts from the
        // not-followed state.
        loginNewMember("关注者");
        // Member id 2 with isSelf set to false opens another member's page.
        Intent intent = new Intent().putExtra("memberId", 2L).putExtra("isSelf", false);
        UserSummaryActivity page = Robolectric.buildActivity(UserSummaryActivity.class, intent).setup().get();
        waitForText(page, R.id.tvName, "林老师");
        assertEquals("他的吾秀", text(page, R.id.tvTitle));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvFollowing).getVisibility());

        click(page, R.id.llFriend);
        waitForToast("关注成功");
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvFollowed).getVisibility());
        // After following, the follow control is disabled.
        assertFalse(page.findViewById(R.id.llFriend).isEnabled());

        // A second page built from the same intent loads again from the backend, so it shows the
        // follow as stored.
        UserSummaryActivity again = Robolectric.buildActivity(UserSummaryActivity.class, intent).setup().get();
        waitForText(again, R.id.tvName, "林老师");
        assertEquals(View.VISIBLE, again.findViewById(R.id.tvFollowed).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tvFollowing).getVisibility());
    }

    @Test
    public void theMembersQrCodeNamesTheMemberForWhoeverScansIt() {
        TestBackend.login("13800000002", "654321");
        // The AtomicReference carries the reply out of the callback to the wait condition.
        final AtomicReference<String> qr = new AtomicReference<>();
        // What "我的二维码" (AttendQrActivity) encodes, and what FriendActivity reads with subMemberId.
        new MemberApi(RuntimeEnvironment.getApplication()).getAttendQrCodeInfo(new StringDataCallback() {
            @Override
            public void onResponse(StringData response) {
                qr.set(response.Data);
            }
        });
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return qr.get() != null;
            }
        });
        // For this account, subMemberId reads the member id "3" from the code's text.
        assertEquals("3", RegexUtils.subMemberId(qr.get()));
    }

    @Test
    public void anUnknownMembersPageSaysSoAndCloses() {
        TestBackend.login("13800000000", "123456");
        // Id 987654 matches no member, so the page reports 会员不存在 and finishes by itself.
        Intent intent = new Intent().putExtra("memberId", 987654L).putExtra("isSelf", false);
        UserSummaryActivity page = Robolectric.buildActivity(UserSummaryActivity.class, intent).setup().get();
        waitUntilFinishing(page);
        assertEquals("会员不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changingTheNickNameChangesIt() throws Exception {
        loginNewMember("旧昵称");
        // The editor fills its field from the nickname extra.
        Intent intent = new Intent().putExtra("nickname", "旧昵称");
        UpdateNickNameActivity screen = Robolectric.buildActivity(UpdateNickNameActivity.class, intent).setup().get();
        assertEquals("旧昵称", text(screen, R.id.et_nickName));
        type(screen, R.id.et_nickName, "新的昵称");
        click(screen, R.id.tv_save);
        waitUntilFinishing(screen);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新的昵称", memberInfo().getNickName());
    }

    @Test
    public void nickNameLengthRules() {
        TestBackend.login("13800000000", "123456");
        Intent intent = new Intent().putExtra("nickname", "小舞");
        UpdateNickNameActivity screen = Robolectric.buildActivity(UpdateNickNameActivity.class, intent).setup().get();
        // Fifteen characters are typed. The field keeps the first fourteen and shows the
        // 14-character limit toast.
        type(screen, R.id.et_nickName, "一二三四五六七八九十一二三四五");
        assertEquals("一二三四五六七八九十一二三四", text(screen, R.id.et_nickName));
        assertEquals("昵称不能超过14个字", ShadowToast.getTextOfLatestToast());

        // The request count is taken before saving and compared after, which shows the invalid
        // name was never sent.
        int sent = requests("/Member/ChangeNickName");
        // A one-character name is refused on the screen with the nickname_invalid message.
        type(screen, R.id.et_nickName, "舞");
        click(screen, R.id.tv_save);
        assertEquals(screen.getString(R.string.nickname_invalid), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, requests("/Member/ChangeNickName"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void changingTheSignatureChangesIt() throws Exception {
        loginNewMember("签名者");
        // Starting from an empty Sign, saving without a change is refused and sends no request.
        UpdateSignatureActivity screen = Robolectric.buildActivity(UpdateSignatureActivity.class,
                new Intent().putExtra("Sign", "")).setup().get();
        int sent = requests("/Member/ChangeSignature");
        click(screen, R.id.btn_signatureOk);
        assertEquals(screen.getString(R.string.signature_no_change), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, requests("/Member/ChangeSignature"));

        type(screen, R.id.et_Signature, "热爱跳舞");
        // 26 is 30 minus the four characters typed, so the counter shows the characters left out
        // of 30.
        assertEquals("26/30", text(screen, R.id.tv_SignatureNum));
        click(screen, R.id.btn_signatureOk);
        waitUntilFinishing(screen);
        assertEquals("热爱跳舞", memberInfo().getSignature());
    }

    @Test
    public void profileRowsOpenTheEditorsWithTheCurrentValues() {
        TestBackend.login("13800000000", "123456");
        UpdateProfileActivity screen = Robolectric.buildActivity(UpdateProfileActivity.class).setup().get();
        waitForText(screen, R.id.tvNick, "小舞");
        assertEquals("女", text(screen, R.id.tvGender));
        click(screen, R.id.rlNickHolder);
        Intent nick = shadowOf(screen).getNextStartedActivity();
        assertEquals(UpdateNickNameActivity.class.getName(), nick.getComponent().getClassName());
        // Each editor gets the value currently shown as its extra, nickname in one case and Sign
        // in the other.
        assertEquals("小舞", nick.getStringExtra("nickname"));
        click(screen, R.id.rlSignatureHolder);
        Intent sign = shadowOf(screen).getNextStartedActivity();
        assertEquals(UpdateSignatureActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("每天进步一点点", sign.getStringExtra("Sign"));
    }

    @Test
    public void profileRowTappedBeforeTheProfileArrivesDoesNothing() {
        TestBackend.login("13800000000", "123456");
        // Created, started and resumed without running the looper: the profile's reply can't have been handled yet.
        ActivityController<UpdateProfileActivity> controller = Robolectric.buildActivity(UpdateProfileActivity.class)
                .create().start().resume();
        // The click happens before visible() and before any idling, so the profile reply is still
        // pending and no editor may start.
        controller.get().findViewById(R.id.rlNickHolder).performClick();
        controller.visible();
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
        // The wait confirms that the profile does arrive afterwards, so the earlier silence was
        // due only to timing.
        waitForText(controller.get(), R.id.tvNick, "小舞");
    }

    @Test
    public void profileScreenChangesTheSex() throws Exception {
        loginNewMember("改性别");
        UpdateProfileActivity screen = Robolectric.buildActivity(UpdateProfileActivity.class).setup().get();
        waitForText(screen, R.id.tvNick, "改性别");
        click(screen, R.id.rlGenderHolder);
        // The gender chooser is a framework AlertDialog with a custom view. The female option is
        // picked first, then confirmed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.rl_customView_gender_female).performClick();
        dialog.findViewById(R.id.tv_update_gender_ok).performClick();
        waitForText(screen, R.id.tvGender, "女");
        assertEquals("女", memberInfo().getSex());
    }

    @Test
    public void profileScreenChangesTheBirthdayThroughThePicker() throws Exception {
        loginNewMember("改生日");
        UpdateProfileActivity screen = Robolectric.buildActivity(UpdateProfileActivity.class).setup().get();
        waitForText(screen, R.id.tvNick, "改生日");
        click(screen, R.id.rlAgeHolder);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 0 is January and the date set is
        // 2000-01-01.
        picker.updateDate(2000, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One idle runs the work posted by the picker's date listener.
        shadowOf(Looper.getMainLooper()).idle();

        Calendar birthday = Calendar.getInstance();
        birthday.set(2000, 0, 1);
        // The expected age is computed with TimeUtils.getDiffYears against the current time, so
        // the test follows the date it runs on.
        String age = String.valueOf(TimeUtils.getDiffYears(birthday.getTime(), Calendar.getInstance().getTime()));
        waitForText(screen, R.id.tvAge, age);
        // startsWith allows the stored birthday to carry a time part after the date.
        assertTrue(memberInfo().getBirthday().startsWith("2000-01-01"));
    }

    @Test
    public void aBirthdayInTheFutureIsRefused() {
        TestBackend.login("13800000000", "123456");
        UpdateProfileActivity screen = Robolectric.buildActivity(UpdateProfileActivity.class).setup().get();
        waitForText(screen, R.id.tvNick, "小舞");
        int sent = requests("/Member/ChangeBirthday");
        click(screen, R.id.rlAgeHolder);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // January 1 of next year is always in the future, so the resulting age is negative.
        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("年龄不能小于0", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, requests("/Member/ChangeBirthday"));
    }

    @Test
    public void pickingAPictureUploadsItAsTheAvatar() throws Exception {
        loginNewMember("换头像");
        UpdateProfileActivity screen = Robolectric.buildActivity(UpdateProfileActivity.class).setup().get();
        waitForText(screen, R.id.tvNick, "换头像");
        click(screen, R.id.rlAvatarHolder);
        // The avatar row starts a pick for result with ACTION_PICK, and the queued request is
        // taken to answer it.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File picture = new File(screen.getCacheDir(), "picked.jpg");
        // Writes a real 240x160 JPEG into the cache dir, so a readable image file stands behind
        // the returned Uri.
        ImageIO.write(new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // Feeds the picture file back as the pick's OK result.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitForToast("头像上传成功");
        // After upload, the stored logo is a path under files/.
        assertTrue(memberInfo().getLogo().startsWith("files/"));
    }

    @Test
    public void choosingACoverChangesTheWallpaper() throws Exception {
        loginNewMember("换封面");
        CoverListActivity covers = Robolectric.buildActivity(CoverListActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) covers.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
        // Three covers are seeded.
        assertEquals(3, list.getAdapter().getItemCount());
        // The list is measured and laid out by hand at 1080x1920 so that view holders get bound.
        // Without a layout pass, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 1 is the second cover, which the final assertion expects to be stored as
        // files/cover2.jpg.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivCover).performClick();
        waitUntilFinishing(covers);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("files/cover2.jpg", memberInfo().getWallpaper());
    }
}
