/*
 * Tests the course screens: the course list, a course's page, the other-course page, the order
 * form, a venue's online courses, the member's orders and the payment result. Each test starts the
 * backend, builds one activity with Robolectric from an intent carrying an id extra, and waits
 * with TestBackend.idleUntil until the screen's asynchronous load shows up in its views. It then
 * checks the view texts and the intent of the next started activity, which is how one screen's id
 * reaches the next. Tests that need a member log in themselves; orderACard creates the order that
 * the order screens read.
 */
package cn.privavik.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import cn.privavik.TestBackend;
import cn.privavik.wuxiu.R;
import info.evdedor.newsdk.GoodsApi;
import info.evdedor.newsdk.callbacks.SingleDataCallback;
import info.evdedor.newsdk.models.CreateOrder;
import info.evdedor.newsdk.models.GoodsDetailModel;
import info.evdedor.newsdk.models.GoodsPage;
import info.evdedor.newsdk.results.SingleDataResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Courses on sale (class cards), a course's page, the member's course orders and the payment result.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    /**
     * Runs before each test and logs no one in, so tests that need a member must call
     * TestBackend.login themselves.
     */
    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /**
     * Builds the launch intent for screen with one int extra, the form in which these screens take
     * goodsId, WorkShopId or memberId.
     */
    private static Intent intentFor(Class<?> screen, String key, int value) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
    }

    /**
     * Throws ClassCastException if the view with that id under parent is not a TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the other-course count as well as the name, so callers can read either field, or
     * the list of other courses, as soon as this returns.
     */
    private CourseDetailActivity openCourse(int goodsId) {
        final CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class,
                intentFor(CourseDetailActivity.class, "goodsId", goodsId)).setup().get();
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return detail.courseName.length() > 0 && detail.otherCourseNum.length() > 0;
            }
        });
        return detail;
    }

    @Test
    public void courseListShowsTheCoursesOnSaleAndOpensOne() {
        final CourseListActivity list = Robolectric.buildActivity(CourseListActivity.class).setup().get();
        // The list counts as loaded once its pull-to-refresh indicator has stopped.
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return !list.layout.isRefreshing();
            }
        });
        // The row is bound by the adapter itself, so its texts are what the list would draw; a tap
        // on it must pass goodsId 1, the same course that openCourse(1) shows.
        assertEquals(4, list.mRecyclerView.getAdapter().getItemCount());
        View first = VenueJobsTest.row(list.mRecyclerView, 0);
        assertEquals("古典舞20课时卡", text(first, R.id.tvName));
        assertEquals("舞秀古典舞工作室", text(first, R.id.tvShop));
        TestBackend.click(first);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("goodsId", 0));
    }

    @Test
    public void coursePageShowsTheCourseAndTheVenuesOtherCourses() {
        CourseDetailActivity detail = openCourse(1);
        assertEquals("古典舞20课时卡", detail.courseName.getText().toString());
        // The expected price is Java's plain printing of a double (1800.0), unlike the order total
        // below, which is formatted to the cent.
        assertEquals("1800.0", detail.price.getText().toString());
        assertEquals("舞秀古典舞工作室", detail.venueName.getText().toString());
        // The expected text is built from the same string resource with count 1, so it follows any
        // change to the resource's wording.
        assertEquals(detail.getString(R.string.recommend_course_num, 1), detail.otherCourseNum.getText().toString());
        ListView others = detail.listViewOtherCourses;
        // Clicks the first other course with a view from the list's own adapter; it must open
        // goodsId 2, not the course already shown.
        others.performItemClick(others.getAdapter().getView(0, null, others), 0, 0);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CourseOtherDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("goodsId", 0));
    }

    @Test
    public void coursesVenueLogoOpensTheVenue() {
        CourseDetailActivity detail = openCourse(3);
        TestBackend.click(detail.venueLogo);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), next.getComponent().getClassName());
        // Course 3 belongs to venue 2, and ShopDetailActivity takes the venue's id under the key
        // "ID".
        assertEquals(2, next.getIntExtra("ID", 0));
    }

    @Test
    public void buyNowOnTheOtherCoursePageOpensTheOrderFormForIt() {
        final CourseOtherDetailActivity detail = Robolectric.buildActivity(CourseOtherDetailActivity.class,
                intentFor(CourseOtherDetailActivity.class, "goodsId", 2)).setup().get();
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return detail.courseName.length() > 0;
            }
        });
        assertEquals("民族舞10课时卡", detail.courseName.getText().toString());
        TestBackend.click(detail.findViewById(R.id.tvBuyNow));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), next.getComponent().getClassName());
        // The order form receives the whole course as a Serializable under "Model", not only its
        // id.
        assertEquals(2, ((GoodsDetailModel) next.getSerializableExtra("Model")).Id);
    }

    @Test
    public void orderTotalOfAPriceWithCentsIsRoundedToTheCent() {
        GoodsDetailModel goods = new GoodsDetailModel();
        goods.GoodsName = "体验课";
        goods.BasePrice = 19.9;
        goods.GoodsLogoKeys = new ArrayList<>();
        // The course is built locally with no logo keys, so this test needs nothing from the
        // backend.
        CreateOrderActivity order = Robolectric.buildActivity(CreateOrderActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), CreateOrderActivity.class).putExtra("Model", goods)).setup().get();
        TestBackend.click(order.findViewById(R.id.ibtn_plus));
        TestBackend.click(order.findViewById(R.id.ibtn_plus));
        // Two presses of plus make the quantity 3 in this test, and 3 × 19.9 in double arithmetic
        // is 59.699999999999996; only rounding to two decimals gives 59.70, while truncating would
        // show 59.69.
        assertEquals("¥59.70", order.tvCost.getText().toString());
    }

    @Test
    public void unknownCourseShowsTheServersMessageAndContactAndBuyDoNothing() {
        TestBackend.login("13800000000", "123456");
        // Both page types get goodsId 99, which the backend answers with the "课程不存在" message
        // instead of a course.
        Class<?>[] screens = {CourseDetailActivity.class, CourseOtherDetailActivity.class};
        for (Class<?> screen : screens) {
            // Clears the toasts of the previous pass, so the wait below can only end on this
            // page's own toast.
            ShadowToast.reset();
            Activity page = Robolectric.buildActivity(screen.asSubclass(Activity.class),
                    intentFor(screen, "goodsId", 99)).setup().get();
            TestBackend.idleUntil(new TestBackend.Condition() {
                @Override
                public boolean holds() {
                    return ShadowToast.showedToast("课程不存在");
                }
            });
            assertEquals(0, ((TextView) page.findViewById(R.id.tv_class_name)).length());
            TestBackend.click(page.findViewById(R.id.ll_contactUs));
            TestBackend.click(page.findViewById(R.id.tvBuyNow));
            // With no course loaded, the name stays empty and neither contact nor buy starts a
            // screen.
            assertNull(shadowOf(page).getNextStartedActivity());
        }
    }

    @Test
    public void venuesOnlineCoursesListOnlyThatVenuesCourses() {
        final CourseOnlineActivity online = Robolectric.buildActivity(CourseOnlineActivity.class,
                intentFor(CourseOnlineActivity.class, "WorkShopId", 1)).setup().get();
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return !online.layout.isRefreshing();
            }
        });
        // The footer reads "已加载完毕" once the venue's courses fit in the pages already loaded.
        assertEquals("已加载完毕", online.lvFootText.getText().toString());
        ListView list = online.listView;
        // The adapter count includes header and footer views, so subtracting both leaves the
        // course rows: 2 for venue 1.
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount());
        // Asks for position header count + 1, the second course row, whatever the number of
        // headers.
        View second = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals("民族舞10课时卡", text(second, R.id.tv_title));
        TestBackend.click(second.findViewById(R.id.ll_item_holder));
        Intent next = shadowOf(online).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("goodsId", 0));
    }

    /** Member 3 buys a class card through the SDK; the order waits for payment. */
    private int orderACard() {
        TestBackend.login("13800000002", "654321");
        // Carries the response out of the callback, so the wait below can see when it has arrived.
        final AtomicReference<SingleDataResult<CreateOrder>> created = new AtomicReference<>();
        new GoodsApi(RuntimeEnvironment.getApplication()).createOrder("alipay", "阿杰", 3, 1, 880, 880, false,
                new SingleDataCallback<CreateOrder>(CreateOrder.class) {
                    @Override
                    public void onResponse(SingleDataResult<CreateOrder> response) {
                        created.set(response);
                    }
                });
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return created.get() != null;
            }
        });
        assertTrue(created.get().isSuccess());
        // The new order's id, which the order list and the order detail must pass on unchanged.
        return created.get().getData().Id;
    }

    @Test
    public void myOrdersListTheCourseOrderAndItsDetailOffersPayment() {
        int orderId = orderACard();
        // memberId 3 is the member logged in by orderACard, so this list must include the order
        // just created.
        final MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class,
                intentFor(MyOrderActivity.class, "memberId", 3)).setup().get();
        final RecyclerView list = orders.mRecyclerView;
        // Row 0 is a venue group; its llDetails holds one line per ordered course, and the first
        // line is the card just bought.
        View studio = VenueJobsTest.row(list, 0);
        assertEquals("律动街舞中心", text(studio, R.id.tvShopName));
        View line = ((LinearLayout) studio.findViewById(R.id.llDetails)).getChildAt(0);
        assertEquals("街舞10课时卡", text(line, R.id.tvName));
        TestBackend.click(line);
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(orderId, next.getIntExtra("orderId", 0));

        // The detail is built from the very intent the list started, so it receives the orderId
        // that the list put in.
        final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return detail.tvGoodsName.length() > 0;
            }
        });
        assertEquals("街舞10课时卡", detail.tvGoodsName.getText().toString());
        // The bottom bar with the pay button is shown because the order is still waiting for
        // payment.
        assertEquals(View.VISIBLE, detail.llBottom.getVisibility());
        TestBackend.click(detail.findViewById(R.id.btnUserPay));
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderId, pay.getIntExtra("orderId", 0));
        // needPay must equal 880, the amount given to createOrder.
        assertEquals(880, pay.getDoubleExtra("needPay", 0), 0.001);
    }

    @Test
    public void payResultShowsTheOrderAndTheFailedPayment() {
        GoodsPage course = new GoodsPage();
        course.setGoodsName("街舞10课时卡");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class)
                .putExtra("model", course).putExtra("serialNum", 1234).putExtra("result", "fail")
                .putExtra("totalPrice", 880.0).putExtra("orderTime", "2024-05-01 10:00");
        // The screen takes everything it shows from the extras, so no wait on the backend is
        // needed.
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, intent).setup().get();
        assertEquals("街舞10课时卡", result.tvProductName.getText().toString());
        assertEquals("1234", result.tvOrderSerialNumber.getText().toString());
        assertEquals("支付失败", result.tvResult.getText().toString());
        // A "fail" result shows the failure icon and hides the success one.
        assertEquals(View.VISIBLE, result.ivFail.getVisibility());
        assertEquals(View.GONE, result.ivSuccess.getVisibility());
    }
}
