/*
 * Shows the member profile fetched from MemberService and lets the user change the avatar,
 * birthday and gender here, while nickname and signature edits are passed to UIHelper.
 * getMemberInfo loads the profile on create and on every resume, and initView fills the views from
 * it; the gender, signature and nickname handlers do nothing until it has arrived. An avatar
 * change runs as a chain: the TakePhoto picker calls takeSuccess, which asks AttachmentApi for an
 * upload key, uploads the compressed file, then calls changeLogo. One progress dialog spans the
 * whole chain. Lifecycle callbacks and permission results are forwarded to TakePhoto so a pick can
 * wait for a permission answer and then continue.
 */
package cn.privavik.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privavik.ui.utils.UIHelper;
import cn.privavik.ui.widgets.DatePickerFragment;
import cn.privavik.utils.ImageUtils;
import cn.privavik.utils.StringUtils;
import cn.privavik.utils.TimeUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import info.evdedor.newsdk.AttachmentApi;
import info.evdedor.newsdk.MemberApi;
import info.evdedor.newsdk.RetrofitApiManager;
import info.evdedor.newsdk.callbacks.NoDataCallback;
import info.evdedor.newsdk.callbacks.SingleDataCallback;
import info.evdedor.newsdk.callbacks.UploadCallback;
import info.evdedor.newsdk.models.CreateKey;
import info.evdedor.newsdk.models.GenderType;
import info.evdedor.newsdk.models.MemberInfo;
import info.evdedor.newsdk.models.UploadResult;
import info.evdedor.newsdk.results.NoDataResult;
import info.evdedor.newsdk.results.RetrofitNoDataResult;
import info.evdedor.newsdk.results.RetrofitSingleResult;
import info.evdedor.newsdk.results.SingleDataResult;
import info.evdedor.newsdk.services.MemberService;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Request;

import retrofit2.Callback;
import retrofit2.Response;

