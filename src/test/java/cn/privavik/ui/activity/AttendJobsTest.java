package cn.privavik.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.privavik.TestBackend;
import cn.privavik.wuxiu.R;
import info.evdedor.newsdk.models.CourseBooked;
import info.evdedor.newsdk.models.MyHourCardModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A venue's class schedule, booking, cancelling and signing in, the sign-in records, the member's
 * sign-in QR code and class cards. Member 1 books and signs in on classes that each test here has
 * to itself (class 1 booked, class 2 and 4 signed in, class 3's booking cancelled).
 */
@RunWith(RobolectricTestRunner.class)
public class AttendJobsTest {

    @Before
    public void setUp() throws Exception {
        // The backend is started once; later calls return at once.
        TestBackend.start();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void waitForToast(final String text) {
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // showedToast matches any toast shown since the last reset, not only the latest
                // one. TestBackend.login resets toasts, so the login's own toast never matches
                // here.
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** The venue's class schedule, as the member sees it once it has loaded. */
    private AttendActivity schedule(int venueId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendActivity.class).putExtra("venueId", venueId);
        final AttendActivity attend = Robolectric.buildActivity(AttendActivity.class, intent).setup().get();
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // The wait ends on either outcome: rows arrived, or the empty-venue alert is
                // shown. Without the alert case, venue 99 would time out.
                return attend.listView.getAdapter().getCount() > 0 || attend.tvAlert.getVisibility() == View.VISIBLE;
            }
        });
        return attend;
    }

    private static int positionOf(AttendActivity attend, int classRecordId) {
        ListAdapter adapter = attend.listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are found by ClassRecordId, so the tests do not depend on the order the backend
            // returns them in. An id that is absent fails the test straight away.
            if (((CourseBooked) adapter.getItem(i)).ClassRecordId == classRecordId) {
                return i;
            }
        }
        throw new AssertionError("class " + classRecordId + " not listed");
    }

    private static CourseBooked classOf(AttendActivity attend, int classRecordId) {
        return (CourseBooked) attend.listView.getAdapter().getItem(positionOf(attend, classRecordId));
    }

    /** The confirmation screen as the schedule's adapters open it. */
    private ConfirmActivity confirm(CourseBooked model, boolean isBooking) {
        // The extras use the names the schedule's adapters use: "model" for the class and
        // "isBooking" for whether the screen books or signs in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmActivity.class)
                .putExtra("model", model).putExtra("isBooking", isBooking);
        return Robolectric.buildActivity(ConfirmActivity.class, intent).setup().get();
    }

    @Test
    public void scheduleListsTheVenuesClassesAndOpensTheSignInConfirmation() {
        TestBackend.login("13800000000", "123456");
        AttendActivity attend = schedule(1);
        // Three classes are listed for venue 1 when this member views it.
        assertEquals(3, attend.listView.getAdapter().getCount());
        // A null convertView makes the adapter build a fresh row, with its own click listeners
        // bound to class 2.
        View row = attend.listView.getAdapter().getView(positionOf(attend, 2), null, attend.listView);
        assertEquals("民族舞周末班", text(row, R.id.tv_class_name));
        assertEquals("王老师", text(row, R.id.tv_couch_name));
        TestBackend.click(row.findViewById(R.id.holder));
        Intent next = shadowOf(attend).getNextStartedActivity();
        assertEquals(ConfirmActivity.class.getName(), next.getComponent().getClassName());
        // The default given is true, so a false result proves that the row set the extra to false,
        // meaning a sign-in.
        assertFalse(next.getBooleanExtra("isBooking", true));
        assertEquals(2, ((CourseBooked) next.getSerializableExtra("model")).ClassRecordId);
    }

    @Test
    public void aVenueWithoutClassesSaysSo() {
        TestBackend.login("13800000000", "123456");
        AttendActivity attend = schedule(99);
        // An unknown venue returns no classes, and the schedule shows its alert instead of rows.
        assertEquals("无可预约课程，请尝试请他日期", attend.tvAlert.getText().toString());
        assertEquals(0, attend.listView.getAdapter().getCount());
    }

    @Test
    public void bookingAClassBooksIt() {
        TestBackend.login("13800000000", "123456");
        // Class 1 is still open for booking; isBooking true makes the screen a booking.
        ConfirmActivity confirm = confirm(classOf(schedule(1), 1), true);
        assertEquals(confirm.getString(R.string.booking_class, "基训A班"), confirm.tvClassName.getText().toString());
        TestBackend.click(confirm.tvOk);
        waitForToast("预约成功");
        assertTrue(confirm.isFinishing());
        // A fresh schedule shows the state the backend now has.
        assertEquals("已预约", classOf(schedule(1), 1).State);
    }

    @Test
    public void cancellingABookingCancelsIt() {
        TestBackend.login("13800000000", "123456");
        // Class 3 is already booked, so the same booking screen offers to cancel instead.
        ConfirmActivity confirm = confirm(classOf(schedule(1), 3), true);
        assertEquals("取消预约", confirm.tvOk.getText().toString());
        TestBackend.click(confirm.tvOk);
        waitForToast("取消成功");
        assertEquals("可预约", classOf(schedule(1), 3).State);
    }

    @Test
    public void signingInOnAnUnbookedClassBooksItAndSignsIn() {
        TestBackend.login("13800000000", "123456");
        AttendActivity attend = schedule(1);
        // The row's own intent is used, with isBooking false, so the screen signs in. The class
        // was never booked, and signing in books it as well.
        TestBackend.click(attend.listView.getAdapter().getView(positionOf(attend, 2), null, attend.listView).findViewById(R.id.holder));
        ConfirmActivity confirm = Robolectric.buildActivity(ConfirmActivity.class,
                shadowOf(attend).getNextStartedActivity()).setup().get();
        TestBackend.click(confirm.tvOk);
        waitForToast("签到成功");
        assertEquals("已签到", classOf(schedule(1), 2).State);
    }

    @Test
    public void signingInOnABookedClassSignsIn() {
        TestBackend.login("13800000000", "123456");
        // Class 4 at venue 2 is booked here first, so the sign-in that follows is on a booked
        // class.
        ConfirmActivity booking = confirm(classOf(schedule(2), 4), true);
        TestBackend.click(booking.tvOk);
        waitForToast("预约成功");
        ConfirmActivity confirm = confirm(classOf(schedule(2), 4), false);
        assertEquals("确认签到", confirm.tvOk.getText().toString());
        TestBackend.click(confirm.tvOk);
        waitForToast("签到成功");
        // After signing in, the OK button no longer takes taps.
        assertFalse(confirm.tvOk.isClickable());
        assertEquals("已签到", classOf(schedule(2), 4).State);
    }

    @Test
    public void bookingWithoutAUsableCardIsRefused() {
        // This member's only card is used up (see the last test), so the backend refuses the
        // booking.
        TestBackend.login("13800000002", "654321");
        ConfirmActivity confirm = confirm(classOf(schedule(2), 4), true);
        TestBackend.click(confirm.tvOk);
        waitForToast("没有可用的课时卡或课时不足");
        // The refusal leaves the class open for booking.
        assertEquals("可预约", classOf(schedule(2), 4).State);
    }

    @Test
    public void signInRecordsListTheMembersClasses() {
        TestBackend.login("13800000000", "123456");
        final AttendListActivity list = Robolectric.buildActivity(AttendListActivity.class).setup().get();
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // Waiting for at least two records means the list has loaded, rather than being
                // seen before its reply arrives.
                return list.recyclerView.getAdapter().getItemCount() >= 2;
            }
        });
        View first = VenueJobsTest.row(list.recyclerView, 0);
        assertEquals("舞秀古典舞工作室", text(first, R.id.tvShopName));
        // The class time is shown as HH:mm-HH:mm; the digits themselves depend on the seeded
        // times.
        assertTrue(text(first, R.id.tvCourseTime).matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d"));
    }

    private AttendQrActivity qrScreen(boolean isAttend) {
        // isAttend chooses which code the screen shows. The tests open it with false for the
        // member's own code and with true for the sign-in code.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendQrActivity.class).putExtra("isAttend", isAttend);
        return Robolectric.buildActivity(AttendQrActivity.class, intent).setup().get();
    }

    private static Drawable waitForCode(final AttendQrActivity qr, final Drawable old) {
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // A redraw puts a new Drawable object on the image view. Waiting for one that is
                // not old lets a test see the second code, not the first.
                return qr.ivQrCode.getDrawable() != null && qr.ivQrCode.getDrawable() != old;
            }
        });
        return qr.ivQrCode.getDrawable();
    }

    @Test
    public void myQrCodeShowsTheMembersSignInCode() {
        TestBackend.login("13800000000", "123456");
        final AttendQrActivity qr = qrScreen(false);
        assertNotNull(waitForCode(qr, null));
        // The name can arrive after the code, so it is waited for separately.
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return qr.tvName.getText().toString().equals("小舞");
            }
        });
        // With isAttend false, the code comes from the member's own QR route.
        assertTrue(TestBackend.log().contains("POST /Member/MySignInQrCode"));
    }

    @Test
    public void homeSignInEntryShowsTheFirstStudentsCodeAndChoosingAnotherRedrawsIt() {
        TestBackend.login("13800000000", "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home screen's sign-in entry opens the QR screen. That intent is used below, with
        // whatever extras the home screen puts in it.
        TestBackend.click(home.findViewById(R.id.ll_Attend));
        final AttendQrActivity qr = Robolectric.buildActivity(AttendQrActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Drawable first = waitForCode(qr, null);
        assertEquals("小舞", qr.tvName.getText().toString());
        // The switch is shown for this member, whose students include a second one.
        assertEquals(View.VISIBLE, qr.tvSwitch.getVisibility());

        TestBackend.click(qr.tvSwitch);
        // The student list is inside the popup that the switch opened.
        RecyclerView students = (RecyclerView) qr.popupWindow.getContentView().findViewById(R.id.rvStudents);
        View second = VenueJobsTest.row(students, 1);
        assertEquals("10002", text(second, R.id.tvStudentNum));
        // Choosing a student renames the screen at once, closes the popup, and later replaces the
        // code.
        TestBackend.click(second.findViewById(R.id.llHolder));
        assertEquals("朵朵", qr.tvName.getText().toString());
        assertFalse(qr.popupWindow.isShowing());
        assertNotSame(first, waitForCode(qr, first));
    }

    @Test
    public void signInCodeWithoutBoundStudentsSaysSo() {
        TestBackend.login("13800000001", "123456");
        AttendQrActivity qr = qrScreen(true);
        waitForToast("暂无绑定学员");
        // With no bound students, the switch stays hidden.
        assertEquals(View.GONE, qr.tvSwitch.getVisibility());
    }

    private static RecyclerView cardPage(final CardActivity cards, final int page) {
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // The pager gets its adapter only after the screen is set up, so selecting a page
                // before this would fail.
                return cards.viewPager.getAdapter() != null;
            }
        });
        cards.viewPager.setCurrentItem(page);
        // Idling lets the pager create the selected page's fragment and its view.
        shadowOf(Looper.getMainLooper()).idle();
        // instantiateItem returns the fragment the pager already holds for this page, so its view
        // is the one showing the rows.
        final View view = ((Fragment) cards.viewPager.getAdapter().instantiateItem(cards.viewPager, page)).getView();
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // Loading is finished once the page's refresh indicator stops; only then is the
                // row count final.
                return !((SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout)).isRefreshing();
            }
        });
        return (RecyclerView) view.findViewById(R.id.recyclerView);
    }

    @Test
    public void classCardsListTheCardsOfAllTheMembersStudentsAndOpenTheirDetail() {
        TestBackend.login("13800000000", "123456");
        final CardActivity cards = Robolectric.buildActivity(CardActivity.class).setup().get();
        RecyclerView usable = cardPage(cards, 0);
        // Page 0 lists this member's two usable cards, with the classical dance card first.
        assertEquals(2, usable.getAdapter().getItemCount());
        assertEquals("街舞10课时卡", text(VenueJobsTest.row(usable, 1), R.id.tvName));
        View row = VenueJobsTest.row(usable, 0);
        assertEquals("古典舞20课时卡", text(row, R.id.tvName));
        assertTrue(text(row, R.id.tvExpiration).matches("有效期至：\\d{4}年\\d\\d月\\d\\d日"));
        TestBackend.click(row);
        Intent next = shadowOf(cards).getNextStartedActivity();
        assertEquals(CardDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail intent carries the tapped card's model, card 1.
        assertEquals(1, ((MyHourCardModel) next.getSerializableExtra("model")).Id);

        CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class, next).setup().get();
        assertEquals("古典舞20课时卡", detail.tvName.getText().toString());
        assertEquals("舞秀古典舞工作室", detail.tvWorkShopName.getText().toString());
        // The total is given to the string format as "20.0", not as "20".
        assertEquals(detail.getString(R.string.total_hour, "20.0"), detail.tvTotal.getText().toString());
        assertTrue(detail.tvValidity.getText().toString().matches("有效期：\\d{4}年.* 至 \\d{4}年.*"));
    }

    @Test
    public void aUsedUpCardIsListedUnderInvalidCards() {
        TestBackend.login("13800000002", "654321");
        CardActivity cards = Robolectric.buildActivity(CardActivity.class).setup().get();
        // This member's used-up card is on page 1. cardPage selects the page again each time it is
        // called, so the three calls below each wait for their own page.
        assertEquals(1, cardPage(cards, 1).getAdapter().getItemCount());
        assertEquals("街舞10课时卡", text(VenueJobsTest.row(cardPage(cards, 1), 0), R.id.tvName));
        assertEquals(0, cardPage(cards, 0).getAdapter().getItemCount());
    }
}
