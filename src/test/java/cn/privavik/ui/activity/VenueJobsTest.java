/*
 * Exercises the venue list, venue page, teacher list and teacher page against TestBackend, which
 * is restarted before each test. Screens are built with Robolectric, and because replies arrive
 * later, the tests wait on visible state before asserting: a filled name, a non-empty adapter, or
 * an alert text. row waits until a RecyclerView has laid out a position and returns that row's
 * view, which tests read or click. Navigation is checked through the intent the shadow activity
 * records as next started, and that intent can then build the target screen. openVenue and
 * waitForAlert wrap the waits that several tests share.
 */
package cn.privavik.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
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
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.privavik.TestBackend;
import cn.privavik.wuxiu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Venues and their teachers: the venue list, a venue's page, its teachers and a teacher's page.
 */
@RunWith(RobolectricTestRunner.class)
public class VenueJobsTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** The row the list shows at this position, once the list has laid it out. */
    static View row(final RecyclerView list, final int position) {
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The value goes in as an int, so screens read it with getIntExtra. The venue page takes its
     * id under "ID" and the teacher list under "VenueId".
     */
    private static Intent intentFor(Class<?> screen, String key, int value) {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
    }

    /**
     * Returns only once the name, at least one teacher row and the banner pager's adapter are all
     * present. Tests can then assert on any of them or click straight away.
     */
    private ShopDetailActivity openVenue(int venueId) {
        final ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class,
                intentFor(ShopDetailActivity.class, "ID", venueId)).setup().get();
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // A null adapter on the banner's pager is treated as pictures not yet shown.
                return detail.tvVenueName.length() > 0 && detail.couchHolder.getAdapter().getItemCount() > 0
                        && pages(detail.rlBanner).getAdapter() != null;
            }
        });
        return detail;
    }

    @Test
    public void homeVenueEntryListsTheVenuesNearestFirstFromTheDevicesFix() {
        TestBackend.login("13800000000", "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home entry only starts the list screen. The test then builds that screen from the
        // recorded intent, so it gets the same extras.
        TestBackend.click(home.findViewById(R.id.ll_Venue));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ShopListActivity.class.getName(), next.getComponent().getClassName());

        // Location is granted before the list is built. refusingTheLocationPermissionSaysSo covers
        // the refused case.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        final ShopListActivity list = Robolectric.buildActivity(ShopListActivity.class, next).setup().get();
        // Waits through locateUntil until the refresh layout is no longer refreshing.
        TestBackend.locateUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return !list.mLayout.isRefreshing();
            }
        });
        assertEquals(3, list.mRecyclerView.getAdapter().getItemCount());
        // Expected names in list order. The loop below also checks that this order is nearest
        // first.
        String[] names = {"青禾瑜伽馆", "律动街舞中心", "舞秀古典舞工作室"};
        double nearer = 0;
        for (int i = 0; i < names.length; i++) {
            View row = row(list.mRecyclerView, i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tvVenueName)).getText().toString());
            String text = ((TextView) row.findViewById(R.id.tv_venue_distance)).getText().toString();
            // Each distance text has two decimals and a unit, either m or km.
            assertTrue(text, text.matches("\\d+\\.\\d{2}(m|km)"));
            // Converts to metres for comparison. For example, "1.25km" strips to 1.25 and times
            // 1000 gives 1250, while "850.00m" stays 850.
            double distance = Double.parseDouble(text.replaceAll("k?m$", "")) * (text.endsWith("km") ? 1000 : 1);
            // The unit switches at 1000 metres: km exactly when the distance is at least 1000, m
            // below it.
            assertEquals(text.endsWith("km"), distance >= 1000);
            // nearer starts at 0 and carries the previous row's distance, so each row must be no
            // nearer than the one above it.
            assertTrue(distance >= nearer);
            nearer = distance;
        }
        TestBackend.click(row(list.mRecyclerView, 1));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The page is opened with the clicked row's item Id under "ID", the same key openVenue
        // passes.
        assertEquals(list.items.get(1).Id, detail.getIntExtra("ID", 0));
    }

    /**
     * The banner's first child is taken to be its ViewPager. The cast throws ClassCastException if
     * the banner holds some other view there.
     */
    private static ViewPager pages(BGABanner banner) {
        return (ViewPager) banner.getChildAt(0);
    }

    @Test
    public void venuePageShowsTheVenueItsPicturesAndTeachers() {
        ShopDetailActivity detail = openVenue(1);
        assertEquals("舞秀古典舞工作室", detail.tvVenueName.getText().toString());
        assertEquals(2, pages(detail.rlBanner).getAdapter().getCount());
        assertEquals(2, detail.couchHolder.getAdapter().getItemCount());
        assertEquals("林老师", ((TextView) row(detail.couchHolder, 0).findViewById(R.id.tvName)).getText().toString());
        // Clicking the second teacher row opens the teacher page for that teacher's id.
        TestBackend.click(row(detail.couchHolder, 1));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(TeacherInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("teacherId", 0));
    }

    @Test
    public void venueChatButtonStartsAPrivateChatWithTheVenue() {
        TestBackend.login("13800000000", "123456");
        ShopDetailActivity detail = openVenue(2);
        TestBackend.click(detail.findViewById(R.id.ll_consult));
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat target and title travel as query parameters of the intent's data URI: the venue
        // id as text and the venue's name.
        assertEquals("2", chat.getData().getQueryParameter("targetId"));
        assertEquals("律动街舞中心", chat.getData().getQueryParameter("title"));
    }

    @Test
    public void venueCallButtonDialsTheVenuePhone() {
        ShopDetailActivity detail = openVenue(1);
        TestBackend.click(detail.findViewById(R.id.ll_call));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-55550101", dial.getData().toString());
    }

    @Test
    public void venueDynamicsLinkOpensTheVenuesDynamics() {
        ShopDetailActivity detail = openVenue(1);
        TestBackend.click(detail.tvDynamicNum);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShopDynamicActivity.class.getName(), next.getComponent().getClassName());
        // Builds the dynamics screen from the recorded intent to check that the venue's name
        // reached it as its title.
        ShopDynamicActivity dynamics = Robolectric.buildActivity(ShopDynamicActivity.class, next).setup().get();
        assertEquals("舞秀古典舞工作室", ((TextView) dynamics.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void unknownVenueShowsTheServersMessageAndItsButtonsDoNothing() {
        TestBackend.login("13800000000", "123456");
        // Built directly rather than through openVenue, whose wait would never end, because an
        // unknown venue leaves the name empty.
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class,
                intentFor(ShopDetailActivity.class, "ID", 99)).setup().get();
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.showedToast("场馆不存在");
            }
        });
        assertEquals(0, detail.tvVenueName.length());
        // With no venue loaded, the call, chat and dynamics buttons must start nothing.
        TestBackend.click(detail.findViewById(R.id.ll_call));
        TestBackend.click(detail.findViewById(R.id.ll_consult));
        TestBackend.click(detail.tvDynamicNum);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void teacherCountOpensTheVenuesTeacherList() {
        ShopDetailActivity detail = openVenue(1);
        TestBackend.click(detail.findViewById(R.id.tv_couches));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(TeacherListActivity.class.getName(), next.getComponent().getClassName());

        final TeacherListActivity list = Robolectric.buildActivity(TeacherListActivity.class, next).setup().get();
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return list.mList.getAdapter().getItemCount() > 0;
            }
        });
        assertEquals(2, list.mList.getAdapter().getItemCount());
        // Both of venue 1's teachers are listed, and the alert shows the end-of-list text.
        assertEquals("加载完毕", list.tvAlert.getText().toString());
        View first = row(list.mList, 0);
        assertEquals("林老师", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
        // The click goes to the row's rlHolder rather than the row itself, since that view carries
        // the handler.
        TestBackend.click(first.findViewById(R.id.rlHolder));
        assertEquals(1, shadowOf(list).getNextStartedActivity().getIntExtra("teacherId", 0));
    }

    @Test
    public void teacherListScrolledThenLeftAndReopenedStillListsTheTeachers() {
        ActivityController<TeacherListActivity> controller = Robolectric.buildActivity(TeacherListActivity.class,
                intentFor(TeacherListActivity.class, "VenueId", 1)).setup();
        TeacherListActivity list = controller.get();
        // Each reply sets the alert text, and waitForAlert clears it after seeing it. Each wait
        // below therefore needs a newer reply.
        waitForAlert(list);
        // A short screen: the two rows don't fit, so the member can scroll, asking for the next page.
        list.mList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.mList.layout(0, 0, 1080, 100);
        // Scrolls half the height of the 100-pixel-tall list.
        list.mList.scrollBy(0, 50);
        waitForAlert(list);
        // Leaves the screen and comes back. The reload must still end with two rows, neither
        // doubled nor dropped.
        controller.pause().stop().restart().resume();
        waitForAlert(list);
        assertEquals(2, list.mList.getAdapter().getItemCount());
    }

    /** Until the list has handled a reply: each one of this venue's says "加载完毕". */
    private static void waitForAlert(final TeacherListActivity list) {
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return list.tvAlert.getText().toString().equals("加载完毕");
            }
        });
        // Clearing the text means the next wait succeeds only on a later reply, not on this one.
        list.tvAlert.setText("");
    }

    @Test
    public void teacherPageShowsTheTeacherAndOpensTheirVenue() {
        final TeacherInfoActivity info = Robolectric.buildActivity(TeacherInfoActivity.class,
                intentFor(TeacherInfoActivity.class, "teacherId", 3)).setup().get();
        // The header is row 0 of the teacher page's list. Its name fills in only after the teacher
        // arrives, so the wait checks the text rather than the row's presence.
        final View header = row(info.recyclerView, 0);
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return ((TextView) header.findViewById(R.id.tvName)).getText().toString().equals("陈老师");
            }
        });
        assertEquals("律动街舞中心", ((TextView) header.findViewById(R.id.tvShopName)).getText().toString());
        assertEquals("街舞比赛冠军，擅长少儿街舞。", ((TextView) header.findViewById(R.id.tvDescription)).getText().toString());
        TestBackend.click(header.findViewById(R.id.rlShopHolder));
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), next.getComponent().getClassName());
        // Opens the teacher's venue by its id, here 2, the venue whose name the header shows.
        assertEquals(2, next.getIntExtra("ID", 0));
    }

    @Test
    public void teacherPageListsTheTeachersOwnDynamics() {
        final TeacherInfoActivity info = Robolectric.buildActivity(TeacherInfoActivity.class,
                intentFor(TeacherInfoActivity.class, "teacherId", 1)).setup().get();
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // A count above one means dynamics follow the header at position 0.
                return info.recyclerView.getAdapter().getItemCount() > 1;
            }
        });
        assertEquals(View.GONE, info.tvNoData.getVisibility());
        // Row 1 is the first dynamic, and it shows its teacher's name.
        assertEquals("林老师", ((TextView) row(info.recyclerView, 1).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void refusingTheLocationPermissionSaysSo() {
        ShopListActivity list = Robolectric.buildActivity(ShopListActivity.class).setup().get();
        // Calls the permission callback directly with a denial of coarse location, the result the
        // screen gets when the member refuses.
        list.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals(list.getString(R.string.permission_location_denied), ShadowToast.getTextOfLatestToast());
        // No venues are loaded after a refusal.
        assertEquals(0, list.items.size());
    }
}