public class UpdateProfileActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.ivAvatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.tvNick)
    TextView tvNickName;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.tvSignature)
    TextView tvSignature;
    @BindView(R.id.tvGender)
    TextView tvSex;
    @BindView(R.id.tvSign)
    TextView tvSign;
    @BindView(R.id.iBtnSignature)
    ImageButton iBtnSignature;
    @BindView(R.id.rlSignatureHolder)
    RelativeLayout rlSignatureHolder;
    /**
     * Image returned by the picker; its compressed path is both uploaded and shown locally once
     * changeLogo succeeds.
     */
    private TImage selectAvatar;
    /**
     * Set by the createKey reply; updateAvatar reads its key, so it must be filled before the
     * upload finishes.
     */
    private CreateKey mCreateKey;
    private ProgressDialog mProgressDialog;
    /**
     * Picker call saved while PermissionManager waits for the user's permission answer.
     */
    private InvokeParam invokeParam;
    private TakePhoto takePhoto;
    private MemberApi mMemberApi;
    /**
     * Reference date for every age calculation, fixed when the activity is created.
     */
    private Date mNow;
    /**
     * Last computed age, from the fetched birthday or from a picked date; a picked date updates it
     * before the server has confirmed.
     */
    private int mAge = 0;

    private AlertDialog dialog;
    private ImageView ivMaleChose, ivFemaleChose;
    /**
     * Gender code that updateGender sends; initSex sets it from the fetched value, and taps in the
     * gender dialog change it.
     */
    int sex;
    private MemberInfo mMemberInfo;

    private String mStrNewBirth;
    private Date mDateNewBirth;

    private AttachmentApi mAttachmentApi;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        setStatusBarColor(this);
        ButterKnife.bind(this);
        mMemberApi = new MemberApi(this);
        mAttachmentApi = new AttachmentApi(this);
        Calendar current = Calendar.getInstance();
        // The time of day comes from new Date(); only the year, month and day are then set from
        // the calendar.
        mNow = new Date();
        // Date.setYear expects the year minus 1900
        mNow.setYear(current.get(Calendar.YEAR) - 1900);
        mNow.setMonth(current.get(Calendar.MONTH));
        mNow.setDate(current.get(Calendar.DATE));
        getMemberInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after onCreate, so the first start issues two fetches; later
        // resumes refresh the views from the server.
        getMemberInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker's result comes back here, and TakePhoto then reports it through takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Wraps TakePhotoImpl in the invocation handler, so each call on it is first checked through
     * invoke. startImagePicker uses the field directly and relies on onCreate having created it.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    public void getMemberInfo() {
        MemberService memberService = RetrofitApiManager.getInstance().getService(MemberService.class);
        final retrofit2.Call<RetrofitSingleResult<MemberInfo>> call = memberService.getMemberInfo();
        call.enqueue(new Callback<RetrofitSingleResult<MemberInfo>>() {

            @Override
            public void onResponse(retrofit2.Call<RetrofitSingleResult<MemberInfo>> call,
                                   Response<RetrofitSingleResult<MemberInfo>> response) {

                // A non-success status or a missing body leaves the views as they were and shows
                // no message.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        mMemberInfo = response.body().Data;
                        initView();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<RetrofitSingleResult<MemberInfo>> call, Throwable t) {
                ToastUtils.show(UpdateProfileActivity.this, t.getMessage());
            }

        });


    }

    @Override
    public void takeSuccess(TResult result) {
        selectAvatar = result.getImage();
        createPicKeyThenUploadImage();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtils.show(getBaseContext(), msg);
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the saved invokeParam back to the library, so the waiting picker call can go on
        // once the user has answered.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a call that has to wait for the user is saved, for onRequestPermissionsResult to
        // pick up.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    private void initView() {
        initToolbar("个人信息");
        rlSignatureHolder.setClickable(true);
        // The signature text width is the row width minus the label width, the edit button width
        // and three constants of 15 pixels.
        tvSignature.setWidth(rlSignatureHolder.getWidth() - tvSign.getWidth() - iBtnSignature.getWidth() - 15 - 15 - 15);
        tvSignature.setText(mMemberInfo.getSignature());

        // Without a birthday, the age view keeps its previous text.
        if (!StringUtils.isEmpty(mMemberInfo.getBirthday())) {
            initAge();
        }

        if (!StringUtils.isEmpty(mMemberInfo.getLogo())) {
            // A stored logo is loaded from a remote, size-limited image URL; when there is none,
            // the bundled default avatar is shown.
            ivAvatar.setImageURI(Uri.parse("http://img-cdn.example/" + mMemberInfo.getLogo() + "?imageView2/0/w/100"));
        } else {
            ivAvatar.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar));
        }

        tvNickName.setText(mMemberInfo.getNickName());
        initSex();
    }

    private void initAge() {
        Date birthday = StringUtils.toDate(mMemberInfo.getBirthday());
        // The age is the year difference that TimeUtils computes from the parsed birthday to mNow.
        mAge = TimeUtils.getDiffYears(birthday, mNow);
        tvAge.setText(String.valueOf(mAge));
    }


    private void initSex() {
        Drawable drArrow = getResources().getDrawable(R.drawable.icon_nav_right);
        drArrow.setBounds(0, 0, drArrow.getMinimumWidth(), drArrow.getMinimumHeight());
        // Only "女" selects female. "男" and any other non-null value show the male icon and label,
        // but only an exact "男" sets MALE, and others set UNKNOWN. A null value sets UNKNOWN and
        // leaves the text and icons unchanged.
        if (mMemberInfo.getSex() != null) {
            if (mMemberInfo.getSex().equals("女")) {
                Drawable drFemale = getResources().getDrawable(R.drawable.icon_user_female);
                drFemale.setBounds(0, 0, drFemale.getMinimumWidth(), drFemale.getMinimumHeight());
                tvSex.setCompoundDrawables(drFemale, null, drArrow, null);
                tvSex.setText("女");
                sex = GenderType.FEMALE;
            } else {
                Drawable drMale = getResources().getDrawable(R.drawable.icon_user_male);
                drMale.setBounds(0, 0, drMale.getMinimumWidth(), drMale.getMinimumHeight());
                tvSex.setCompoundDrawables(drMale, null, drArrow, null);
                tvSex.setText("男");
                if (mMemberInfo.getSex().equals("男")) {
                    sex = GenderType.MALE;
                } else {
                    sex = GenderType.UNKNOWN;
                }
            }
        } else {
            sex = GenderType.UNKNOWN;
        }

    }

    public void createPicKeyThenUploadImage() {
        // First step of the avatar chain: it requests a "MemberLogo" upload key. On success the
        // key is stored in mCreateKey and uploadPic starts; on failure the dialog closes and the
        // message is shown.
        mAttachmentApi.createKey("MemberLogo", 0L, new SingleDataCallback<CreateKey>(CreateKey.class) {

            @Override
            public void onBefore(Request request) {
                // The progress dialog shown here is closed by the createKey failure paths, by the
                // upload's failure paths or by updateAvatarCallback.onAfter.
                mProgressDialog = ProgressDialog.show(UpdateProfileActivity.this, null, "上传中", true);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                ToastUtils.show(UpdateProfileActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(SingleDataResult<CreateKey> response) {
                if (response.isSuccess()) {
                    mCreateKey = response.getData();
                    uploadPic(response.getData());
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    ToastUtils.show(UpdateProfileActivity.this, response.getMessage());
                }
            }
        });
    }

    private void uploadPic(CreateKey uploadKey) {
        // The compressed copy that TakePhoto produced is uploaded, not the original picture.
        mAttachmentApi.uploadFile(uploadKey, new File(selectAvatar.getCompressPath()), uploadCallback);
    }

    /**
     * Second step: a successful upload goes on to updateAvatar, and any failure ends the chain
     * here.
     */
    private UploadCallback uploadCallback = new UploadCallback() {


        @Override
        public void onResponse(UploadResult result) {

            // A failed upload stops before changeLogo is called, so this path closes the progress
            // dialog.
            if (!result.success) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                ToastUtils.show(UpdateProfileActivity.this, result.message);
                Log.d("errorLogoKey>>>>>>>>>>", result.message);
            } else {
                updateAvatar();
            }
        }

        @Override
        public void onError(Call call, Exception e) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            ToastUtils.show(UpdateProfileActivity.this, e.getMessage());
        }
    };
    /**
     * Third step: on success the avatar view shows the local compressed file instead of reloading
     * it from the server. A rejected reply and the error path do not close the dialog themselves
     * and leave that to onAfter.
     */
    private NoDataCallback updateAvatarCallback = new NoDataCallback() {
        @Override
        public void onResponse(NoDataResult response) {
            if (response.isSuccess()) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                ToastUtils.show(UpdateProfileActivity.this, "头像上传成功");
                ivAvatar.setImageURI(Uri.parse(ImageUtils.checkLocalImageUrl(selectAvatar.getCompressPath())));
            } else {
                ToastUtils.show(UpdateProfileActivity.this, response.getMessage());
            }
        }

        @Override
        public void onAfter() {
            super.onAfter();
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e) {
            ToastUtils.show(UpdateProfileActivity.this, "头像上传失败");
        }
    };

    private void updateAvatar() {
        // The new key goes to changeLogo together with the current logo, or with an empty string
        // when there is none.
        if (StringUtils.isEmpty(mMemberInfo.getLogo())) {
            mMemberApi.changeLogo(this.mCreateKey.getKey(), "", updateAvatarCallback);
        } else {
            mMemberApi.changeLogo(this.mCreateKey.getKey(), mMemberInfo.getLogo(), updateAvatarCallback);
        }
    }

    @OnClick(R.id.rel_birthday)
    public void showDatePickerDialog() {
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.show(getFragmentManager(), "datePicker");
        datePickerFragment.setCallBack(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker and Date both count months from 0, so monthOfYear is used as is; only
                // the year needs the offset, so a picked year y becomes y - 1900.
                mDateNewBirth = new Date();
                mDateNewBirth.setYear(year - 1900);
                mDateNewBirth.setMonth(monthOfYear);
                mDateNewBirth.setDate(dayOfMonth);
                mStrNewBirth = StringUtils.timeFormat(mDateNewBirth);
                mAge = TimeUtils.getDiffYears(mDateNewBirth, mNow);
                // A date after mNow gives a negative age and is rejected without contacting the
                // server, although mAge keeps that value.
                if (mAge < 0) {
                    ToastUtils.show(UpdateProfileActivity.this, "年龄不能小于0");
                } else {
                    updateBirthday(mStrNewBirth);
                }
            }
        });
    }

    private void updateBirthday(String sNewBirth) {
        mMemberApi.updateBirthday(sNewBirth, new NoDataCallback() {

            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.show(UpdateProfileActivity.this, e.getMessage());

            }

            @Override
            public void onResponse(NoDataResult response) {
                super.onResponse(response);
                if (!response.isSuccess()) {
                    ToastUtils.show(UpdateProfileActivity.this, response.getMessage());
                } else {
                    // The age view changes only after the server accepts the new birthday; the
                    // server's message is shown in both branches.
                    tvAge.setText(String.valueOf(mAge));
                    ToastUtils.show(UpdateProfileActivity.this, response.getMessage());
                }
            }
        });
    }

    @OnClick(R.id.rl_choseGender)
    public void changeGender() {
        // Does nothing until getMemberInfo has delivered the profile.
        if (mMemberInfo == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.custom_view_gender, null);
        builder.setView(view);
        RelativeLayout rlMale = (RelativeLayout) view.findViewById(R.id.rl_customView_gender_male);
        RelativeLayout rlFemale = (RelativeLayout) view.findViewById(R.id.rl_customView_gender_female);
        TextView tvSexOk = (TextView) view.findViewById(R.id.tv_update_gender_ok);

        rlFemale.setOnClickListener(new MyOnClickListener());
        rlMale.setOnClickListener(new MyOnClickListener());
        tvSexOk.setOnClickListener(new MyOnClickListener());

        dialog = builder.show();

        ivMaleChose = (ImageView) view.findViewById(R.id.iv_male_chose);
        ivFemaleChose = (ImageView) view.findViewById(R.id.iv_female_chose);

        // The ticks start from the stored gender; an empty value leaves both ticks as the layout
        // defines them.
        if (!StringUtils.isEmpty(mMemberInfo.getSex())) {
            switch (mMemberInfo.getSex()) {
                case "男":
                    ivMaleChose.setVisibility(View.VISIBLE);
                    ivFemaleChose.setVisibility(View.GONE);
                    break;
                case "女":
                    ivFemaleChose.setVisibility(View.VISIBLE);
                    ivMaleChose.setVisibility(View.GONE);
                    break;
                default:
                    ivMaleChose.setVisibility(View.GONE);
                    ivFemaleChose.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Each view gets its own instance. Tapping a gender row only moves the tick and changes sex
     * locally; nothing is sent until OK is pressed.
     */
    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int mId = v.getId();
            switch (mId) {
                case R.id.rl_customView_gender_male:
                    ivMaleChose.setVisibility(View.VISIBLE);
                    ivFemaleChose.setVisibility(View.GONE);
                    sex = GenderType.MALE;
                    break;
                case R.id.rl_customView_gender_female:
                    ivFemaleChose.setVisibility(View.VISIBLE);
                    ivMaleChose.setVisibility(View.GONE);
                    sex = GenderType.FEMALE;
                    break;
                case R.id.tv_update_gender_ok:
                    dialog.dismiss();
                    updateGender();
                    break;
                default:
                    break;
            }

        }

        private void updateGender() {
            MemberService memberService = RetrofitApiManager.getInstance().getService(MemberService.class);
            // Sends sex as it stands, so pressing OK without tapping a row sends the gender that
            // initSex set again.
            final retrofit2.Call<RetrofitNoDataResult> call = memberService.changeSex(sex);
            call.enqueue(new Callback<RetrofitNoDataResult>() {

                @Override
                public void onResponse(retrofit2.Call<RetrofitNoDataResult> call,
                                       Response<RetrofitNoDataResult> response) {

                    ToastUtils.show(UpdateProfileActivity.this, response.body() != null ? response.body().getMessage() : response.message());
                    if (response.body() != null && response.body().isSuccess()) {
                        // On success the code is mapped back to the label that initSex expects, so
                        // the row redraws without another fetch.
                        mMemberInfo.setSex(sex == GenderType.MALE ? "男" : (sex == GenderType.FEMALE ? "女" : "未知"));
                        initSex();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<RetrofitNoDataResult> call, Throwable t) {
                    ToastUtils.show(UpdateProfileActivity.this, t.getMessage());
                }

            });
        }

    }

    @OnClick(R.id.rl_updateInfoSignature)
    public void showUpdateSignature() {
        if (mMemberInfo == null) {
            return;
        }
        UIHelper.showUpdateSignature(this, mMemberInfo.getSignature());
    }

    @OnClick(R.id.rl_updateInfoNickName)
    public void showUpdateNickName() {
        if (mMemberInfo == null) {
            return;
        }
        UIHelper.showUpdateNickName(this, mMemberInfo.getNickName());
    }

    @OnClick(R.id.rl_choseAvatar)
    public void startImagePicker() {
        // Compression is configured on the same TakePhoto instance before the gallery pick, so
        // takeSuccess receives an image that has a compressed path.
        UIHelper.configCompress(512000, 900, true, true, takePhoto);
        UIHelper.onPickFromGalleryWithoutCrop(1, takePhoto, true);
    }

}
