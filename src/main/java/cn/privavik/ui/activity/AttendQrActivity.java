/*
 * Shows a QR code and the member's avatar in one of two modes, chosen by the boolean intent extra
 * "isAttend". In attend mode it fetches the bound students, shows the first student's name,
 * encodes that student's number, and reveals a switch that opens a popup list of students.
 * Otherwise it fetches a QR string from the server and shows the member's nickname. Both paths end
 * in generateQrCode, which writes an image file on a worker thread and loads it into the view,
 * while getMemberInfo runs in both modes to fill the avatar.
 */
package cn.privavik.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privavik.ui.adapter.BindStudentsAdatper;
import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;
import cn.privavik.zxing.util.QRCodeUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;

import info.evdedor.newsdk.MemberApi;
import info.evdedor.newsdk.RetrofitApiManager;
import info.evdedor.newsdk.callbacks.StringDataCallback;
import info.evdedor.newsdk.models.MemberInfo;
import info.evdedor.newsdk.models.StringData;
import info.evdedor.newsdk.models.StudentModel;
import info.evdedor.newsdk.results.RetrofitListResult;
import info.evdedor.newsdk.results.RetrofitSingleResult;
import info.evdedor.newsdk.services.MemberService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import retrofit2.Response;

public class AttendQrActivity extends BaseActivity {
    @BindView(R.id.ivQRCode)
    SimpleDraweeView ivQrCode;
    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.ivLogo)
    SimpleDraweeView ivLogo;
    @BindView(R.id.tvSwitch)
    TextView tvSwitch;

    public PopupWindow popupWindow;
    /**
     * Starts empty and is replaced by the server list in getBindStudents, so opening the switch
     * popup before that response shows no students.
     */
    List<StudentModel> students = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attend_qr);
        ButterKnife.bind(this);
        StatusBarUtil.setColorNoTranslucent(this, Color.parseColor("#FFBB19"));

        // A missing extra defaults to false, which means the plain QR mode.
        boolean isAttend = getIntent().getBooleanExtra("isAttend", false);

        if (isAttend) {
            initToolbar("扫码签到");
            getBindStudents();
        } else {
            initToolbar("我的二维码");
            getQrCodeInfo();
        }

        // Runs in both modes but sets the name only when isAttend is false, so the student name
        // set by getBindStudents is kept.
        getMemberInfo(isAttend);
    }


    private void getQrCodeInfo() {
        MemberApi memberApi = new MemberApi(this);
        memberApi.getAttendQrCodeInfo(new StringDataCallback() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtils.show(AttendQrActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(StringData response) {
                super.onResponse(response);
                // Data that StringUtils reports as empty is shown as an error rather than being
                // encoded.
                if (StringUtils.isEmpty(response.Data)) {
                    ToastUtils.show(AttendQrActivity.this, "获取二维码出错");
                } else {
                    generateQrCode(response.Data);
                }
            }
        });

    }

    private void getBindStudents() {
        MemberService memberService = RetrofitApiManager.getInstance().getService(MemberService.class);
        retrofit2.Call<RetrofitListResult<StudentModel>> call = memberService.getBindStudents();
        call.enqueue(new retrofit2.Callback<RetrofitListResult<StudentModel>>() {
            @Override
            public void onResponse(retrofit2.Call<RetrofitListResult<StudentModel>> call, Response<RetrofitListResult<StudentModel>> response) {
                // Requires an HTTP success, a non-null body and the body's own success flag. If
                // any of these fails, nothing is shown and no toast appears.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    students = response.body().Datas;

                    if (students.size() <= 0) {
                        ToastUtils.show(AttendQrActivity.this, "暂无绑定学员");
                    } else {
                        // The first student is the default, and the switch stays hidden when the
                        // list is empty.
                        tvName.setText(students.get(0).getName());
                        generateQrCode(String.valueOf(students.get(0).getStudentNum()));
                        tvSwitch.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onFailure(retrofit2.Call<RetrofitListResult<StudentModel>> call, Throwable t) {
                ToastUtils.show(AttendQrActivity.this, t.getMessage());
            }
        });
    }

    public void generateQrCode(final String data) {
        // The timestamp in the name makes successive calls write separate files in most cases;
        // nothing here deletes them.
        final String filePath = getFileRoot(this) + File.separator
                + "qr_" + System.currentTimeMillis() + ".jpg";

        // Encoding and writing the 800 by 800 image run off the UI thread. Only the view update is
        // posted back through runOnUiThread, because views must be touched on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = QRCodeUtil.createQRImage(data, 800, 800, null, filePath);
                if (success) {
                    AttendQrActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ivQrCode.setImageBitmap(BitmapFactory.decodeFile(filePath));
                        }
                    });
                } else {
                    ToastUtils.show(AttendQrActivity.this, "生成二维码失败");
                }
            }
        }).start();

    }

    /**
     * Prefers the app's external files directory when storage is mounted and that directory is
     * available. Otherwise it falls back to internal app storage, so a path is returned in both
     * cases.
     */
    private String getFileRoot(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    private void getMemberInfo(final boolean isAttend) {
        MemberService memberService = RetrofitApiManager.getInstance().getService(MemberService.class);
        retrofit2.Call<RetrofitSingleResult<MemberInfo>> call = memberService.getMemberInfo();
        call.enqueue(new retrofit2.Callback<RetrofitSingleResult<MemberInfo>>() {
            @Override
            public void onResponse(retrofit2.Call<RetrofitSingleResult<MemberInfo>> call, Response<RetrofitSingleResult<MemberInfo>> response) {
                // Only the logo and nickname are used; a missing Data leaves both views unchanged
                // and shows no message.
                if (response.isSuccessful() && response.body() != null && response.body().Data != null) {
                    String logoKey = response.body().Data.getLogo();
                    setAvatar(logoKey);
                    if (!isAttend) {
                        tvName.setText(response.body().Data.getNickName());
                    }

                }
            }

            @Override
            public void onFailure(retrofit2.Call<RetrofitSingleResult<MemberInfo>> call, Throwable t) {
                ToastUtils.show(AttendQrActivity.this, t.getMessage());
            }
        });
    }

    private void setAvatar(String logoKey) {
        if (!StringUtils.isEmpty(logoKey)) {
            // The logo key is appended to a fixed image host followed by a resize suffix; an empty
            // key leaves ivLogo unchanged.
            ivLogo.setImageURI(Uri.parse("http://img-cdn.example/" + logoKey + "?imageView2/0/w/270"));
        }
    }

    /**
     * Builds a new popup on each click listing the bound students, anchored 50 pixels below the
     * tvTitle view bound in BaseActivity. tvTitle must therefore be bound to give showAsDropDown
     * its anchor.
     */
    @OnClick(R.id.tvSwitch)
    public void chooseStudent() {

        View popuWindowView = getLayoutInflater().inflate(R.layout.pop_choose_student, null);
        RecyclerView rvStudents = (RecyclerView) popuWindowView.findViewById(R.id.rvStudents);

        final LinearLayoutManager manager = new LinearLayoutManager(this);

        final BindStudentsAdatper adatper = new BindStudentsAdatper(students, this,this);
        rvStudents.setLayoutManager(manager);
        rvStudents.setAdapter(adatper);
        // The final true argument makes the popup focusable, so it takes input while it is shown.
        popupWindow = new PopupWindow(popuWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, even one wrapping a null bitmap, works together with
        // setOutsideTouchable so that touches outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));
        popupWindow.setOutsideTouchable(true);

        popupWindow.showAsDropDown(tvTitle, 0, 50);
    }

}
