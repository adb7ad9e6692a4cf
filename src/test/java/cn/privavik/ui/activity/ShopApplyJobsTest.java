/*
 * Drives the venue application screen under Robolectric against TestBackend, which each test
 * restarts first. openAndWaitForStatus builds the screen and returns once either the form or the
 * status text has become visible, so callers can assert which one the reply chose. One test fills
 * the form, waits for a location fix, submits, and then reopens the screen to find the status
 * shown in place of the form. The other test submits with a field or the fix missing, and compares
 * the backend log before and after to show no application request was sent.
 */
package cn.privavik.ui.activity;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.privavik.TestBackend;
import cn.privavik.wuxiu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Applying to open a venue: the screen first shows the member's application status; a member who
 * has not applied fills the form and applies, and the status then shows the application under
 * review.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopApplyJobsTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    private static ShopApplyActivity openAndWaitForStatus() {
        final ShopApplyActivity apply = Robolectric.buildActivity(ShopApplyActivity.class).setup().get();
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // Both start hidden; the status shows one of them.
                return apply.llForm.getVisibility() == View.VISIBLE || apply.tvStatus.getVisibility() == View.VISIBLE;
            }
        });
        return apply;
    }

    @Test
    public void applyingShowsTheApplicationUnderReview() {
        TestBackend.login("13800000002", "654321");
        // Location is granted before the screen is built, so the screen can get a fix. The other
        // test grants nothing, and its submit meets the still-locating message.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        final ShopApplyActivity apply = openAndWaitForStatus();
        assertEquals(View.VISIBLE, apply.llForm.getVisibility());
        apply.etName.setText("阿杰舞蹈工作室");
        apply.rgType.check(R.id.rbStudio);
        apply.etAddress.setText("上海市黄浦区南京东路100号");
        // Submitting needs a fix, and the screen refuses while no fix has come in. The test
        // therefore waits for a nonzero latitude before clicking.
        TestBackend.locateUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return apply.latitude != 0;
            }
        });
        apply.btnApply.performClick();
        // Runs the work the click posted to the main thread, then waits for the reply that
        // finishes the screen.
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return apply.isFinishing();
            }
        });
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());

        // A fresh screen loads the status again from the backend, which now holds the application
        // just sent.
        ShopApplyActivity again = openAndWaitForStatus();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.shop_apply_reviewing),
                again.tvStatus.getText().toString());
        assertEquals(View.VISIBLE, again.tvStatus.getVisibility());
        assertEquals(View.GONE, again.llForm.getVisibility());
    }

    @Test
    public void anIncompleteFormOrNoFixSendsNothing() {
        TestBackend.login("13800000000", "123456");
        ShopApplyActivity apply = openAndWaitForStatus();
        // Counts the pieces the log splits into around ApplyWorkShop. An unchanged count at the
        // end is what shows that no application request went out.
        int requests = TestBackend.log().split("ApplyWorkShop").length;

        // An address is given but no name, so the name check is the one that fires.
        apply.etAddress.setText("上海市黄浦区南京东路100号");
        apply.btnApply.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入机构名称", ShadowToast.getTextOfLatestToast());

        // With a name filled, the next check is the fix. No permission was granted here, so the
        // screen is still locating.
        apply.etName.setText("小舞舞蹈室");
        apply.btnApply.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在定位，请稍后再试", ShadowToast.getTextOfLatestToast());

        assertEquals(requests, TestBackend.log().split("ApplyWorkShop").length);
        // The refused submits leave the button enabled and the screen open, so the member can try
        // again.
        assertTrue(apply.btnApply.isEnabled());
        assertFalse(apply.isFinishing());
    }
}
