/*
 * Lists bookable courses for the venue passed in the venueId extra, reloading whenever the week
 * calendar reports a new date. onDateChanged updates the date label and hides the alert, then
 * getClassRecords asks CourseApi for courses at that venue, with a progress dialog shown in
 * onBefore and dismissed in onAfter. Each reply replaces items, or clears them and shows an alert
 * when it is empty. Horizontal flings anywhere on the screen move the calendar a day forward or
 * back, because dispatchTouchEvent feeds every touch to a GestureDetector that reports to this
 * activity.
 */
package cn.privavik.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.adapter.BookedAdapter;
import cn.privavik.ui.widgets.WeekViewCalendar;
import cn.privavik.ui.widgets.YouQiuListView;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.CourseApi;
import info.evdedor.newsdk.callbacks.ListDataCallback;
import info.evdedor.newsdk.models.CourseBooked;
import info.evdedor.newsdk.results.ListDataResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class AttendActivity extends BaseActivity implements WeekViewCalendar.OnDateChangeListener, GestureDetector.OnGestureListener {
    @BindView(R.id.listView)
    YouQiuListView listView;
    @BindView(R.id.weekViewCalendar)
    WeekViewCalendar weekViewCalendar;
    @BindView(R.id.tv_current_date)
    TextView currentDate;
    @BindView(R.id.tvAlert)
    TextView tvAlert;
    private ProgressDialog dialog;

    /**
     * Venue id from the starting intent; 0 if the extra is missing.
     */
    private int venueId;

    /**
     * Shared with BookedAdapter and refilled in place on every reply.
     */
    private List<Object> items = new ArrayList<>();
    private BookedAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_course_attend);

        setStatusBarColor(this);
        ButterKnife.bind(this);

        venueId = getIntent().getIntExtra("venueId", 0);

        adapter = new BookedAdapter(this, items);

        weekViewCalendar.setOnDateChangeListener(this);
        listView.setAdapter(adapter);

        // The detector reports to this activity's OnGestureListener methods; it must exist before
        // any touch reaches dispatchTouchEvent.
        gestureDetector=new GestureDetector(this);
    }

    @Override
    public void onDateChanged(Date date) {
        // Date.getMonth is zero-based, hence the + 1; for 3 March, getMonth gives 2, so the label
        // receives 3 and 3.
        currentDate.setText(getString(R.string.get_date, date.getMonth() + 1, date.getDate()));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // start is the chosen day with hour, minute and second set to zero; end adds one day and
        // then subtracts one second, landing at 23:59:59 on the same day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Date start = calendar.getTime();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.SECOND, -1);
        Date end = calendar.getTime();

        // The alert is hidden before each load, and the reply decides whether it comes back.
        tvAlert.setVisibility(View.INVISIBLE);
        getClassRecords(venueId);

    }

    private void getClassRecords(int workshopId) {
        CourseApi courseApi = new CourseApi(this);
        courseApi.getCanBookCourse(workshopId, new ListDataCallback<CourseBooked>(CourseBooked.class) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // The dialog is created here and dismissed in onAfter.
                dialog = ProgressDialog.show(AttendActivity.this, null, "加载中", true);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dialog.dismiss();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtils.show(AttendActivity.this, "获取课程失败");
            }

            @Override
            public void onResponse(ListDataResult<CourseBooked> response) {
                super.onResponse(response);
                // When the reply is empty, the alert is shown and the previous items are cleared.
                if (response.getDatas() == null || response.getDatas().size() == 0) {
                    tvAlert.setVisibility(View.VISIBLE);
                    tvAlert.setText("无可预约课程，请尝试请他日期");
                    items.clear();
                    adapter.notifyDataSetChanged();
                }else{
                    // A non-empty reply hides the alert with GONE, unlike the INVISIBLE used
                    // before loading, so its space is freed.
                    tvAlert.setVisibility(View.GONE);
                    items.clear();
                    items.addAll(response.getDatas());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private GestureDetector gestureDetector;
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling ending more than 80 pixels left of where it started moves to the next day and
        // consumes the gesture; more than 80 to the right moves back a day. A fling from x 300 to
        // 150 gives 150 > 80, so next day; from 150 to 300 gives -150 < -80, so previous day.
        if (e1.getX() - e2.getX() > 80) {
            weekViewCalendar.nextDay();
            return true;
        } else if (e1.getX() - e2.getX() < -80) {
            //向右方
            weekViewCalendar.prevDay();
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super runs first so the views still receive every touch; the value returned comes from
        // the detector, not from the views.
        super.dispatchTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev);
    }
}
