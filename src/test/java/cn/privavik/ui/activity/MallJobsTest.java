/*
 * Robolectric tests for the mall screens: MallActivity's course grid, GoodsListActivity,
 * SearchActivity, and GoodsDetailActivity with its buy popup. Each is checked through the rows it
 * shows, the toasts it raises and the intents it starts next. The static helpers are
 * package-visible, and HomeJobsTest reuses receiverGoesAtStop. row waits for adapter items and
 * forces a layout before it reads a view holder. openGoods waits until the goods name has loaded,
 * and buy then drives the quantity popup, so tests chain them in that order. The member logged in
 * with the second number is expected to have no address.
 */
package cn.privavik.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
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
 * The mall's jobs: the course grid, the goods list, searching it by keyword and opening a goods.
 */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** Waits until the list has rows and lays them out; returns the row at the position. */
    /** Logs the member in and forgets the screens and toasts of the login. */

    static View row(final RecyclerView list, int position) {
        // Waits until the adapter has at least one item, then measures and lays the list out at a
        // fixed 720 by 4000 pixels. This matters because findViewHolderForAdapterPosition only
        // finds holders that have been laid out; without the layout it returns null and the
        // itemView access throws. A position that does not fit in the 4000-pixel height would
        // likewise get no holder.
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the text of the view with that id under the parent. A missing id or a view that is not
     * a TextView makes this throw.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void mallGridShowsTheCourseGoodsAndItsSearchOpensSearch() {
        TestBackend.login("13800000000", "123456");
        MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        View first = row((RecyclerView) mall.findViewById(R.id.recyclerView), 0);
        assertEquals("古典舞20课时卡", text(first, R.id.tvName));
        assertEquals("¥1800.00", text(first, R.id.tvPrice));

        // Here the whole course row is the click target. In the goods list below, the click goes
        // to the row's llHolder child instead.
        TestBackend.click(first);
        Intent detail = shadowOf(mall).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first course row must carry goods id 1 in its goodsId extra; 0 is only the fallback
        // for a missing extra.
        assertEquals(1, detail.getIntExtra("goodsId", 0));

        // Clicking the search field itself must start SearchActivity.
        TestBackend.click(mall.findViewById(R.id.etSearch));
        assertEquals(SearchActivity.class.getName(),
                shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
    }

    /** The new-message receiver a tab screen registers at start goes again at stop. */
    static void receiverGoesAtStop(Class<? extends Activity> screen) {
        // Only create is run at first, so before counts the receivers present before the screen's
        // start registers its own.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).create();
        int before = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        // After a full start-to-stop cycle the count must be back to before, so a receiver that is
        // registered at start but not removed at stop fails here.
        controller.start().resume().pause().stop();
        assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
        // Starting again must add exactly one receiver. This shows that the stop above removed a
        // real receiver, rather than none having been registered at all.
        controller.start();
        assertEquals(before + 1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }

    @Test
    public void mallAndGoodsListReceiversGoAtStop() {
        TestBackend.login("13800000000", "123456");
        receiverGoesAtStop(MallActivity.class);
        receiverGoesAtStop(GoodsListActivity.class);
    }

    @Test
    public void goodsListShowsTheGoodsAndOpensOne() {
        TestBackend.login("13800000000", "123456");
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.recyclerView);
        View first = row(grid, 0);
        // Read after row has already waited for the adapter to fill, so the count of three
        // reflects the loaded list.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("TPE瑜伽垫", text(first, R.id.tvName));
        assertEquals("¥129.00/张", text(first, R.id.tvUnitPrice));

        // The goods list's click target is the row's llHolder, and the detail intent for the first
        // row must carry goods id 3.
        TestBackend.click(first.findViewById(R.id.llHolder));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("goodsId", 0));
    }

    @Test
    public void searchShowsHotKeywordsAndOpensTheGoodsOfTheKeyword() {
        TestBackend.login("13800000000", "123456");
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final GridView hotKeys = (GridView) search.findViewById(R.id.gvHotKeys);
        // Waits for exactly three hot keywords. The one at index 1 is the same keyword that is
        // typed into the search field below.
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return hotKeys.getAdapter().getCount() == 3;
            }
        });
        assertEquals("舞鞋", hotKeys.getAdapter().getItem(1));

        ((EditText) search.findViewById(R.id.etSearch)).setText("舞鞋");
        // Searching with a non-empty keyword must start GoodsListActivity and finish
        // SearchActivity.
        TestBackend.click(search.findViewById(R.id.tvSearch));
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(search.isFinishing());

        // The started intent is fed into a new GoodsListActivity, so the list is built from
        // whatever search put into that intent, and it must narrow to a single goods.
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, next).setup().get();
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.recyclerView);
        assertEquals("牛皮软底舞鞋", text(row(grid, 0), R.id.tvName));
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void searchFromTheGoodsListReloadsItWithTheKeyword() {
        TestBackend.login("13800000000", "123456");
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.recyclerView);
        // Waits for the first load, so that the later wait observes the keyword reload and not the
        // initial fill.
        row(grid, 0);
        TestBackend.click(list.findViewById(R.id.ivSearch));
        Intent searchIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), searchIntent.getComponent().getClassName());

        Intent keyword = new Intent().putExtra("keyword", "瑜伽");
        // Delivers a RESULT_OK with a keyword extra as if SearchActivity had returned it, without
        // building SearchActivity. The list must then reload down to its single matching goods.
        shadowOf(list).receiveResult(searchIntent, Activity.RESULT_OK, keyword);
        final RecyclerView.Adapter adapter = grid.getAdapter();
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return adapter.getItemCount() == 1;
            }
        });
        assertEquals("TPE瑜伽垫", text(row(grid, 0), R.id.tvName));
    }

    @Test
    public void emptySearchShowsTheToastAndOpensNothing() {
        // Neither a login nor a keyword is given, so the prompt toast must show and no screen may
        // start.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TestBackend.click(search.findViewById(R.id.tvSearch));
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }
    /**
     * Builds the detail screen for the goods id with marketType 3. It then waits until the name
     * TextView under the content view is non-empty, which marks the goods as loaded.
     */
    static GoodsDetailActivity openGoods(int goodsId) {
        Intent intent = new Intent().putExtra("goodsId", goodsId).putExtra("marketType", 3);
        final GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return text(detail.findViewById(android.R.id.content), R.id.tvName).length() > 0;
            }
        });
        return detail;
    }

    /** Taps buy, sets the quantity in the popup and confirms it; returns the popup's view. */
    static View buy(GoodsDetailActivity detail, String quantity) {
        TestBackend.click(detail.findViewById(R.id.rbBuy));
        // The popup is found as the application's latest PopupWindow, so this relies on the buy
        // tap having opened one.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.etNumber)).setText(quantity);
        TestBackend.click(pop.findViewById(R.id.btnOk));
        return pop;
    }

    @Test
    public void goodsDetailShowsTheGoodsAndBuyingGoesToTheOrderWithTheDefaultAddress() {
        TestBackend.login("13800000000", "123456");
        final GoodsDetailActivity detail = openGoods(1);
        assertEquals("纯棉练功服", text(detail.findViewById(android.R.id.content), R.id.tvName));
        assertEquals("¥89.00", text(detail.findViewById(android.R.id.content), R.id.tvPrice));
        // This goods must show exactly one banner page.
        ViewPager pages = (ViewPager) ((BGABanner) detail.findViewById(R.id.RlBanner)).getChildAt(0);
        assertEquals(1, pages.getAdapter().getCount());

        buy(detail, "2");
        // The next start is only peeked while waiting, so the line below can still consume it.
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return shadowOf(detail).peekNextStartedActivity() != null;
            }
        });
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderEditActivity.class.getName(), order.getComponent().getClassName());
        // The quantity typed as the string "2" must arrive as the int extra chooseNumber 2,
        // together with the default address's contact and address.
        assertEquals(2, order.getIntExtra("chooseNumber", 0));
        assertEquals("小舞", order.getStringExtra("contact"));
        assertEquals("上海市上海市徐汇区虹桥路500弄2号301", order.getStringExtra("contactAddress"));
    }

    @Test
    public void buyingAGoodsThatFailedToLoadDoesNothing() {
        TestBackend.login("13800000000", "123456");
        // Goods 99 is expected to be missing. After its not-found toast, tapping buy must leave
        // the application without any popup window.
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("goodsId", 99)).setup().get();
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.showedToast("商品不存在");
            }
        });
        TestBackend.click(detail.findViewById(R.id.rbBuy));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void theYogaMatCanBeBoughtToo() {
        TestBackend.login("13800000000", "123456");
        final GoodsDetailActivity detail = openGoods(3);
        assertEquals("TPE瑜伽垫", text(detail.findViewById(android.R.id.content), R.id.tvName));
        buy(detail, "1");
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return shadowOf(detail).peekNextStartedActivity() != null;
            }
        });
        // The order screen is built from the started intent, which shows that the goods' name
        // reaches OrderEditActivity.
        OrderEditActivity order = Robolectric.buildActivity(OrderEditActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("TPE瑜伽垫", text(order.findViewById(android.R.id.content), R.id.tvGoodsName));
    }

    @Test
    public void buyingWithoutAnAddressGoesToAddingOne() {
        // The member logged in with this second number is expected to have no address, so buying
        // goes to adding one while still carrying quantity 1.
        TestBackend.login("13800000001", "123456");
        final GoodsDetailActivity detail = openGoods(2);
        buy(detail, "1");
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return shadowOf(detail).peekNextStartedActivity() != null;
            }
        });
        Intent add = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddAddressBeforeOrderActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(1, add.getIntExtra("chooseNumber", 0));
    }

    @Test
    public void quantityAboveTheStockIsRefused() {
        TestBackend.login("13800000000", "123456");
        GoodsDetailActivity detail = openGoods(1);
        // Quantity 101 is expected to be refused for goods 1: the quantity toast must show and no
        // screen may start.
        buy(detail, "101");
        assertEquals("请输入准确购买数量", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
