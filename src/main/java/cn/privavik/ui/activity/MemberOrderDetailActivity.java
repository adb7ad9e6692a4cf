/*
 * Shows one member order, loaded by the id passed in the launching intent, and offers the actions
 * allowed for that order's trade method and status. Each onResume asks OrderApi for the order
 * again. A successful response is stored in the order field, and initOrder fills the views and
 * then calls loadBottomButtons to pick which of the cancel, withdraw and OK buttons are shown and
 * what they do. The order field stays null until the first load succeeds, and every click handler
 * reads it at click time, so handlers always see the latest loaded order. Only the first entry of
 * OrderDetails is ever displayed or passed on.
 */
package cn.privavik.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privavik.ui.utils.UIHelper;
import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

import info.evdedor.newsdk.OrderApi;
import info.evdedor.newsdk.callbacks.NoDataCallback;
import info.evdedor.newsdk.callbacks.SingleDataCallback;
import info.evdedor.newsdk.models.OrderListModel;
import info.evdedor.newsdk.models.RongUserInfo;
import info.evdedor.newsdk.results.NoDataResult;
import info.evdedor.newsdk.results.SingleDataResult;

import io.rong.imkit.RongIM;

import okhttp3.Call;

public class MemberOrderDetailActivity extends BaseActivity {

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.ivLogo)
    SimpleDraweeView ivLogo;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvTradeTime)
    TextView tvTradeTime;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.btnOk)
    Button btnOk;
    @BindView(R.id.btnWithdraw)
    Button btnWithdraw;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.rlGoods)
    RelativeLayout rlGoods;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.llCityHolder)
    LinearLayout llCity;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.llAddressHolder)
    LinearLayout llAddressHolder;
    @BindView(R.id.rlTimeHolder)
    RelativeLayout rlTimeHolder;
    @BindView(R.id.llButtons)
    LinearLayout llBottoms;
    @BindView(R.id.tvBuyTime)
    TextView tvBuyTime;
    @BindView(R.id.tvShipment)
    TextView tvShipment;
    @BindView(R.id.rlShipment)
    RelativeLayout rlShipment;
    @BindView(R.id.tvPaymentTimer)
    TextView tvPaymentTimer;
    @BindView(R.id.tvBalancePay)
    TextView tvBalancePay;

    /**
     * Read once in onCreate from the "orderId" extra, defaulting to 0 when the extra is absent.
     * getOrder, doCancelOrder and memberConfirmOrder send this value to the server.
     */
    private int orderId;
    /**
     * Null until a load succeeds, then replaced on each later successful reload. Handlers
     * reference this field rather than a captured copy, so a reload changes what an already
     * attached listener uses.
     */
    private OrderListModel order;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_order_detail);
        setStatusBarColor(this);
        ButterKnife.bind(this);
        initToolbar(R.string.order_detail);

        // A missing extra is not rejected here; getOrder is then called with 0, and any server
        // failure is shown as a toast.
        orderId = getIntent().getIntExtra("orderId", 0);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The order is fetched on every return to the foreground, not just once in onCreate. This
        // includes coming back from a pay or evaluate screen opened by a button here, so status
        // and buttons are refreshed from the server.
        getOrder(orderId);
    }

    /**
     * Does nothing for a null order. It assumes OrderDetails has at least one entry, because
     * get(0) is read with no size check.
     */
    private void initOrder(OrderListModel order) {
        if (order != null) {
            tvName.setText(order.OrderDetails.get(0).GoodsName);
            tvCount.setText(getString(R.string.int_string,
                    order.OrderDetails.get(0).Quantity,
                    order.OrderDetails.get(0).Unit));
            tvPrice.setText(getString(R.string.price_unit, StringUtils.doubleFormat(order.OrderDetails.get(0).Price), order.OrderDetails.get(0).Unit));
            // When GoodsImage is empty the image view is left untouched and keeps whatever it
            // showed before.
            if (!StringUtils.isEmpty(order.OrderDetails.get(0).GoodsImage)) {
                // The image path is joined to a fixed host prefix and a fixed query suffix. The
                // same host prefix is used for the shop owner logo in chat.
                ivLogo.setImageURI(Uri.parse("http://cdn.shop.example/" + order.OrderDetails.get(0).GoodsImage + "?imageView2/0/w/240"));
            }

            tvTotalPrice.setText(getString(R.string.goods_price, StringUtils.doubleFormat(order.TotalPrice)));
            tvStatus.setText(order.StatusStr);
            tvNumber.setText(order.OrderCode);
            // OrderTime is parsed with a 'T'-separated pattern that has no zone or fraction. It is
            // then re-printed with a space in its place, and the result is shown in two views.
            tvTime.setText(StringUtils.timeFormat(StringUtils.toDate(order.OrderTime, "yyyy-MM-dd'T'HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"));
            tvBuyTime.setText(StringUtils.timeFormat(StringUtils.toDate(order.OrderTime, "yyyy-MM-dd'T'HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"));
            tvRemark.setText(order.Remark);

            // TradeMethod 0 hides the shipment row. Method 1 shows either the fee or a pending
            // text, chosen by ShipmentPriceSetted. Any other value leaves the row as the layout or
            // an earlier load set it.
            if (order.TradeMethod == 0) {
                rlShipment.setVisibility(View.GONE);
            } else if (1 == order.TradeMethod) {
                if (order.ShipmentPriceSetted) {
                    tvShipment.setText(getString(R.string.goods_price, StringUtils.doubleFormat(order.ShipmentPrice)));
                } else {
                    tvShipment.setText("物流费待客服确认");
                }
            }

            // The amount still due is TotalPrice + ShipmentPrice - Settlement. For example, a
            // total of 100, shipment 10 and settlement 30 gives 80. It is computed for every trade
            // method, including method 0, where the shipment row is hidden.
            tvBalancePay.setText(getString(R.string.goods_price, StringUtils.doubleFormat((order.TotalPrice + order.ShipmentPrice) - order.Settlement)));

            // The address and trade-time rows appear only for method 0 when both TradeDate and
            // TradeAddress are non-empty. Every other case, including method 0 with either field
            // empty, shows the contact city instead.
            if (order.TradeMethod == 0 && !StringUtils.isEmpty(order.TradeDate) && !StringUtils.isEmpty(order.TradeAddress)) {

                llAddressHolder.setVisibility(View.VISIBLE);
                rlTimeHolder.setVisibility(View.VISIBLE);
                llCity.setVisibility(View.GONE);

                tvAddress.setText(order.TradeAddress);
                // TradeDate is handed to timeFormat as it stands. OrderTime, by contrast, is first
                // parsed with toDate.
                tvTradeTime.setText(StringUtils.timeFormat(order.TradeDate, "yyyy-MM-dd"));
            } else {
                llAddressHolder.setVisibility(View.GONE);
                rlTimeHolder.setVisibility(View.GONE);
                llCity.setVisibility(View.VISIBLE);
                tvCity.setText(order.ContactCity);
            }

            // loadBottomButtons reads the order field, not this method's parameter. Its only call
            // path is getOrder, which sets the field to the same object just before, so the two
            // match.
            loadBottomButtons();
        }


    }

    /**
     * The button bar is decided by TradeMethod (0 or 1; other values hide the bar) and then by
     * Status 0 to 3. A Status outside 0 to 3 changes nothing, so the bar keeps its previous state.
     * Branches set button visibility explicitly because the same views are reused on every reload
     * in onResume.
     */
    private void loadBottomButtons() {
        switch (order.TradeMethod) {
            case 0:
                // Status 0 under method 0 offers cancel and a deposit payment.
                if (order.Status == 0) {
                    llBottoms.setVisibility(View.VISIBLE);
                    btnWithdraw.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.VISIBLE);
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelOrder();
                        }
                    });
                    btnOk.setVisibility(View.VISIBLE);
                    btnOk.setText("去付定金");
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the order's Deposit is passed to the pay screen here, not the
                            // total.
                            UIHelper.showOrderPayActivity(MemberOrderDetailActivity.this, order.OrderId, order.Deposit);
                        }
                    });
                } else if (1 == order.Status) {
                    llBottoms.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.GONE);
                    // When delivered, the OK button confirms receipt through a yes/no dialog.
                    if (order.IsDeliver) {
                        //已发货
                        btnWithdraw.setVisibility(View.GONE);
                        btnOk.setVisibility(View.VISIBLE);
                        btnOk.setText("确认收货");
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                memberConfirmOrder();
                            }
                        });
                    } else {
                        // When not yet delivered, only withdraw is shown, and it calls the cancel
                        // endpoint through withdrawOrder.
                        btnWithdraw.setVisibility(View.VISIBLE);
                        btnWithdraw.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                withdrawOrder();
                            }
                        });
                        btnOk.setVisibility(View.GONE);
                    }

                } else if (2 == order.Status) {
                    //已收货
                    if (order.HasShopEvaluation) {
                        //已评价，隐藏按钮
                        llBottoms.setVisibility(View.GONE);
                    } else {
                        //去评价
                        llBottoms.setVisibility(View.VISIBLE);
                        btnCancel.setVisibility(View.GONE);
                        btnOk.setVisibility(View.VISIBLE);
                        btnOk.setText("去评价");
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The evaluate screen gets the member id, the first detail's image
                                // and category, the order id and the shop name.
                                UIHelper.showOrderEvaluate(MemberOrderDetailActivity.this, order.MemberId, order.OrderDetails.get(0).GoodsImage, order.OrderId, order.OrderDetails.get(0).CategoryName, order.ShopName, true);
                            }
                        });
                        btnWithdraw.setVisibility(View.GONE);
                    }
                } else if (3 == order.Status) {
                    // Status 3 hides the whole bar.
                    llBottoms.setVisibility(View.GONE);
                }
                break;
            case 1:
                // Status 0 under method 1 always offers cancel. Payment is offered only once the
                // shipment price is set.
                if (order.Status == 0) {
                    llBottoms.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.VISIBLE);
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelOrder();
                        }
                    });
                    btnWithdraw.setVisibility(View.GONE);
                    if (order.ShipmentPriceSetted) {
                        // btnOk's text is not set in this branch, so it keeps whatever text it
                        // already has.
                        btnOk.setVisibility(View.VISIBLE);
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The payment amount is total plus shipment; for example, 100 and
                                // 10 give 110.
                                UIHelper.showOrderPayActivity(MemberOrderDetailActivity.this, order.OrderId, order.TotalPrice + order.ShipmentPrice);
                            }
                        });
                    } else {
                        btnOk.setVisibility(View.GONE);
                    }

                } else if (1 == order.Status) {
                    llBottoms.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.GONE);
                    if (order.IsDeliver) {
                        //已发货
                        btnWithdraw.setVisibility(View.GONE);
                        btnOk.setVisibility(View.VISIBLE);
                        btnOk.setText("确认收货");
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                memberConfirmOrder();
                            }
                        });
                    } else {
                        btnOk.setVisibility(View.GONE);
                        btnWithdraw.setVisibility(View.VISIBLE);
                        btnWithdraw.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                withdrawOrder();
                            }
                        });
                    }

                } else if (2 == order.Status) {
                    //已收货
                    if (order.HasShopEvaluation) {
                        //已评价，隐藏按钮
                        llBottoms.setVisibility(View.GONE);
                    } else {
                        //去评价
                        llBottoms.setVisibility(View.VISIBLE);
                        btnCancel.setVisibility(View.GONE);
                        btnOk.setVisibility(View.VISIBLE);
                        btnOk.setText("去评价");
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UIHelper.showOrderEvaluate(MemberOrderDetailActivity.this, order.MemberId, order.OrderDetails.get(0).GoodsImage, order.OrderId, order.OrderDetails.get(0).CategoryName, order.ShopName, true);
                            }
                        });
                        btnWithdraw.setVisibility(View.GONE);
                    }
                } else if (3 == order.Status) {
                    llBottoms.setVisibility(View.GONE);
                }
                break;
            default:
                // Any trade method other than 0 or 1 hides the bar.
                llBottoms.setVisibility(View.GONE);
                break;
        }
    }

    private void getOrder(int orderId) {
        // A new OrderApi is created for each request, with this activity as context.
        OrderApi api = new OrderApi(this);
        api.getOrder(orderId, new SingleDataCallback<OrderListModel>(OrderListModel.class) {
            @Override
            public void onResponse(SingleDataResult<OrderListModel> response) {
                super.onResponse(response);
                // On a non-success result the stored order and the views are left as they were,
                // and only the server message is shown.
                if (response.isSuccess()) {
                    order = response.getData();
                    // The goods row opens a detail view that reads order; until an order has
                    // loaded a tap on it does nothing.
                    rlGoods.setClickable(true);
                    initOrder(order);
                } else {
                    ToastUtils.show(MemberOrderDetailActivity.this, response.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // A transport error shows the exception message and leaves the current state
                // unchanged.
                ToastUtils.show(MemberOrderDetailActivity.this, e.getMessage());
            }

            @Override
            public void onAfter() {
                // onAfter adds nothing beyond the superclass behaviour.
                super.onAfter();
            }
        });
    }

    /**
     * Asks for confirmation first. Only the positive button goes on to doCancelOrder; the negative
     * one just dismisses the dialog.
     */
    public void cancelOrder() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("确定要取消订单吗？");
        alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                doCancelOrder();
            }
        });
        alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * 标记撤单
     */
    public void withdrawOrder() {
        // Calls the same OrderApi.cancel as doCancelOrder, but with order.OrderId from the loaded
        // order rather than the orderId field. On success it does not close the screen.
        OrderApi orderApi = new OrderApi(this);
        orderApi.cancel(order.OrderId, new NoDataCallback() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.show(MemberOrderDetailActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(NoDataResult response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    ToastUtils.show(MemberOrderDetailActivity.this, response.getMessage());
                    // On success only the withdraw button is hidden. The rest of the bar stays as
                    // it was until the next reload in onResume.
                    btnWithdraw.setVisibility(View.GONE);
                } else {
                    ToastUtils.show(MemberOrderDetailActivity.this, response.getMessage());
                }
            }
        });
    }

    private void doCancelOrder() {
        OrderApi api = new OrderApi(this);
        // Uses the id from the intent, so it does not depend on the order having loaded.
        api.cancel(orderId, new NoDataCallback() {

            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.show(MemberOrderDetailActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(NoDataResult response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    // The toast is shown right after finish() using this activity as context. On
                    // success the user leaves the screen; on failure it stays.
                    finish();
                    ToastUtils.show(MemberOrderDetailActivity.this, "取消成功");
                } else {
                    ToastUtils.show(MemberOrderDetailActivity.this, response.getMessage());
                }
            }
        });
    }

    /**
     * A support-library dialog asks for confirmation. Only the positive button sends the confirm
     * request.
     */
    private void memberConfirmOrder() {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("您要确认收货吗？");
        alertDialogBuilder.setNegativeButton("否",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog,
                                        final int which) {
                        // 关闭提示框
                        dialog.dismiss();
                    }
                });
        alertDialogBuilder.setPositiveButton("是",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog,
                                        final int which) {
                        dialog.dismiss();
                        OrderApi orderApi = new OrderApi(MemberOrderDetailActivity.this);
                        // The confirmation is sent with the orderId field, not order.OrderId.
                        orderApi.memberConfirm(orderId, new NoDataCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                ToastUtils.show(MemberOrderDetailActivity.this, e.getMessage());
                            }

                            @Override
                            public void onResponse(NoDataResult response) {
                                super.onResponse(response);
                                if (response.isSuccess()) {
                                    //去评价
                                    llBottoms.setVisibility(View.VISIBLE);
                                    btnOk.setVisibility(View.VISIBLE);
                                    btnOk.setText("去评价");
                                    btnOk.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // This handler reads the order field when tapped, so
                                            // it uses whichever order was loaded last.
                                            UIHelper.showOrderEvaluate(MemberOrderDetailActivity.this, order.MemberId, order.OrderDetails.get(0).GoodsImage, order.OrderId, order.OrderDetails.get(0).CategoryName, order.ShopName, true);
                                        }
                                    });
                                    ToastUtils.show(MemberOrderDetailActivity.this, response.getMessage());
                                } else {
                                    ToastUtils.show(MemberOrderDetailActivity.this, response.getMessage());
                                }
                            }
                        });
                    }
                });
        android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @OnClick(R.id.rlGoods)
    public void showGoodsDetail() {
        // Taps before the first successful load are ignored.
        if (order == null) {
            return;
        }
        // Opens the goods detail for the first detail's GoodsId, with a fixed second argument of
        // 4.
        UIHelper.showGoodsDetail(this, order.OrderDetails.get(0).GoodsId, 4);
    }

    @OnClick(R.id.btnCall)
    public void call() {
        // Dials a fixed number regardless of the order shown.
        UIHelper.showTelDial(this, "10000000000");
    }

    @OnClick(R.id.btnChat)
    public void chat() {
        // Chat starts only when the order has loaded and the RongIM instance exists; otherwise the
        // tap does nothing.
        if (order != null && RongIM.getInstance() != null) {
            //缓存融云用户信息
            RongUserInfo userInfo = new RongUserInfo();
            // The chat peer is the first detail's ShopOwnerId, converted to a string.
            String userId = String.valueOf(order.OrderDetails.get(0).ShopOwnerId);
            userInfo.userId = userId;
            userInfo.userLogo = "http://cdn.shop.example/" + order.OrderDetails.get(0).ShopOwnerLogo;
            userInfo.userName = order.ShopName;
            // The user info is stored through appContext under the same userId that is then passed
            // to startPrivateChat, before the chat opens.
            appContext.saveRongUserInfo(userInfo);
            RongIM.getInstance().startPrivateChat(this, userId, order.ShopName);
        }
    }

}
