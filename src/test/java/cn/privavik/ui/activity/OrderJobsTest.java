/*
 * Drives a logged-in member's mall order screens under Robolectric against TestBackend. Each test
 * reaches a screen in one of two ways: through the goods detail (orderScreen, placeOrder), or by
 * building the activity straight from an Intent that carries an orderId (openOrder). Backend
 * replies are handled on the main looper, so each step that needs one loops it through
 * TestBackend.idleUntil until a condition holds before asserting. That condition may be an
 * activity finishing, a toast, a non-empty list or a filled text. Placing, cancelling, confirming
 * and evaluating change the backend's orders, and later lookups in the same test read those
 * changes back.
 */
package cn.privavik.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.privavik.TestBackend;
import cn.privavik.wuxiu.R;
import info.evdedor.newsdk.models.GoodsModel;

import static cn.privavik.ui.activity.MallJobsTest.buy;
import static cn.privavik.TestBackend.click;
import static cn.privavik.TestBackend.login;
import static cn.privavik.ui.activity.MallJobsTest.openGoods;
import static cn.privavik.ui.activity.MallJobsTest.row;
import static cn.privavik.ui.activity.MallJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mall orders of member 1 (who has a default address): placing one, paying (the billing stand-in
 * leaves it unpaid), the order list and detail, cancelling and evaluating.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Runs before each test. The backend is started before the login call, and every helper below
     * assumes that session exists.
     */
    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        login("13800000000", "123456");
    }

    /** The order screen as the goods detail opens it after buying the quantity. */
    private static OrderEditActivity orderScreen(int goodsId, String quantity) {
        // openGoods and buy come from MallJobsTest. Buying makes the goods detail start the order
        // screen, whose intent is then read from the detail's queue of started activities.
        final GoodsDetailActivity detail = openGoods(goodsId);
        buy(detail, quantity);
        // The wait uses peekNextStartedActivity, not getNextStartedActivity, so polling does not
        // consume the queued intent that is taken right after.
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return shadowOf(detail).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The order screen is built from the captured Intent, so it gets the same extras the
        // detail sent, such as the goods model the stock test reads back.
        return Robolectric.buildActivity(OrderEditActivity.class, intent).setup().get();
    }

    /**
     * Gives the root content view, under which MallJobsTest.text looks up a view by id.
     */
    private static View content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** Places the order of a free-shipping goods and returns the pay screen it opened. */
    private static Intent placeOrder() {
        // Goods 1 at quantity 2 is the free-shipping case. The two checks fix the shipment label
        // and the payable total before the order is confirmed.
        final OrderEditActivity order = orderScreen(1, "2");
        assertEquals("包邮", text(content(order), R.id.tvShipmentPrice));
        assertEquals("应付：￥178.00元", text(content(order), R.id.tvNeedPay));
        click(order.findViewById(R.id.btnConfirm));
        // Creating the order is asynchronous. The test waits for the order screen to finish before
        // it reads the queued intent.
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return order.isFinishing();
            }
        });
        // The returned Intent carries the needPay and orderId extras, which the callers read.
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        return pay;
    }

    /**
     * Opens the detail screen from a bare orderId extra, without going through the list. The wait
     * ends once tvNumber holds text, which means the order's reply has been bound to the views.
     */
    private static MemberOrderDetailActivity openOrder(int orderId) {
        Intent intent = new Intent().putExtra("orderId", orderId);
        final MemberOrderDetailActivity detail =
                Robolectric.buildActivity(MemberOrderDetailActivity.class, intent).setup().get();
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return text(content(detail), R.id.tvNumber).length() > 0;
            }
        });
        return detail;
    }

    @Test
    public void placingAnOrderOpensPaymentWhichLeavesItUnpaid() {
        Intent pay = placeOrder();
        // needPay is a double, so it is compared within a 0.001 tolerance.
        assertEquals(178.0, pay.getDoubleExtra("needPay", 0), 0.001);
        final OrderPayActivity payScreen = Robolectric.buildActivity(OrderPayActivity.class, pay).setup().get();
        assertEquals("178.00", text(content(payScreen), R.id.tvPayAmount));

        click(payScreen.findViewById(R.id.tvAliPay));
        // The wait accepts any toast, not one particular text, so the next assertion reports the
        // actual message when it differs.
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals("支付服务暂不可用，订单未支付", ShadowToast.getTextOfLatestToast());
        // A failed payment leaves the pay screen open rather than finishing it.
        assertFalse(payScreen.isFinishing());

        // Reopening the order by the orderId from the pay intent shows that it is still pending
        // payment. Both the cancel button and the pay-again button are offered.
        MemberOrderDetailActivity detail = openOrder(pay.getIntExtra("orderId", 0));
        assertEquals("待付款", text(content(detail), R.id.tvStatus));
        assertEquals("纯棉练功服", text(content(detail), R.id.tvName));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnCancel).getVisibility());
        assertEquals("去付款", text(content(detail), R.id.btnOk));
        // On an unpaid order, btnOk leads back to the pay screen.
        click(detail.findViewById(R.id.btnOk));
        assertEquals(OrderPayActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOrderRefusedForWantOfStockCanBeConfirmedAgain() {
        // Two order screens for the same goods are opened before either one confirms. late keeps a
        // quantity of 1, while the other asks for all the stock.
        OrderEditActivity late = orderScreen(1, "1");
        final OrderEditActivity order = orderScreen(1, "1");
        // The goods model extra gives the current inventory. Typing exactly that number leaves no
        // stock for late.
        GoodsModel goods = (GoodsModel) order.getIntent().getSerializableExtra("model");
        ((EditText) order.findViewById(R.id.etNumber)).setText(String.valueOf(goods.getInventory()));
        click(order.findViewById(R.id.btnConfirm));
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return order.isFinishing();
            }
        });
        // The order's id is kept so that the order can be cancelled at the end.
        int orderId = shadowOf(order).getNextStartedActivity().getIntExtra("orderId", 0);

        click(late.findViewById(R.id.btnConfirm));
        // showedToast searches every toast shown so far, so the wait still holds if another toast
        // follows the refusal.
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.showedToast("库存不足");
            }
        });
        // The button's clickability is read here but asserted last. That way the cancel below runs
        // even when the button was left unclickable.
        boolean again = late.findViewById(R.id.btnConfirm).isClickable();
        // Cancelling the first order gives the stock back.
        final MemberOrderDetailActivity detail = openOrder(orderId);
        click(detail.findViewById(R.id.btnCancel));
        // The cancel confirmation is a framework AlertDialog, so ShadowAlertDialog fetches it. The
        // receipt dialog in a later test is the support-library kind and needs ShadowDialog.
        click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return detail.isFinishing();
            }
        });
        assertTrue(again);
    }

    @Test
    public void anOrderWhoseShipmentIsToBeConfirmedIsPlacedWithoutPayment() {
        // For goods 2 the shipment price waits for customer-service confirmation, so it shows no
        // amount.
        final OrderEditActivity order = orderScreen(2, "1");
        assertEquals("待客服确认", text(content(order), R.id.tvShipmentPrice));
        click(order.findViewById(R.id.btnConfirm));
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return order.isFinishing();
            }
        });
        // The order is created, and the screen finishes without queuing the pay screen.
        assertEquals("订单创建成功,请等待客服确认物流费", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(order).getNextStartedActivity());
    }

    @Test
    public void aQuantityBelowTheMinimumIsRefused() {
        OrderEditActivity order = orderScreen(1, "1");
        ((EditText) order.findViewById(R.id.etNumber)).setText("0");
        click(order.findViewById(R.id.btnConfirm));
        assertEquals("购买量不能少于1斤", ShadowToast.getTextOfLatestToast());
        assertFalse(order.isFinishing());
    }

    @Test
    public void anAddressChosenForTheOrderReplacesTheDefaultOne() {
        OrderEditActivity order = orderScreen(1, "1");
        // Tapping the address holder starts the address list in choose mode, with isChoose set to
        // true.
        click(order.findViewById(R.id.rlAddressHolder));
        Intent choose = shadowOf(order).getNextStartedActivity();
        assertEquals(AddressListActivity.class.getName(), choose.getComponent().getClassName());
        assertTrue(choose.getBooleanExtra("isChoose", false));

        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, choose).setup().get();
        // Clicking the first row sets the list's result. That result is handed back to the order
        // screen by hand with receiveResult, because Robolectric does not route results between
        // activities built separately.
        click(row((RecyclerView) list.findViewById(R.id.recyclerView), 0));
        shadowOf(order).receiveResult(choose, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // The chosen row's address and contact replace those of the default address.
        assertEquals("收货地址：上海市上海市徐汇区虹桥路500弄2号301", text(content(order), R.id.tvAddress));
        assertEquals("收货人：小舞", text(content(order), R.id.tvContact));
    }

    /**
     * The order list's tab, once its first page has come (it must hold an order); every row
     * shows the tab's title as its status.
     */
    private static RecyclerView tab(MemberOrderListActivity orders, int tab) {
        // Moves the pager to the tab, then takes that page's view from the adapter's fragment to
        // find the list inside it.
        ViewPager pager = (ViewPager) orders.findViewById(R.id.viewPager);
        pager.setCurrentItem(tab);
        // A single idle lets the pager attach the page fragment before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
        // Each row's status must equal the tab's title. For example, every row under the 待付款 tab
        // shows 待付款.
        String title = ((TabLayout) orders.findViewById(R.id.tabLayout)).getTabAt(tab).getText().toString();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertEquals(title, text(row(list, i), R.id.tvStatus));
        }
        return list;
    }

    @Test
    public void orderListTabsShowTheUnpaidOrder() {
        // Placing an order first makes sure the unpaid tab has at least one row for the tab helper
        // to wait on.
        placeOrder();
        MemberOrderListActivity orders = Robolectric.buildActivity(MemberOrderListActivity.class).setup().get();
        TabLayout tabs = (TabLayout) orders.findViewById(R.id.tabLayout);
        // Index 1 is the unpaid tab. Other tests use index 2 for shipped orders, 3 for finished
        // ones and 4 after a cancel.
        assertEquals(5, tabs.getTabCount());
        assertEquals("待付款", tabs.getTabAt(1).getText().toString());

        View first = row(tab(orders, 1), 0);
        // The row's llHolder carries the click that opens the order detail.
        click(first.findViewById(R.id.llHolder));
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(MemberOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void anotherMembersOrderShowsTheMessageAndItsButtonsDoNothing() {
        // Order 99 is not among the logged-in member's orders, so the screen only reports 订单不存在.
        Intent intent = new Intent().putExtra("orderId", 99);
        MemberOrderDetailActivity detail = Robolectric.buildActivity(MemberOrderDetailActivity.class, intent).setup().get();
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.showedToast("订单不存在");
            }
        });
        // With no order loaded, neither the goods row nor the chat link starts an activity.
        click(detail.findViewById(R.id.rlGoods));
        click(detail.findViewById(R.id.llChat));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void confirmingReceiptOfTheShippedOrderMovesItToTheFinishedTab() {
        MemberOrderListActivity orders = Robolectric.buildActivity(MemberOrderListActivity.class).setup().get();
        RecyclerView shipped = tab(orders, 2);
        // Exactly one shipped order is seeded for this member.
        assertEquals(1, shipped.getAdapter().getItemCount());
        click(row(shipped, 0).findViewById(R.id.llHolder));
        int orderId = shadowOf(orders).getNextStartedActivity().getIntExtra("orderId", 0);

        MemberOrderDetailActivity detail = openOrder(orderId);
        assertEquals("确认收货", text(content(detail), R.id.btnOk));
        click(detail.findViewById(R.id.btnOk));
        // This confirmation is a support-library AlertDialog, so it is fetched through
        // ShadowDialog and cast to that type.
        click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return "已确认收货".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After the receipt is confirmed, the same button changes to the evaluate action without
        // the screen being reopened.
        assertEquals("去评价", text(content(detail), R.id.btnOk));

        // A new list screen is built so that the finished tab loads after the change.
        MemberOrderListActivity again = Robolectric.buildActivity(MemberOrderListActivity.class).setup().get();
        RecyclerView finished = tab(again, 3);
        boolean listed = false;
        // Rows expose the orderId only through the intent they start, so each row is clicked and
        // its id compared.
        for (int i = 0; i < finished.getAdapter().getItemCount(); i++) {
            click(row(finished, i).findViewById(R.id.llHolder));
            listed |= shadowOf(again).getNextStartedActivity().getIntExtra("orderId", 0) == orderId;
        }
        assertTrue(listed);
    }

    @Test
    public void cancellingAnUnpaidOrderCancelsIt() {
        int orderId = placeOrder().getIntExtra("orderId", 0);
        final MemberOrderDetailActivity detail = openOrder(orderId);
        click(detail.findViewById(R.id.btnCancel));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return detail.isFinishing();
            }
        });
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());

        MemberOrderDetailActivity again = openOrder(orderId);
        assertEquals("已取消", text(content(again), R.id.tvStatus));
        // A cancelled order shows no action buttons at all.
        assertEquals(View.GONE, again.findViewById(R.id.llButtons).getVisibility());
        // tab needs at least one row and checks that every row shows the cancelled tab's title.
        // This cancellation supplies such a row.
        tab(Robolectric.buildActivity(MemberOrderListActivity.class).setup().get(), 4);
    }

    /** Gives each of the customer form's ratings. */
    private static void rateTheShop(OrderEvaluateActivity evaluate) {
        ((RatingBar) evaluate.findViewById(R.id.ratingBarFresh)).setRating(5);
        ((RatingBar) evaluate.findViewById(R.id.ratingBarDescribe)).setRating(4);
        ((RatingBar) evaluate.findViewById(R.id.ratingBarService)).setRating(5);
    }

    @Test
    public void theReceivedOrderIsEvaluatedFromItsDetail() {
        // Order 2 is seeded as finished and not yet evaluated.
        MemberOrderDetailActivity detail = openOrder(2);
        assertEquals("已完成", text(content(detail), R.id.tvStatus));
        assertEquals("¥0.00", text(content(detail), R.id.tvBalancePay));
        assertEquals("去评价", text(content(detail), R.id.btnOk));
        click(detail.findViewById(R.id.btnOk));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The evaluate screen is built from the intent the detail started. It carries the extras
        // that the next test builds by hand.
        final OrderEvaluateActivity evaluate = Robolectric.buildActivity(OrderEvaluateActivity.class, intent).setup().get();
        assertEquals("青禾瑜伽馆", text(content(evaluate), R.id.tvShopName));
        rateTheShop(evaluate);
        click(evaluate.findViewById(R.id.btnCommit));
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return evaluate.isFinishing();
            }
        });
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // Once the order is evaluated, reopening it shows no action buttons.
        assertEquals(View.GONE, openOrder(2).findViewById(R.id.llButtons).getVisibility());
    }

    @Test
    public void evaluatingNeedsEveryRatingAndAFinishedOrder() {
        int orderId = placeOrder().getIntExtra("orderId", 0);
        // The extras are built by hand, and the order is the unpaid one just placed, so the
        // backend must refuse the evaluation.
        Intent intent = new Intent().putExtra("orderId", orderId).putExtra("goodsName", "练功服")
                .putExtra("shopName", "古典舞工作室").putExtra("isCustomer", true).putExtra("customerId", 2);
        final OrderEvaluateActivity evaluate = Robolectric.buildActivity(OrderEvaluateActivity.class, intent).setup().get();
        assertEquals("古典舞工作室", text(content(evaluate), R.id.tvShopName));
        // With no ratings given, the form stops at the first missing one, the freshness rating,
        // and sends nothing.
        click(evaluate.findViewById(R.id.btnCommit));
        assertEquals("请添加货品鲜度评价", ShadowToast.getTextOfLatestToast());

        rateTheShop(evaluate);
        click(evaluate.findViewById(R.id.btnCommit));
        // Waiting for the commit button to be enabled again marks that the refused reply has been
        // handled.
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return evaluate.findViewById(R.id.btnCommit).isEnabled();
            }
        });
        assertEquals("订单完成后才能评价", ShadowToast.getTextOfLatestToast());
        assertFalse(evaluate.isFinishing());
    }
}
