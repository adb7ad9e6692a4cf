/*
 * Lets the user create a delivery address, or edit one passed in the "model" intent extra, and
 * then saves or deletes it through MemberApi. The province, city and district come from three
 * cascading wheels whose data and current selection live in BaseWheelActivity fields. updateCities
 * refills the city wheel and updateAreas refills the district wheel. onChanged copies the selected
 * names into tvCity and addressModel. initProvinceDatas must load the wheel data before any of
 * these run. Saving goes through checkParam, which validates the form and copies it into the same
 * addressModel that the request sends.
 */
package cn.privavik.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privavik.ui.utils.UIHelper;
import cn.privavik.ui.widgets.addresswheel.OnWheelChangedListener;
import cn.privavik.ui.widgets.addresswheel.WheelView;
import cn.privavik.ui.widgets.addresswheel.adapters.ArrayWheelAdapter;
import cn.privavik.utils.RegexUtils;
import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.MemberApi;
import info.evdedor.newsdk.callbacks.NoDataCallback;
import info.evdedor.newsdk.callbacks.SingleDataCallback;
import info.evdedor.newsdk.models.Address;
import info.evdedor.newsdk.results.NoDataResult;
import info.evdedor.newsdk.results.SingleDataResult;

import okhttp3.Call;

/**
 * 添加、修改地址信息
 */
