/*
 * Robolectric tests that open NewsListActivity the way a member does. They click a home screen
 * entry and build the list from the intent that click starts, then check the list's title, its
 * rows and what tapping a row opens. setUp logs a member in after TestBackend.start, so every test
 * here runs signed in. The tests read the list screen's recyclerView, tvTitle and mLayout fields
 * directly. The refresh test also counts request markers in TestBackend.log.
 */
package cn.privavik.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.privavik.TestBackend;
import cn.privavik.wuxiu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * News and tutorials: the home screen's entries open the lists, a row opens its article page or
 * its video.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.login("13800000000", "123456");
    }

    /** Clicks the home screen's entry and opens the list screen it starts, as the member sees it. */
    private NewsListActivity openFromHome(int entryId) {
        // Each call builds a fresh HomeActivity. The intent started by the entry click is passed
        // to NewsListActivity, so whatever that entry put into the intent selects which list is
        // shown.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(entryId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsListActivity.class.getName(), next.getComponent().getClassName());
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, next).setup().get();
        final RecyclerView rows = list.recyclerView;
        // Waits for child views rather than just adapter items, because rowTitle reads laid-out
        // children by index.
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return rows.getChildCount() > 0;
            }
        });
        return list;
    }

    private static String rowTitle(RecyclerView rows, int position) {
        // Indexes child views, not adapter positions; the two match only while the first row is
        // the first child.
        return ((TextView) rows.getChildAt(position).findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void newsEntryListsTheNewsAndARowOpensItsArticle() {
        NewsListActivity list = openFromHome(R.id.ll_Info);
        assertEquals("资讯", list.tvTitle.getText().toString());
        // The pinned article comes first.
        assertEquals("春季古典舞班开始招生", rowTitle(list.recyclerView, 0));

        // The row's llHolder is the click target. The article opens in WebViewActivity, and the
        // URL its web view last loaded is checked.
        list.recyclerView.getChildAt(0).findViewById(R.id.llHolder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        assertEquals("http://admin.mall.example/News/GetNewsDetail?id=1", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void tutorialEntryListsTheTutorialsAndARowOpensItsVideo() {
        NewsListActivity list = openFromHome(R.id.ll_Course);
        assertEquals("教程", list.tvTitle.getText().toString());
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        assertEquals("软开度练习的五个要点", rowTitle(list.recyclerView, 0));

        // Tutorial rows open BrowserVideoActivity instead, and its web view must have loaded the
        // detail page for id 3.
        list.recyclerView.getChildAt(0).findViewById(R.id.llHolder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(BrowserVideoActivity.class.getName(), next.getComponent().getClassName());
        BrowserVideoActivity video = Robolectric.buildActivity(BrowserVideoActivity.class, next).setup().get();
        assertEquals("http://admin.mall.example/News/GetNewsDetail?id=3", shadowOf(video.webView).getLastLoadedUrl());
    }

    @Test
    public void pullingToRefreshReloadsTheListInPlace() {
        final NewsListActivity list = openFromHome(R.id.ll_Info);
        final int shown = list.recyclerView.getAdapter().getItemCount();
        // Counts the newsType=0 markers through the split length. For example, a log with two such
        // markers in its middle splits into three pieces, and each further request adds one piece.
        int requests = TestBackend.log().split("newsType=0").length;

        // onRefresh is called directly, and the layout must report that it is refreshing at once,
        // before any idling.
        list.onRefresh();
        assertTrue(list.mLayout.isRefreshing());
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return !list.mLayout.isRefreshing();
            }
        });
        // Exactly one more newsType=0 request, with the same item count and the same first title,
        // shows that the list was reloaded in place rather than appended to.
        assertEquals(requests + 1, TestBackend.log().split("newsType=0").length);
        assertEquals(shown, list.recyclerView.getAdapter().getItemCount());
        assertEquals("春季古典舞班开始招生", rowTitle(list.recyclerView, 0));
    }
}
