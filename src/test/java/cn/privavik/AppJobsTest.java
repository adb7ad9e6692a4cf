/*
 * Drives the app's screens under Robolectric against TestBackend: a start without saved tokens
 * goes to login, a seeded account logs in and reaches home with its banners, and an empty field or
 * a wrong password keeps the user on login. loginWith types both fields, taps the button and
 * drains the main looper, and the tests that wait on replies poll with TestBackend.idleUntil.
 */
package cn.privavik;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.privavik.ui.activity.HomeActivity;
import cn.privavik.ui.activity.LoginActivity;
import cn.privavik.wuxiu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first jobs, from the launcher on, through the app's own screens on the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test can send requests whatever order the tests run in.
        TestBackend.start();
    }

    @Test
    public void startWithoutSavedTokensOpensLogin() {
        // setup() takes the activity through create, start and resume, so AppStart has already
        // chosen its next screen when get() returns.
        Activity start = Robolectric.buildActivity(AppStart.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    private LoginActivity loginWith(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_userName)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.btn_activity_login).performClick();
        // Idling the main looper runs the work the click posted, such as a toast, but replies
        // handled on other threads may still be pending.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    @Test
    public void seededMemberLogsInToHomeWithItsBanners() {
        // 13800000000 matches REGEX_MOBILE: it starts with 1, its second digit 3 lies in 3-9, and
        // it has 11 digits in all.
        final LoginActivity login = loginWith("13800000000", "123456");
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return login.isFinishing();
            }
        });
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // The banner's first child is the ViewPager whose adapter fills once the banner reply
        // arrives; getAdapter() may be null before that, which the condition checks first.
        final ViewPager pages = (ViewPager) ((BGABanner) home.findViewById(R.id.RlBanner)).getChildAt(0);
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return pages.getAdapter() != null && pages.getAdapter().getCount() > 0;
            }
        });
        // Expects exactly two pages from the banner reply.
        assertEquals(2, pages.getAdapter().getCount());
    }

    @Test
    public void emptyFieldShowsTheToastAndSendsNothing() {
        // Splitting the log on "POST /token" gives a piece count that rises with each token
        // request, so comparing the count before and after shows whether one was sent.
        int requests = TestBackend.log().split("POST /token").length;
        LoginActivity login = loginWith("13800000000", "");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.username_or_password_can_not_be_empty),
                ShadowToast.getTextOfLatestToast());
        // An equal count means the empty password was caught before any token request.
        assertEquals(requests, TestBackend.log().split("POST /token").length);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordStaysOnLogin() {
        // The toast appears only after the reply, so the test waits for it instead of checking
        // right after the click.
        final LoginActivity login = loginWith("13800000000", "000000");
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        // The message is compared literally, so any change to this wording breaks the test.
        assertEquals("用户名或密码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // No started activity shows that a refused login neither opens home nor finishes the login
        // screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
