/*
 * Robolectric tests that build HomeActivity and other screens inside the JVM, click their views,
 * drain the main looper, and then check which screen was started next or which toast is showing.
 * setUp calls TestBackend.start before each test. Most tests then log a member in before building
 * a screen, but the authorization test skips that login. clickAndGetNext bundles the click, the
 * idle and the lookup that most assertions need. The stop-time receiver check is borrowed from
 * MallJobsTest.
 */
package cn.privavik.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.privavik.TestBackend;
import cn.privavik.wuxiu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen's entries and bottom tabs, the tab screens' double-back exit, and the rule that
 * sends a member without authorization back to login.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /**
     * Returns the class name of the activity that the click started, or null when it started none.
     * The main looper is idled first so that a start posted by the click gets recorded.
     * getNextStartedActivity consumes the intent, so consecutive calls each see only the start
     * from their own click.
     */
    private static String clickAndGetNext(Activity screen, int viewId) {
        screen.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void bottomTabsOpenTheTabScreens() {
        TestBackend.login("13800000000", "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drops any starts recorded while HomeActivity was being set up, so that the first
        // clickAndGetNext below returns the tab's start and not one queued during setup.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertEquals(FriendActivity.class.getName(), clickAndGetNext(home, R.id.rbFriends));
        assertEquals(GoodsListActivity.class.getName(), clickAndGetNext(home, R.id.rbMall));
        assertEquals(UserActivity.class.getName(), clickAndGetNext(home, R.id.rbUser));
        // The home tab on the home screen opens no second home screen.
        assertNull(clickAndGetNext(home, R.id.rbHome));
    }

    @Test
    public void homeEntriesOpenVenuesAttendanceAndDynamics() {
        TestBackend.login("13800000000", "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(ShopListActivity.class.getName(), clickAndGetNext(home, R.id.ll_Venue));
        assertEquals(DynamicActivity.class.getName(), clickAndGetNext(home, R.id.llDynamic));

        // Done by hand instead of through clickAndGetNext because the test also needs the intent
        // itself, to check that its isAttend extra is true.
        home.findViewById(R.id.ll_Attend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent attend = shadowOf(home).getNextStartedActivity();
        assertEquals(AttendQrActivity.class.getName(), attend.getComponent().getClassName());
        assertTrue(attend.getBooleanExtra("isAttend", false));
    }

    @Test
    public void homeBannersShowTheirPictures() {
        TestBackend.login("13800000000", "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The banner's first child is taken to be its ViewPager. The condition holds only once it
        // has exactly two pages and both ImageViews have a drawable set.
        final ViewPager pages = (ViewPager) ((BGABanner) home.findViewById(R.id.RlBanner)).getChildAt(0);
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return pages.getChildCount() == 2 && ((ImageView) pages.getChildAt(0)).getDrawable() != null
                        && ((ImageView) pages.getChildAt(1)).getDrawable() != null;
            }
        });
    }

    @Test
    public void homeReceiverGoesAtStop() {
        TestBackend.login("13800000000", "123456");
        // Reuses MallJobsTest's lifecycle check, which counts the application's registered
        // receivers across stop and start.
        MallJobsTest.receiverGoesAtStop(HomeActivity.class);
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsTheApp() {
        TestBackend.login("13800000000", "123456");
        // A second screen is built first so the exit can be shown to finish screens other than
        // home as well.
        Activity article = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "http://admin.mall.example/News/GetNewsDetail?id=1")).setup().get();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        String hint = RuntimeEnvironment.getApplication().getString(R.string.repeat_again_to_exit);

        home.onBackPressed();
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        // A second press after two seconds only shows the hint again.
        shadowOf(Looper.getMainLooper()).idleFor(2001, TimeUnit.MILLISECONDS);
        // Idling 2001 ms puts this press just past the two-second window, so it counts as a new
        // first press and home is not finishing.
        home.onBackPressed();
        assertFalse(home.isFinishing());

        // No time passes between this press and the one before it, so it falls inside the window
        // and finishes both home and the article screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertTrue(article.isFinishing());
    }

    @Test
    public void aScreenResumedWithoutAuthorizationOpensLogin() {
        // This test never calls TestBackend.login, so building WebViewActivity without
        // authorization must show the failure toast and start LoginActivity.
        Activity article = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "http://admin.mall.example/News/GetNewsDetail?id=1")).setup().get();
        assertEquals("认证失败，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());

        // The in-app browser is let through.
        ShadowToast.reset();
        // ShadowToast.reset above cleared the earlier toast, so the null checks below show that
        // BrowserActivity showed no toast and started no screen.
        Activity browser = Robolectric.buildActivity(BrowserActivity.class,
                new Intent().putExtra("url", "http://m.shopsite.example/help")).setup().get();
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(browser).getNextStartedActivity());
    }
}
