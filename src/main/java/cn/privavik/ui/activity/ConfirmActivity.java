/*
 * Shows one course session passed in the launching intent, in either booking or attendance mode,
 * and sends the matching request when OK is tapped. onCreate reads the model and the "isBooking"
 * flag, works out whether the session is booked, and fills the labels through one of the two init
 * methods. dealBook shows a progress dialog and picks cancelBooked, doBook or doAttend. Each
 * network callback dismisses that dialog through the shared mProgressDialog field and reports the
 * outcome in a toast.
 */
package cn.privavik.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.CourseApi;
import info.evdedor.newsdk.callbacks.SingleDataCallback;
import info.evdedor.newsdk.models.CourseBooked;
import info.evdedor.newsdk.results.SingleDataResult;

import okhttp3.Call;

public class ConfirmActivity extends BaseActivity {
    @BindView(R.id.tvCost)
    TextView tvCost;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_course_time)
    TextView tvCourseTime;
    @BindView(R.id.tv_couch_name)
    TextView tvCouchName;
    @BindView(R.id.tv_course_date)
    TextView tvCourseDate;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    private ProgressDialog mProgressDialog;
    private CourseApi mCourseApi;
    private CourseBooked mModel;
    /**
     * True only when the model's State is non-empty and equals the fixed text compared in
     * onCreate. cancelBooked sets it to false after a successful cancel, so the next OK tap books
     * instead of cancelling.
     */
    private Boolean mIsBooked;
    /**
     * Page mode taken from the "isBooking" extra, defaulting to false (attendance). Nothing after
     * onCreate changes it, so it keeps selecting the same branch in dealBook.
     */
    private Boolean mIsBooking;
    private int mCourseId;
    private int mClassRecordId;
    /**
     * Filled from the model's ClassHour. It is only ever shown, through the booking_costHour
     * string in tvCost.
     */
    private double mCostHour;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);
        setStatusBarColor(this);
        ButterKnife.bind(this);
        mCourseApi = new CourseApi(this);
        // The intent must carry a CourseBooked under "model". If it is absent,
        // getSerializableExtra gives null and the field reads below throw.
        mModel = (CourseBooked) getIntent().getSerializableExtra("model");
        mIsBooking = getIntent().getBooleanExtra("isBooking", false);
        // A State that is empty or holds any other text counts as not booked, which leaves OK with
        // the layout's default text.
        mIsBooked = !StringUtils.isEmpty(mModel.State) && mModel.State.equals("已预约");
        mCourseId = mModel.CourseId;
        mClassRecordId = mModel.ClassRecordId;
        mCostHour = mModel.ClassHour;
        // The two init methods differ only in the page title, the string resources for the class
        // and course labels, and the OK text used when the session is booked.
        if (mIsBooking) {
            initBookingView();
        } else {
            initAttendView();
        }

    }

    private void initAttendView() {
        setPageTitle(R.string.course_attending_confirm);
        if (!StringUtils.isEmpty(String.valueOf(mCostHour))) {
            tvCost.setText(getString(R.string.booking_costHour, String.valueOf(mCostHour)));
        } else {
            tvCost.setText(getString(R.string.booking_costHour, "未知"));
        }
        // Each label falls back to the fixed unknown text when its model field is empty according
        // to StringUtils.
        if (!StringUtils.isEmpty(mModel.TeacherName)) {
            tvCouchName.setText(getString(R.string.booking_couchName, mModel.TeacherName));
        } else {
            tvCouchName.setText(getString(R.string.booking_couchName, "未知"));
        }

        if (!StringUtils.isEmpty(mModel.ClassName)) {
            tvClassName.setText(getString(R.string.attending_class, mModel.ClassName));
        } else {
            tvClassName.setText(getString(R.string.attending_class, "未知"));
        }
        if (!StringUtils.isEmpty(mModel.CourseName)) {
            tvCourseName.setText(getString(R.string.attending_course, mModel.CourseName));
        } else {
            tvCourseName.setText(getString(R.string.attending_course, "未知"));
        }
        if (!StringUtils.isEmpty(mModel.WorkDayStr)) {
            // Only WorkDayStr is checked, but the label joins DateStr and WorkDayStr with a space.
            // For example, DateStr "3-5" and WorkDayStr "Mon" show "3-5 Mon".
            tvCourseDate.setText(getString(R.string.course_date, mModel.DateStr + " " + mModel.WorkDayStr));
        } else {
            tvCourseDate.setText(getString(R.string.course_date, "未知"));
        }
        if (!StringUtils.isEmpty(mModel.TimeStr)) {
            tvCourseTime.setText(getString(R.string.course_time, mModel.TimeStr));
        } else {
            tvCourseTime.setText(getString(R.string.course_time, "未知"));
        }
        // In attendance mode, a booked session gets the check-in text on OK. An unbooked one keeps
        // the default text, and dealBook then books it and checks in.
        if (mIsBooked) {
            tvOk.setText("确认签到");
        }

    }

    private void initBookingView() {
        setPageTitle(R.string.booking_confirm);
        if (!StringUtils.isEmpty(String.valueOf(mCostHour))) {
            tvCost.setText(getString(R.string.booking_costHour, String.valueOf(mCostHour)));
        } else {
            tvCost.setText(getString(R.string.booking_costHour, "未知"));
        }
        if (!StringUtils.isEmpty(mModel.TeacherName)) {
            tvCouchName.setText(getString(R.string.booking_couchName, mModel.TeacherName));
        } else {
            tvCouchName.setText(getString(R.string.booking_couchName, "未知"));
        }
        if (!StringUtils.isEmpty(mModel.ClassName)) {
            tvClassName.setText(getString(R.string.booking_class, mModel.ClassName));
        } else {
            tvClassName.setText(getString(R.string.booking_class, "未知"));
        }
        if (!StringUtils.isEmpty(mModel.CourseName)) {
            tvCourseName.setText(getString(R.string.booking_course, mModel.CourseName));
        } else {
            tvCourseName.setText(getString(R.string.booking_course, "未知"));
        }
        if (!StringUtils.isEmpty(mModel.WorkDayStr)) {
            tvCourseDate.setText(getString(R.string.course_date, mModel.DateStr + " " + mModel.WorkDayStr));
        } else {
            tvCourseDate.setText(getString(R.string.course_date, "未知"));
        }
        if (!StringUtils.isEmpty(mModel.TimeStr)) {
            tvCourseTime.setText(getString(R.string.course_time, mModel.TimeStr));
        } else {
            tvCourseTime.setText(getString(R.string.course_time, "未知"));
        }
        // In booking mode, a booked session turns OK into the cancel action that dealBook routes
        // to cancelBooked.
        if (mIsBooked) {
            tvOk.setText("取消预约");
        }

    }

    /**
     * Closes the page without sending any request.
     */
    @OnClick(R.id.tv_cancel)
    public void finishActivity() {
        finish();
    }

    @OnClick(R.id.tv_ok)
    public void dealBook() {
        // Kept in a field so that whichever callback completes can dismiss it through
        // dismissProgressDialog.
        mProgressDialog = ProgressDialog.show(this, null, "处理中", true);
        // On the booking page, a booked session is cancelled and an unbooked one is booked. On the
        // attendance page, a booked session is checked in and an unbooked one goes through
        // doBook(false), which books first and then calls doAttend on success.
        if (mIsBooking) {
            if (mIsBooked) {
                cancelBooked();
            } else {
                doBook(true);
            }
        } else {
            if (mIsBooked) {
                doAttend();
            } else {
                doBook(false);
            }
        }

    }

    private void dismissProgressDialog() {
        // Only dismisses the dialog; the field keeps the old reference until the next tap replaces
        // it.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void doAttend() {
        // Sends the check-in for the stored record and course ids. On success, OK stops being
        // clickable, so this page cannot send the same check-in a second time.
        mCourseApi.checkIn(mClassRecordId, mCourseId, new SingleDataCallback<String>(String.class) {
            @Override
            public void onResponse(SingleDataResult response) {
                dismissProgressDialog();
                if (response.isSuccess()) {
                    ToastUtils.show(ConfirmActivity.this, "签到成功");
                    tvOk.setClickable(false);
                } else {
                    // A rejected request shows the server's message; a transport error below shows
                    // the exception message.
                    ToastUtils.show(ConfirmActivity.this, response.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                dismissProgressDialog();
                ToastUtils.show(ConfirmActivity.this, e.getMessage());
            }
        });
    }

    /**
     * The response and error handlers dismiss the progress dialog, so OK cannot be tapped again
     * while booking runs.
     */
    private void doBook(Boolean isBooking) {
        // Both the response path and the error path end with finish(), so the page closes whatever
        // the outcome.
        mCourseApi.bookingCourse(mClassRecordId, mCourseId, new SingleDataCallback<String>(String.class) {
            @Override
            public void onResponse(SingleDataResult response) {
                dismissProgressDialog();
                if (response.isSuccess()) {
                    // isBooking is false only when called from the attendance page for an unbooked
                    // session. In that case a successful booking leads straight into doAttend.
                    if (isBooking) {
                        ToastUtils.show(ConfirmActivity.this, "预约成功");
                        tvOk.setClickable(false);
                    } else {
                        doAttend();
                    }
                } else {
                    ToastUtils.show(ConfirmActivity.this, response.getMessage());
                }
                finish();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                dismissProgressDialog();
                // The fixed failure text is placed in front of the exception message.
                ToastUtils.show(ConfirmActivity.this, "预约失败" + e.getMessage());
                finish();
            }
        });
    }


    /**
     * The page stays open after cancelling; a cancelled session can be booked again with OK.
     */
    private void cancelBooked() {
        mCourseApi.cancelBooking(mClassRecordId, mCourseId, new SingleDataCallback<String>(String.class) {
            @Override
            public void onResponse(SingleDataResult<String> response) {
                super.onResponse(response);
                dismissProgressDialog();
                if (response.isSuccess()) {
                    ToastUtils.show(ConfirmActivity.this, "取消成功");
                    // mIsBooking is unchanged, so clearing mIsBooked sends the next OK tap to
                    // doBook(true), and the label is reset to match.
                    mIsBooked = false;
                    tvOk.setText("确定");
                } else {
                    ToastUtils.show(ConfirmActivity.this, response.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                dismissProgressDialog();
                ToastUtils.show(ConfirmActivity.this, e.getMessage());
            }
        });
    }
}
