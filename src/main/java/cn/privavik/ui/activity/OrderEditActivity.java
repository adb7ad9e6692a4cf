/*
 * Creates an order for one goods item. onCreate reads the goods model, starting quantity and
 * contact details from the launching intent, and initView shows them. Every quantity change,
 * whether typed or from plus/minus, goes through checkNumber, which clamps it between the minimum
 * amount and the inventory and sets the button states, and then through setPrice, which refreshes
 * the goods total, shipping fee and amount due. Choosing an address returns through
 * onActivityResult and asks the server for a new fee. Confirm checks the quantity, then
 * createOrder either finishes or opens payment with needPay.
 */
package cn.privavik.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privavik.ui.utils.UIHelper;
import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

import info.evdedor.newsdk.GoodsApi;
import info.evdedor.newsdk.OrderApi;
import info.evdedor.newsdk.callbacks.SingleDataCallback;
import info.evdedor.newsdk.models.Address;
import info.evdedor.newsdk.models.CreateOrderModel;
import info.evdedor.newsdk.models.GoodsModel;
import info.evdedor.newsdk.models.ShipmentPrice;
import info.evdedor.newsdk.results.SingleDataResult;

import okhttp3.Call;

public class OrderEditActivity extends BaseActivity {

    /**
     * Sent by chooseAddress and matched in onActivityResult, so the address result can be told
     * apart from other results.
     */
    private static final int REQUEST_CODE_ADDRESS = 9;

