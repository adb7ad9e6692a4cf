/*
 * Fills the card detail layout from the MyHourCardModel passed in the "model" extra. Without the
 * extra, the views keep what the layout defines. Each text comes from a format string resource:
 * hour counts are turned into strings first, and dates go through formatDate.
 */
package cn.privavik.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.utils.StringUtils;
import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

import info.evdedor.newsdk.models.MyHourCardModel;

/**
 * 课时卡详情：显示列表传来的 "model"（MyHourCardModel）。
 */
public class CardDetailActivity extends BaseActivity {
    @BindView(R.id.ivLogo)
    SimpleDraweeView ivLogo;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvWorkShopName)
    TextView tvWorkShopName;
    @BindView(R.id.tvWorkShopAddress)
    TextView tvWorkShopAddress;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.tvAppointment)
    TextView tvAppointment;
    @BindView(R.id.tvValidity)
    TextView tvValidity;
    @BindView(R.id.tvBuyTime)
    TextView tvBuyTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detail);
        setStatusBarColor(this);
        ButterKnife.bind(this);
        initToolbar("课时卡详情");

        MyHourCardModel model = (MyHourCardModel) getIntent().getSerializableExtra("model");
        if (model != null) {
            initView(model);
        }
    }

    private void initView(MyHourCardModel model) {
        // Same fallbacks as the card list: the app name for a card without a name, no logo for an
        // empty key, "未知" for missing dates.
        if (!StringUtils.isEmpty(model.CardName)) {
            tvName.setText(model.CardName);
        } else {
            tvName.setText(getString(R.string.app_name));
        }
        if (!StringUtils.isEmpty(model.CardLogo)) {
            // The logo key is placed between the image host and a resize query, and the drawee
            // view loads the URI that results.
            ivLogo.setImageURI(Uri.parse("http://img-cdn.example/" + model.CardLogo + "?imageView2/0/w/180"));
        }
        tvWorkShopName.setText(model.WorkShopName);
        tvWorkShopAddress.setText(model.WorkShopAddress);
        // Each count is turned into a string before formatting; for example, a TotalHours of 12 is
        // passed as "12".
        tvTotal.setText(getString(R.string.total_hour, String.valueOf(model.TotalHours)));
        tvBalance.setText(getString(R.string.surplus_hour, String.valueOf(model.SurplusHours)));
        tvAppointment.setText(getString(R.string.card_appointment_hour, String.valueOf(model.AppointmentHours)));
        // The validity text takes two dates, begin and then end, and each is formatted on its own,
        // so either one can be "未知" alone.
        tvValidity.setText(getString(R.string.card_validity, formatDate(model.ValidityBeginDate), formatDate(model.ValidityEndDate)));
        tvBuyTime.setText(getString(R.string.card_buy_time, formatDate(model.BuyTime)));
    }

    private String formatDate(String date) {
        // An empty date becomes "未知". Any other date is rewritten by StringUtils.timeFormat into
        // the yyyy年MM月dd日 pattern.
        return StringUtils.isEmpty(date) ? "未知" : StringUtils.timeFormat(date, "yyyy年MM月dd日");
    }
}
