/*
 * Shows one goods item fetched by the id in the intent: a detail request fills the model field,
 * and initView then sets the name, description, price, an image banner and, when the item has a
 * description, a web page for it. The buy button opens a popup built once from that model, where a
 * count is kept between the item's minimum amount and its inventory by checkNumber, driven by a
 * text field and plus and minus buttons. Confirming a valid count fetches the member's default
 * address and opens either order editing or address entry with the chosen count and the model.
 */
package cn.privavik.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.privavik.ui.utils.UIHelper;
import cn.privavik.ui.widgets.DragScrollDetailsLayout;
import cn.privavik.ui.widgets.ProgressWebView;
import cn.privavik.ui.widgets.jsbridge.EvdedorJsBridgeWebViewClient;
import cn.privavik.utils.CustomStatusBarUtil;
import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;

import info.evdedor.newsdk.GoodsApi;
import info.evdedor.newsdk.MemberApi;
import info.evdedor.newsdk.RetrofitApiManager;
import info.evdedor.newsdk.callbacks.SingleDataCallback;
import info.evdedor.newsdk.models.Address;
import info.evdedor.newsdk.models.Banner;
import info.evdedor.newsdk.models.GoodsModel;
import info.evdedor.newsdk.results.SingleDataResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as its own banner adapter, so fillBannerItem is handed each URL that setBannerImages passes
 * to the banner.
 */
public class GoodsDetailActivity extends BaseActivity implements BGABanner.Adapter {
    // 可滚动详情布局
    @BindView(R.id.scrollerViewTBDetail)
    DragScrollDetailsLayout scrollerViewTBDetail;
    // 产品详情显示图片
    @BindView(R.id.wbView)
    ProgressWebView wvWeb;
    /**
     * Shows fallback text in place of the web page when the item has no description.
     */
    @BindView(R.id.tvTBDetail)
    TextView tvTBDetail;
    // 轮播图
    @BindView(R.id.RlBanner)
    BGABanner rlBanner;
    // 描述
    @BindView(R.id.tvDescription)
    TextView tvDesc;
    // 价格
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    // 名称
    @BindView(R.id.tvName)
    TextView tvName;


    /**
     * Built on the first buy tap and then only shown again, so its labels and listeners come from
     * the model that existed at that first build.
     */
    private PopupWindow mPopupWindow;
    // 物品Id
    int goodsId;
    // GoodsApi
    private GoodsApi goodsApi;

    /**
     * Stays null until the first successful detail response. initView, showPayment and checkNumber
     * all dereference it, so a tap on buy before data arrives does nothing.
     */
    private GoodsModel model;