    @BindView(R.id.etNumber)
    EditText etNumber;
    @BindView(R.id.tvShipmentPrice)
    TextView tvShipmentPrice;
    @BindView(R.id.tvGoodsPrice)
    TextView tvGoodsPrice;
    @BindView(R.id.tvNeedPay)
    TextView tvNeedPay;
    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;
    @BindView(R.id.tvUnitPrice)
    TextView tvUnitPrice;
    @BindView(R.id.ivGoodsLogo)
    SimpleDraweeView ivGoodsLogo;
    @BindView(R.id.tvMount)
    TextView tvMount;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvContact)
    TextView tvContact;
    @BindView(R.id.tvContactPhone)
    TextView tvContactPhone;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(R.id.cbProtocol)
    CheckBox cbProtocol;
    @BindView(R.id.ibtnMinus)
    ImageButton ibtMinus;
    @BindView(R.id.ibtnPlus)
    ImageButton ibtPlus;
    private ProgressDialog mDialog;
    private int mNumber;                   //购物数
    private int mOrderSerialNumber;        //订单编号
    private GoodsModel model;
    /**
     * The four contact fields start from the intent and are replaced when an address is picked;
     * contactCity is what the shipping quote is priced on.
     */
    private String contact;
    private String contactPhone;
    private String contactAddress;
    private String contactCity;
    /**
     * Minimum purchase quantity, copied from the model in initView; it is the lower bound for
     * checkNumber and isNumValid.
     */
    private int lessAmount;
    /**
     * Amount handed to the payment screen: the goods total from setPrice, plus the fee once a type
     * 3 quote succeeds.
     */
    private double needPay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_edit);
        setStatusBarColor(this);
        ButterKnife.bind(this);
        initToolbar(R.string.add_order);
        // The model must be present in the intent, because the default quantity on the next line
        // is read from it.
        model = (GoodsModel)getIntent().getSerializableExtra("model");
        //如果没有传来的值，mNumber使用最小单位
        mNumber = getIntent().getIntExtra("chooseNumber", model.getMinAmount());
        contact = getIntent().getStringExtra("contact");
        contactPhone = getIntent().getStringExtra("contactPhone");
        contactAddress = getIntent().getStringExtra("contactAddress");
        contactCity = getIntent().getStringExtra("contactCity");
        initView();
    }

    private void initView() {
        tvContact.setText(getString(R.string.order_contact, contact));
        tvAddress.setText(getString(R.string.order_contact_address, contactAddress));
        tvContactPhone.setText(contactPhone);
        tvUnitPrice.setText(getString(R.string.price_unit, StringUtils.doubleFormat(model.getPrice()), model.getUnit()));
        // Set before the text watcher is attached, because the watcher's checkNumber reads it.
        lessAmount = model.getMinAmount();
        setPrice(model, mNumber);
        tvMount.setText(getString(R.string.mount, model.getUnit()));
        tvGoodsName.setText(model.getGoodName());
        // Uses only the first goods key; with no key no picture is shown.
        if (!model.getGoodKeys().isEmpty()) {
            ivGoodsLogo.setImageURI(Uri.parse("http://cdn.mall.example/" + model.getGoodKeys().get(0) + "?imageView2/0/w/540"));
        }
        // The initial value is written before the watcher is added, so it is not clamped by
        // checkNumber.
        etNumber.setText(String.valueOf(mNumber));
        etNumber.setSelection(etNumber.getText().length());//光标移动到末尾
        etNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clamped value is not written back to the field. With inventory 50 and typed
                // text 80, the price is shown for 50 but the field still reads 80, and confirm's
                // isNumValid rejects 80.
                mNumber = StringUtils.toInt(etNumber.getText());
                mNumber = checkNumber(mNumber);
                setPrice(model, mNumber);
            }
        });
    }

    /**
     * 设置价格
     * @param model
     * @param number
     */
    private void setPrice(GoodsModel model, int number){
        // For example, price 2.5 and quantity 4 give 10.0. That total also becomes needPay, before
        // any fee is added.
        double totalPay = model.getPrice() * number;
        needPay = totalPay;
        tvGoodsPrice.setText(StringUtils.doubleFormat(totalPay));
        // Type 0 leaves the fee to staff, type 1 is free shipping and type 3 asks the server. For
        // any other type the fee and amount-due labels keep their previous text.
        if(model.getShipmentPriceType() == 0){
            //物流费由后台人员核算
            tvShipmentPrice.setText("待客服确认");
            tvNeedPay.setText("请等待物流费确认通知");
        }else if(1 == model.getShipmentPriceType()){
            //包邮
            tvShipmentPrice.setText("包邮");
            tvNeedPay.setText("应付：￥" + StringUtils.doubleFormat(totalPay) + "元");
        }else if (3 == model.getShipmentPriceType()){
            //3类物流费用需要请求服务端计算得出
            calculateShipmentPrice(number, contactCity, model.getId());
        }
    }

    /**
     * Plus and minus stay disabled until the request finishes, so the quantity cannot change while
     * a quote is pending. onAfter re-enables them through checkNumber. For type 3 confirm waits
     * for a quote that succeeds, since until then needPay holds the goods alone.
     */
    private void calculateShipmentPrice(final int number, String contactCity, int goodsId){
        ibtPlus.setEnabled(false);
        ibtMinus.setEnabled(false);
        if (3 == model.getShipmentPriceType()) {
            btnConfirm.setClickable(false);
        }
        OrderApi orderApi = new OrderApi(this);
        // The callback runs after the request returns; onAfter runs after either onError or
        // onResponse.
        orderApi.calculateShipmentPrice(number, contactCity, goodsId, new SingleDataCallback<ShipmentPrice>(ShipmentPrice.class) {

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtils.show(OrderEditActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(SingleDataResult<ShipmentPrice> response) {
                super.onResponse(response);
                if (response.isSuccess()){
                    tvShipmentPrice.setText(getString(R.string.yuan, StringUtils.doubleFormat(response.getData().Price)));
                    // For example, price 2.0 × 10 plus a fee of 8.0 gives needPay 28.0.
                    needPay = model.getPrice() * number + response.getData().Price;
                    tvNeedPay.setText("应付：￥" + StringUtils.doubleFormat(needPay) + "元");
                    // The quote succeeded, but confirm becomes clickable only if the protocol box
                    // is also ticked.
                    btnConfirm.setClickable(cbProtocol.isChecked());
                }else {
                    ToastUtils.show(OrderEditActivity.this, response.getMessage());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Only the button states matter here; the returned value is not stored, so mNumber
                // is left as it was.
                checkNumber(number);
            }
        });
    }


    /**
     * Clamps to the range [lessAmount, inventory] and enables the buttons to match. With minimum 5
     * and inventory 20: 3 becomes 5 with minus disabled, 12 stays 12 with both enabled, and 25
     * becomes 20 with plus disabled. Inventory is tested first, so if inventory is at or below the
     * minimum, the inventory wins.
     */
    private int checkNumber(int number){
        if (number >= model.getInventory()){
            ibtPlus.setEnabled(false);
            ibtMinus.setEnabled(true);
            number = model.getInventory();
        }else if (number > lessAmount){
            ibtPlus.setEnabled(true);
            ibtMinus.setEnabled(true);
        }else if (number <= lessAmount){
            ibtPlus.setEnabled(true);
            ibtMinus.setEnabled(false);
            number = lessAmount;
        }
        return number;
    }

    /**
     * Unlike checkNumber, this only checks and warns, and never clamps. A quantity equal to the
     * inventory or to the minimum passes.
     */
    private boolean isNumValid(int number){
        if (number > model.getInventory()){    //库存不足
            ToastUtils.show(this, "当前库存不足" + String.valueOf(number) + "斤");
            return false;
        }else if (number < lessAmount){
            ToastUtils.show(this, "购买量不能少于" + String.valueOf(lessAmount) + "斤");
            return false;
        }else {
            return true;
        }
    }

    /**
     * The progress dialog stays up until one of the callbacks dismisses it.
     */
    private void createOrder(){
        mDialog = ProgressDialog.show(this, null, "处理中", true);
        String remark = etRemark.getText().toString();
        GoodsApi goodsApi = new GoodsApi(this);
        goodsApi.createOrder(model.getId(), mNumber, 1, contact, contactPhone, contactAddress, remark, new SingleDataCallback<CreateOrderModel>(CreateOrderModel.class) {

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (mDialog != null)
                    mDialog.dismiss();
                ToastUtils.show(OrderEditActivity.this, e.getMessage());
                // Re-enables confirm after a failure, here and in onResponse, so the order can be
                // tried again.
                btnConfirm.setClickable(true);
            }

            @Override
            public void onResponse(SingleDataResult<CreateOrderModel> response) {
                super.onResponse(response);
                if (mDialog != null)
                    mDialog.dismiss();
                if (response.isSuccess()){
                    // Type 0 orders have no fee yet, so the screen closes without opening payment.
                    if (model.getShipmentPriceType() == 0){
                        Toast.makeText(OrderEditActivity.this, "订单创建成功,请等待客服确认物流费", Toast.LENGTH_LONG).show();
                        finish();
                    }else{
                        // The returned order id and needPay go to the payment screen; needPay
                        // includes the fee only if a type 3 quote succeeded.
                        mOrderSerialNumber = response.getData().OrderId;
                        UIHelper.showOrderPayActivity(OrderEditActivity.this, mOrderSerialNumber, needPay);
                        finish();
                    }
                }else {
                    ToastUtils.show(OrderEditActivity.this, response.getMessage());
                    btnConfirm.setClickable(true);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for the address request is handled; a cancelled pick keeps the current
        // contact.
        switch (requestCode){
            case REQUEST_CODE_ADDRESS:
                switch (resultCode){
                    case RESULT_OK:
                        Address model = (Address)data.getSerializableExtra("addressModel");
                        contact = model.getContact();
                        contactPhone = model.getContactPhone();
                        // The address parts are joined with no separator.
                        contactAddress = model.getProvince() + model.getCity() + model.getDistrict() + model.getStreet();
                        tvAddress.setText(getString(R.string.order_contact_address, contactAddress));
                        tvContactPhone.setText(contactPhone);
                        tvContact.setText(getString(R.string.order_contact, contact));
                        contactCity = model.getCity();
                        // This runs for every shipment type. For types other than 3, confirm stays
                        // clickable and only plus/minus are locked until the reply, and a
                        // successful reply still sets the fee and needPay.
                        calculateShipmentPrice(StringUtils.toInt(etNumber.getText()), contactCity, this.model.getId());
                        break;
                }
                break;
        }
    }

    /**
     * The isChoose flag goes to the address list; the chosen Address comes back under addressModel
     * in onActivityResult.
     */
    @OnClick(R.id.rlAddressHolder)
    public void chooseAddress(){
        Intent intent = new Intent(OrderEditActivity.this, AddressListActivity.class);
        intent.putExtra("isChoose", true);
        startActivityForResult(intent, REQUEST_CODE_ADDRESS);
    }

    @OnClick(R.id.ibtnMinus)
    public void minusBuyNumber(){
        // Starts from the field text rather than mNumber, so a typed value is the base for the
        // step.
        mNumber = StringUtils.toInt(etNumber.getText());
        mNumber--;
        mNumber = checkNumber(mNumber);
        // Writing the text also fires the watcher, which clamps and reprices the same value, so
        // setPrice runs twice for each click.
        etNumber.setText(String.valueOf(mNumber));
        etNumber.setSelection(etNumber.getText().length());
        setPrice(model, mNumber);
    }

    @OnClick(R.id.ibtnPlus)
    public void plusBuyNumber(){
        // Mirrors minusBuyNumber, one unit up, with the same double repricing through the watcher.
        mNumber = StringUtils.toInt(etNumber.getText());
        mNumber++;
        mNumber = checkNumber(mNumber);
        etNumber.setText(String.valueOf(mNumber));
        etNumber.setSelection(etNumber.getText().length());
        setPrice(model, mNumber);
    }

    @OnClick(R.id.btnConfirm)
    public void showPayment(){
        // Confirm is made unclickable before the request so a second tap cannot send a second
        // order; the failure paths in createOrder make it clickable again.
        if (isNumValid(StringUtils.toInt(etNumber.getText()))){
            btnConfirm.setClickable(false);
            createOrder();
        }
    }

    @OnClick(R.id.cbProtocol)
    public void checkProtocol(){
        // Both enabled and clickable follow the checkbox, so unticking it blocks confirm even
        // after a successful quote.
        btnConfirm.setEnabled(cbProtocol.isChecked());
        btnConfirm.setClickable(cbProtocol.isChecked());
    }

    @OnClick(R.id.tvProtocol)
    public void showProtocol(){
        // Opens the purchase protocol page in a browser.
        UIHelper.showBrowser(this, "http://admin.mall.example/News/GetNewsDetail?id=14");
    }
}