public class AddAddressActivity extends BaseWheelActivity implements OnWheelChangedListener {

    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etMobile)
    EditText etMobile;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.btnDelete)
    Button btnDelete;
    @BindView(R.id.ctvDefault)
    CheckedTextView ctvDefault;
    @BindView(R.id.btnTopSave)
    Button btnTopSave;
    @BindView(R.id.llAddressWheel)
    LinearLayout llAddressWheel;

    @BindView(R.id.id_province)
    WheelView mViewProvince;
    @BindView(R.id.id_city)
    WheelView mViewCity;
    @BindView(R.id.id_district)
    WheelView mViewDistrict;

    /**
     * The one Address behind the form: wheel changes and checkParam write into it, and both
     * saveAddress and deleteAddress read it, so it must be non-null from onCreate onward.
     */
    private Address addressModel;

    /**
     * Rows each of the three wheels shows at once.
     */
    private static final int WHEEL_NUMBER = 7;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        this.setStatusBarColor(this);
        ButterKnife.bind(this);
        this.initToolbar(R.string.add_address);

        // Without a "model" extra a fresh Address is used, and initView treats an id of 0 as a new
        // address.
        this.addressModel = (Address) getIntent().getSerializableExtra("model");
        if (this.addressModel == null) {
            this.addressModel = new Address();
        }
        this.initView(addressModel);
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);
    }

    private void initView(Address addressModel) {
        btnTopSave.setVisibility(View.VISIBLE);
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);
        // The province array and lookup maps must be loaded before the province adapter is built
        // and before updateCities indexes mProvinceDatas.
        initProvinceDatas();
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<>(this, mProvinceDatas));
        // 设置可见条目数量
        mViewProvince.setVisibleItems(WHEEL_NUMBER);
        mViewCity.setVisibleItems(WHEEL_NUMBER);
        mViewDistrict.setVisibleItems(WHEEL_NUMBER);
        // Filling the city and district wheels from the first province sets the current names and
        // zip code before the user touches any wheel.
        updateCities();
        updateAreas();

        // Id 0 means a new record: the delete button is hidden and the fields stay empty.
        // Otherwise the stored values fill the form, with the region shown as the three names
        // joined without spaces (onChanged joins them with spaces). Only onChanged overwrites the
        // stored province, city and district.
        if (addressModel.getId() == 0) {
            btnDelete.setVisibility(View.GONE);
        } else {
            ctvDefault.setChecked(addressModel.isDefault());
            btnDelete.setVisibility(View.VISIBLE);
            etName.setText(addressModel.getContact());
            etMobile.setText(addressModel.getContactPhone());
            tvCity.setText(addressModel.getProvince() + addressModel.getCity() + addressModel.getDistrict());
            etAddress.setText(addressModel.getStreet());
        }
    }

    @OnClick(R.id.llCity)
    public void showCityChoice() {
        // Opening the wheel panel hides the soft keyboard for all three text fields, since any of
        // them may hold focus.
        llAddressWheel.setVisibility(View.VISIBLE);
        UIHelper.hideSoftInput(this, etName);
        UIHelper.hideSoftInput(this, etMobile);
        UIHelper.hideSoftInput(this, etAddress);
    }

    @OnClick(R.id.etAddress)
    public void hideAddressWheel() {
        // INVISIBLE hides the panel but keeps its space in the layout.
        llAddressWheel.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.etName)
    public void hideWheel() {
        llAddressWheel.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.btnDelete)
    public void deleteAddress() {
        llAddressWheel.setVisibility(View.INVISIBLE);
        // The delete request is sent only after the user confirms; cancelling just closes the
        // dialog.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("确定要删除地址吗");
        alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                MemberApi memberApi = new MemberApi(AddAddressActivity.this);
                btnDelete.setEnabled(false);
                memberApi.deleteAddress(addressModel.getId(), new NoDataCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.show(AddAddressActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(NoDataResult response) {
                        super.onResponse(response);
                        // The server message is shown in either case, and the screen closes only
                        // when the delete succeeds.
                        ToastUtils.show(AddAddressActivity.this, response.getMessage());
                        if (response.isSuccess()) {
                            AddAddressActivity.this.finish();
                        }
                    }
                });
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

    @OnClick(R.id.ctvDefault)
    public void setDefault() {
        llAddressWheel.setVisibility(View.INVISIBLE);
        // Only the checkbox is toggled here; checkParam later reads its state into addressModel.
        ctvDefault.setChecked(!ctvDefault.isChecked());
    }

    @OnClick(R.id.btnTopSave)
    public void saveAddress() {
        llAddressWheel.setVisibility(View.INVISIBLE);
        // Nothing is sent unless checkParam passes, and the save button is disabled while the
        // request runs so another tap cannot start a second save.
        if (this.checkParam()) {
            btnTopSave.setEnabled(false);
            MemberApi memberApi = new MemberApi(this);
            memberApi.saveAddress(addressModel, new SingleDataCallback<Address>(Address.class) {
                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    ToastUtils.show(AddAddressActivity.this, e.getMessage());
                }

                @Override
                public void onResponse(SingleDataResult<Address> response) {
                    super.onResponse(response);
                    ToastUtils.show(AddAddressActivity.this, response.getMessage());
                    if (response.isSuccess()) {
                        AddAddressActivity.this.finish();
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Re-enables the button that saveAddress disabled, so a failed save can be
                    // tried again.
                    btnTopSave.setEnabled(true);
                }
            });
        }
    }

    /**
     * Checks the fields in form order and stops at the first failure with a toast. Each value is
     * copied into addressModel as soon as its check passes, so a bad phone number still leaves the
     * new contact name in the model. The region is not copied here because onChanged has already
     * written it.
     */
    private boolean checkParam() {
        if (StringUtils.isEmpty(etName.getText().toString())) {
            ToastUtils.show(this, "请输入收货人姓名");
            return false;
        }
        addressModel.setContact(etName.getText().toString());
        if (!RegexUtils.checkMobile(etMobile.getText().toString())) {
            ToastUtils.show(this, "请正确输入手机号");
            return false;
        }
        addressModel.setContactPhone(etMobile.getText().toString());
        if (StringUtils.isEmpty(tvCity.getText().toString())) {
            ToastUtils.show(this, "请选择收货城市");
            return false;
        }
        if (StringUtils.isEmpty(etAddress.getText().toString())) {
            ToastUtils.show(this, "请输入详细地址");
            return false;
        }
        addressModel.setStreet(etAddress.getText().toString());
        addressModel.setDefault(ctvDefault.isChecked());
        // A positive id is kept, so the save targets that record; any other id, such as -1,
        // becomes 0, the value initView treats as new.
        if (addressModel.getId() > 0) {
            return true;
        }
        addressModel.setId(0);
        return true;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Moving the province wheel runs updateCities and then updateAreas, and moving the city
        // wheel runs updateAreas, so the lower wheels reset to their first entry.
        if (wheel == mViewProvince) {// 判断是否滚动的为省份
            updateCities();
        } else if (wheel == mViewCity) {// 判断是否滚动的为城市
            updateAreas();
        } else if (wheel == mViewDistrict) {// 区
            // Only the district wheel uses newValue directly, as an index into the current city's
            // district list; the zip code is then looked up by district name.
            String[] areas = mDistrictDatasMap.get(mCurrentCityName);
            mCurrentDistrictName = areas == null ? "" : areas[newValue];
            mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
        }
        // Whichever wheel moved, the label and addressModel receive the three current names; for
        // example, province P, city C and district D display as "P C D".
        tvCity.setText(mCurrentProviceName + " " + mCurrentCityName + " " + mCurrentDistrictName);
        addressModel.setProvince(mCurrentProviceName);
        addressModel.setCity(mCurrentCityName);
        addressModel.setDistrict(mCurrentDistrictName);
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        // A province with no cities in the map gets a one-entry list holding an empty string, so
        // the city wheel is never left without items.
        if (cities == null) {
            cities = new String[]{""};
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<>(this, cities));
        // The city wheel must be back at index 0 before updateAreas runs, because updateAreas
        // reads its current item to index the new and possibly shorter city list.
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas() {
        int pCurrent = mViewCity.getCurrentItem();
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        // The city list is fetched again for the current province; a missing list yields an empty
        // city name.
        mCurrentCityName = cities == null ? "" : cities[pCurrent];
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);
        if (areas == null) {
            areas = new String[]{""};
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<>(this, areas));
        // The district wheel is reset to its first entry, and the current district and zip code
        // follow it, so the state matches what the wheels show.
        mViewDistrict.setCurrentItem(0);
        mCurrentDistrictName = areas[0];
        mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
    }

}
