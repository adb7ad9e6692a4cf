package cn.privavik.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import cn.privavik.AppContext;
import cn.privavik.AppStart;
import cn.privavik.TestBackend;
import cn.privavik.wuxiu.R;
import info.evdedor.newsdk.CommonApi;
import info.evdedor.newsdk.MemberApi;
import info.evdedor.newsdk.callbacks.NoDataCallback;
import info.evdedor.newsdk.callbacks.SingleDataCallback;
import info.evdedor.newsdk.models.Register;
import info.evdedor.newsdk.results.SingleDataResult;
import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs: registering, resetting a forgotten password, the settings screen with logout.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Every member that registerMember creates gets this password. loginWorks and the reset tests
     * use it as the password that must still, or no longer, work.
     */
    static final String PASSWORD = "abc12345";

    @Before
    public void setUp() throws Exception {
        // TestBackend.start returns at once after its first call, so each test can call it and all
        // of them share one server for the run.
        TestBackend.start();
    }

    /** A mobile no member has yet. */
    static String newMobile() {
        // nanoTime / 1000 counts microseconds, and % 100000000 keeps its last eight digits,
        // zero-padded by %08d. For example, 123456789012 µs gives 56789012, so the mobile is
        // 13656789012, always 11 digits. Calls made a microsecond or more apart differ, and the
        // values wrap every 100 seconds.
        return String.format("136%08d", (System.nanoTime() / 1000) % 100000000);
    }

    /** Registers a new member through the SDK, as the register screens do; returns its mobile. */
    static String registerMember(String nickName) {
        final String mobile = newMobile();
        // The same two requests the register screens send: ask for a code, then register with it.
        // Only an error callback is given for the first, because its reply carries nothing the
        // test needs.
        new CommonApi(RuntimeEnvironment.getApplication()).sendVerifyCode(mobile, new NoDataCallback() {
            @Override
            public void onError(Call call, Exception e) {
                throw new AssertionError(e);
            }
        });
        // register needs the code, and the code only exists once the server has written it to its
        // log.
        waitForCode(mobile);
        // The callback runs later, on the looper, so its result is handed out through this
        // reference for the wait below to see.
        final AtomicReference<SingleDataResult<Register>> result = new AtomicReference<>();
        new MemberApi(RuntimeEnvironment.getApplication()).register(mobile, PASSWORD, nickName, TestBackend.smsCode(mobile),
                new SingleDataCallback<Register>(Register.class) {
                    @Override
                    public void onResponse(SingleDataResult<Register> response) {
                        result.set(response);
                    }
                });
        // A null result means the reply has not arrived yet; the main looper keeps running until
        // it does, or until TestBackend's ten-second limit throws.
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return result.get() != null;
            }
        });
        // On failure, the server's own message becomes the assertion message.
        assertTrue(result.get().getMessage(), result.get().isSuccess());
        return mobile;
    }

    /**
     * smsCode returns null until the log holds a line for this mobile. For a mobile that was
     * already sent a code, this returns at once, even before a new code exists.
     */
    static void waitForCode(final String mobile) {
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return TestBackend.smsCode(mobile) != null;
            }
        });
    }

    /**
     * This looks only at the latest toast. An earlier toast with the same text passes only while
     * no other toast has followed it.
     */
    static void waitForToast(final String text) {
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static void click(Activity activity, int id) {
        // Idling runs the work the click posted. Replies from the backend can come later than
        // this, so tests that expect one still wait with idleUntil or waitForToast.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** What a new process on the phone does: the app starts afresh from what it saved. */
    static void restartApp() {
        ((AppContext) RuntimeEnvironment.getApplication()).onCreate();
    }

    /** How many requests for this route the backend has had. */
    static int requests(String route) {
        // split cuts the log at each occurrence of the route, so n occurrences give n + 1 pieces.
        // For example, "a /X b /X c" split on "/X" gives 3 pieces, so 2 requests.
        return TestBackend.log().split(route).length - 1;
    }

    static boolean loginWorks(String mobile, String password) {
        // TestBackend.login returns once the login screen is finishing. The flag read next shows
        // whether the API and IM authorization were set.
        TestBackend.login(mobile, password);
        return ((AppContext) RuntimeEnvironment.getApplication()).isAllHasAuthorization;
    }

    @Test
    public void savedTokensStartAtHome() {
        // Log in first, so there are tokens for the restarted app to find.
        TestBackend.login("13800000002", "654321");
        // TestAppContext clears the listed singletons before AppContext.onCreate runs again, so
        // anything the app still knows after this comes from what it saved.
        restartApp();
        Activity start = Robolectric.buildActivity(AppStart.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    /**
     * The settings screen is opened before the user tab and is not touched by it. The assertions
     * show that the second back press finishes every open screen, not only the one that received
     * it.
     */
    @Test
    public void backTwiceOnTheUserTabClosesEveryScreen() {
        TestBackend.login("13800000002", "654321");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        user.onBackPressed();
        // The first press only warns with a toast and leaves the other screen open.
        assertEquals(user.getString(R.string.repeat_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
        user.onBackPressed();
        assertTrue(user.isFinishing());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void registeringInTwoStepsLetsTheMemberLogIn() {
        String mobile = newMobile();
        RegisterActivity step1 = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(step1, R.id.et_mobile, mobile);
        // click only runs what the tap posted. The code request is answered later, so the test
        // waits for both the logged code and the confirming toast before typing the code.
        click(step1, R.id.btn_getCode);
        waitForCode(mobile);
        waitForToast("验证码已发送");
        type(step1, R.id.et_code, TestBackend.smsCode(mobile));
        click(step1, R.id.btn_next);

        // Step two is built from the very intent step one started, so whatever step one put in it
        // reaches step two unchanged.
        Intent next = shadowOf(step1).getNextStartedActivity();
        final RegisterActivity2 step2 = Robolectric.buildActivity(RegisterActivity2.class, next).setup().get();
        type(step2, R.id.et_nickName, "新舞者");
        type(step2, R.id.et_pwd, PASSWORD);
        type(step2, R.id.et_confirm_pwd, PASSWORD);
        click(step2, R.id.btn_register);
        // Registering answers asynchronously, and step two finishes only after a successful reply.
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return step2.isFinishing();
            }
        });
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
        // Logging in with the new mobile and password proves the account was created, not just
        // that a toast was shown.
        assertTrue(loginWorks(mobile, PASSWORD));
    }

    @Test
    public void registerFormRulesSendNothing() {
        // Baseline for the two routes. Any request sent by the refusals below would raise this
        // sum.
        int sent = requests("/verification/SendCode") + requests("/Member/Register");
        String mobile = newMobile();
        RegisterActivity step1 = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The first ten of the eleven digits: too short to be sent.
        type(step1, R.id.et_mobile, mobile.substring(0, 10));
        click(step1, R.id.btn_getCode);
        assertEquals("请输入完整手机号", ShadowToast.getTextOfLatestToast());
        type(step1, R.id.et_mobile, mobile);
        // A five-digit code is refused on the screen itself, and no second screen is started.
        type(step1, R.id.et_code, "12345");
        click(step1, R.id.btn_next);
        assertEquals(step1.getString(R.string.verifycode_fail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(step1).getNextStartedActivity());

        // Step two is opened directly, with extras built by hand, so its own password check can be
        // tried without step one.
        Intent intent = new Intent().putExtra("mobile", mobile).putExtra("verifyCode", "123456");
        RegisterActivity2 step2 = Robolectric.buildActivity(RegisterActivity2.class, intent).setup().get();
        type(step2, R.id.et_nickName, "新舞者");
        type(step2, R.id.et_pwd, PASSWORD);
        // The passwords differ by one trailing character.
        type(step2, R.id.et_confirm_pwd, PASSWORD + "x");
        click(step2, R.id.btn_register);
        assertEquals("密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // An unchanged sum shows that none of the three refusals reached the server.
        assertEquals(sent, requests("/verification/SendCode") + requests("/Member/Register"));
    }

    @Test
    public void aWrongCodeIsRefusedAndRegisterCanBePressedAgain() {
        // The code 000000 was never sent to this mobile, so the server refuses it.
        Intent intent = new Intent().putExtra("mobile", newMobile()).putExtra("verifyCode", "000000");
        RegisterActivity2 step2 = Robolectric.buildActivity(RegisterActivity2.class, intent).setup().get();
        type(step2, R.id.et_nickName, "新舞者");
        type(step2, R.id.et_pwd, PASSWORD);
        type(step2, R.id.et_confirm_pwd, PASSWORD);
        click(step2, R.id.btn_register);
        waitForToast("验证码错误");
        // After the refusal the register button is enabled again, so the member can correct the
        // code and press it once more.
        assertTrue(step2.findViewById(R.id.btn_register).isEnabled());
        assertFalse(step2.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        String mobile = registerMember("忘记密码");
        UpdatePwdActivity reset = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        type(reset, R.id.et_mobile, mobile);
        click(reset, R.id.btn_getCode);
        // The mobile already had a code at registering: wait for the new one's answer.
        waitForToast("验证码已发送");
        // The code button stays disabled once a code has been sent.
        assertFalse(reset.findViewById(R.id.btn_getCode).isEnabled());
        // smsCode keeps the last match in the log, so this is the code just sent, not the one sent
        // at registering.
        type(reset, R.id.et_code, TestBackend.smsCode(mobile));
        type(reset, R.id.edt_new_pwd, "new12345");
        type(reset, R.id.et_confirm_pwd, "new12345");
        click(reset, R.id.btn_ok);
        waitForToast("密码修改成功");
        // After a successful reset, the app hands on to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        // The new password works.
        assertTrue(loginWorks(mobile, "new12345"));
    }

    @Test
    public void resetWithAWrongCodeKeepsTheOldPassword() {
        String mobile = registerMember("旧密码");
        UpdatePwdActivity reset = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        type(reset, R.id.et_mobile, mobile);
        // The code request is never clicked, so the server refuses this code.
        type(reset, R.id.et_code, "000000");
        type(reset, R.id.edt_new_pwd, "new12345");
        type(reset, R.id.et_confirm_pwd, "new12345");
        click(reset, R.id.btn_ok);
        waitForToast("验证码错误");
        // The OK button is enabled again, and no screen is opened.
        assertTrue(reset.findViewById(R.id.btn_ok).isEnabled());
        assertNull(shadowOf(reset).getNextStartedActivity());
        // The unchanged password from registering still works, so the refused reset changed
        // nothing.
        assertTrue(loginWorks(mobile, PASSWORD));
    }

    @Test
    public void logoutForgetsTheTokensAndOpensLogin() {
        TestBackend.login("13800000002", "654321");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.btnLogout);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // After logging out, the settings screen finishes while login is opened.
        assertTrue(settings.isFinishing());

        // The restart shows whether the tokens were removed from storage, not just from memory.
        restartApp();
        Activity start = Robolectric.buildActivity(AppStart.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsLeadToPasswordAndAbout() {
        TestBackend.login("13800000002", "654321");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.rlUpdatePwd);
        assertEquals(UpdatePwdActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes the intent it returns. The update-password intent was
        // taken above, so this call gets the About intent.
        click(settings, R.id.rlAbout);
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The version text as the About screen shows it for this build.
        assertEquals("版本 1.1.7（48）", ((TextView) screen.findViewById(R.id.tvVersionName)).getText().toString());
    }
}