    /**
     * The current purchase count, shared by the popup's text field, plus and minus buttons and
     * getDefaultAddress; it is set to the minimum amount only when the popup is first built.
     */
    private int chooseNumber;
    /**
     * Filled from the default address response just before the order screen is opened.
     */
    private String contactAddress;
    private String contactPhone;
    private String contact;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);

        CustomStatusBarUtil.StatusBarLightMode(this);
        ButterKnife.bind(this);

        initToolbar("");

        goodsApi = new GoodsApi(this);

        // With no extra the id is 0, and that value is still sent to the detail request.
        goodsId = getIntent().getIntExtra("goodsId", 0);

        getGoodsDetail(goodsId);
    }

    // [重写]Resume
    @Override
    public void onResume() {
        super.onResume();
        // Android runs onResume right after onCreate, so the first open requests the detail twice,
        // and each later return fetches it again; every successful response rebuilds the banner
        // and reloads the web page.
        getGoodsDetail(goodsId);
    }

    // View初始化
    private void initView() {
        tvName.setText(model.getGoodName());
        tvDesc.setText(model.getIntroduce());
        tvPrice.setText(getString(R.string.goods_price, StringUtils.doubleFormat(model.getPrice())));

        List<Banner> banners = new ArrayList<>();

        // Each image key becomes one banner slide. An empty key list gives an empty banner, and
        // the buy popup then shows no goods picture.
        for (String key : model.getGoodKeys()) {
            Banner banner = new Banner();
            banner.setImageUrl("http://cdn.storefront.example/" + key + "?imageView2/0/w/1280");
            banners.add(banner);
        }

        // Called on every successful response, so each refresh replaces the banner data.
        setBannerImages(banners);

        // With no description the web view is hidden and never loaded.
        if (model.getHasDescription()) {
            initWebView("https://admin.storefront.example/Goods/Dscp/" + model.getId());
        } else {
            wvWeb.setVisibility(View.GONE);
            tvTBDetail.setText("该商品暂无图文详情");
        }
    }

    // 初始化WebView
    private void initWebView(String url) {
        // 设置webView支持Javascript
        wvWeb.getSettings().setJavaScriptEnabled(true);
        // 下载链接交给外部应用打开
        wvWeb.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {

                // Only http and https download links are handed to an external viewer; other
                // schemes and a null URL are dropped.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            }
        });
        EvdedorJsBridgeWebViewClient webViewClient = wvWeb.getWebViewClient();
        // The listener is set only when the web view already has this client type.
        if(webViewClient != null) {
            webViewClient.setOnPageFinishedListener(new EvdedorJsBridgeWebViewClient.OnPageFinishedListener() {
                @Override
                public void call(WebView webView) {

                }
            });
        }
        // The access token from RetrofitApiManager is passed along with the page URL.
        wvWeb.loadUrl(url, RetrofitApiManager.getInstance().getAccessToken(this));
    }

    // 获得物品信息
    private void getGoodsDetail(int id) {
        goodsApi.getGoodsDetail(id, new SingleDataCallback<GoodsModel>(GoodsModel.class) {
            @Override
            public void onResponse(SingleDataResult<GoodsModel> response) {
                super.onResponse(response);
                // On failure the model is left as it was, so data from an earlier successful
                // response stays on screen.
                if (response.isSuccess() == false) {
                    ToastUtils.show(GoodsDetailActivity.this, response.getMessage());
                } else {
                    // The model must be assigned before initView, which reads it.
                    model = response.getData();

                    initView();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtils.show(GoodsDetailActivity.this, e.getMessage());
            }
        });
    }

    // 立即购买
    @OnClick(R.id.rbBuy)
    public void showPayment(){
        if (model == null) {
            return;
        }
        // A popup that already exists is shown without rebuilding, and chooseNumber keeps whatever
        // count it held when the popup last closed.
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
        } else {
            View popupView = getLayoutInflater().inflate(R.layout.pop_choose_order_method, null);
            // The fourth argument makes the popup focusable, which the count field needs to take
            // typed input.
            mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

            // Price
            TextView tvPrice = (TextView) popupView.findViewById(R.id.tvPrice);
            tvPrice.setText(getString(R.string.price_unit, StringUtils.doubleFormat(model.getPrice()), model.getUnit()));

            // Spec
            TextView tvPopStandard = (TextView) popupView.findViewById(R.id.tvStandard);
            if (model.getSpecification() != null) {
                tvPopStandard.setText(getString(R.string.standard, model.getSpecification()));
            } else {
                tvPopStandard.setVisibility(View.GONE);
            }

            // Transaction Space
            TextView tvLoco = (TextView) popupView.findViewById(R.id.tvLoco);
            if (model.getTaddress() != null) {
                tvLoco.setText(getString(R.string.deal_loco, model.getTaddress()));
            } else {
                tvLoco.setVisibility(View.GONE);
            }

            // Keeping method.
            TextView tvStoreMethod = (TextView) popupView.findViewById(R.id.tvMethod);
            if (StringUtils.isEmpty(model.getStorageMethod())) {
                tvStoreMethod.setVisibility(View.GONE);
            } else {
                tvStoreMethod.setText(model.getStorageMethod());
            }

            ImageView ivClose = (ImageView) popupView.findViewById(R.id.ivClose);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            });

            //物品图片
            SimpleDraweeView ivLogo = (SimpleDraweeView) popupView.findViewById(R.id.ivGoodsLogo);
            // Uses the first image key, the same one that leads the banner; with no keys the
            // picture is left unset.
            if (!model.getGoodKeys().isEmpty()) {
                ivLogo.setImageURI(Uri.parse("http://cdn.storefront.example/" + model.getGoodKeys().get(0) + "?imageView2/0/w/480"));
            }
            //选择数目
            final EditText etNumber = (EditText) popupView.findViewById(R.id.etNumber);
            // The count starts at the item's minimum amount whenever the popup is built.
            chooseNumber = model.getMinAmount();
            etNumber.setText(String.valueOf(chooseNumber));
            etNumber.setSelection(etNumber.getText().length());
            final ImageButton ibMinus = (ImageButton) popupView.findViewById(R.id.ibtnMinus);
            final ImageButton ibPlus = (ImageButton) popupView.findViewById(R.id.ibtnPlus);
            etNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The typed text is parsed and clamped into chooseNumber and the button states
                    // are updated, but the field keeps the text as typed; that is why the buy
                    // button checks the field text again.
                    chooseNumber = StringUtils.toInt(etNumber.getText());
                    chooseNumber = checkNumber(chooseNumber, ibPlus, ibMinus);
                    etNumber.setSelection(etNumber.getText().length());
                }
            });

            ibPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting the text below fires afterTextChanged, which parses and clamps the
                    // same value again and leaves it unchanged. With minimum 2 and inventory 10, a
                    // tap at 10 gives 11, which is clamped back to 10 and leaves plus disabled.
                    chooseNumber++;
                    chooseNumber = checkNumber(chooseNumber, ibPlus, ibMinus);
                    etNumber.setText(String.valueOf(chooseNumber));
                }
            });

            ibMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseNumber--;
                    chooseNumber = checkNumber(chooseNumber, ibPlus, ibMinus);
                    etNumber.setText(String.valueOf(chooseNumber));

                }
            });

            // 购买
            final Button btnOk = (Button) popupView.findViewById(R.id.btnOk);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks the field text, not chooseNumber, against both limits. With minimum 2
                    // and inventory 10, a typed 12 fails here and shows the toast, while 5 closes
                    // the popup and goes on to the address request.
                    if (StringUtils.toInt(etNumber.getText()) <= model.getInventory() && model.getMinAmount() <= StringUtils.toInt(etNumber.getText())) {
                        if (mPopupWindow != null) {
                            mPopupWindow.dismiss();
                        }
                        getDefaultAddress(btnOk);
                    } else {
                        ToastUtils.show(GoodsDetailActivity.this, "请输入准确购买数量");
                    }
                }
            });

            mPopupWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick(R.id.ibtnBack)
    public void back() {
        finish();
    }

    // 检查数量
    private int checkNumber(int number, ImageButton ibPlus, ImageButton ibMinus) {
        // The inventory test comes first, so when the inventory is below the minimum amount the
        // count is clamped to the inventory. With minimum 2 and inventory 10: 15 gives 10 with
        // plus disabled, 5 enables both buttons, and 1 gives 2 with minus disabled.
        if (number >= model.getInventory()) {
            ibPlus.setEnabled(false);
            ibMinus.setEnabled(true);
            number = model.getInventory();
        } else if (number > model.getMinAmount()) {
            ibPlus.setEnabled(true);
            ibMinus.setEnabled(true);
        } else if (number <= model.getMinAmount()) {
            ibPlus.setEnabled(true);
            ibMinus.setEnabled(false);
            number = model.getMinAmount();
        }
        return number;
    }

    // 获得默认地址
    private void getDefaultAddress(final Button btnOk) {
        // The buy button stays unclickable until onAfter re-enables it, which stops a second
        // request from starting while one is running.
        btnOk.setClickable(false);
        MemberApi memberApi = new MemberApi(this);
        memberApi.getDefaultAddress(new SingleDataCallback<Address>(Address.class) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtils.show(GoodsDetailActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(SingleDataResult<Address> response) {
                super.onResponse(response);

                if (response.isSuccess()) {
                    if (response.getData() != null) {
                        // The four parts are joined with no separators between them.
                        contactAddress = response.getData().getProvince() + response.getData().getCity() + response.getData().getDistrict() + response.getData().getStreet();
                        contactPhone = response.getData().getContactPhone();
                        contact = response.getData().getContact();
                        // Passes chooseNumber, the clamped count, together with the model and the
                        // city on its own.
                        UIHelper.showOrderEditActivity(GoodsDetailActivity.this, chooseNumber, model, contact, contactPhone, contactAddress, response.getData().getCity());
                    } else {
                        // A successful response with no address sends the user to add one first,
                        // carrying the model and the count.
                        UIHelper.showAddAddressBeforeOrder(GoodsDetailActivity.this, model, chooseNumber);
                    }
                } else {
                    ToastUtils.show(GoodsDetailActivity.this, response.getMessage());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                btnOk.setClickable(true);
            }
        });
    }

    /* 轮播图 */

    private void setBannerImages(List<Banner> banners) {
        List<Object> urls = new ArrayList<>();
        for (Banner item : banners) {
            urls.add(item.getImageUrl());
        }
        // The adapter is set again on every call, which is harmless because it is always this
        // activity.
        rlBanner.setAdapter(this);
        rlBanner.setData(urls,null);
    }

    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
        // The model parameter here is the URL string from setBannerImages and hides the GoodsModel
        // field; the item view is assumed to be an ImageView.
        Glide.with(this).load(model).into((ImageView) itemView);
    }
}
