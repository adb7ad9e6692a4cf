/*
 * Shows one week of dates as a row of checkable cells inside a ViewFlipper, tracks a selected day
 * and reports changes to a listener. The selected date is kept at midnight, and each cell is
 * tagged with its own midnight date, so equality under Date.compareTo decides which cell is
 * checked. Tapping a cell, nextDay and prevDay change the day, and a horizontal fling moves it by
 * a week. Crossing a week boundary builds a new row for that week and animates it in; otherwise
 * only the check marks are refreshed.
 */
package cn.privavik.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import cn.privavik.wuxiu.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WeekViewCalendar extends LinearLayout implements GestureDetector.OnGestureListener {
	private Context context;
	private Date selectedDate;
	private GestureDetector gestureDetector;
	private ViewFlipper viewFlipper;
	private LinearLayout llDateHolder;
	private OnDateChangeListener onDateChangeListener;

	public WeekViewCalendar(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public WeekViewCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public WeekViewCalendar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		LayoutInflater.from(context).inflate(R.layout.custom_week_view_canlendar, this);
		viewFlipper = (ViewFlipper) findViewById(R.id.wuxiu_view_flipper);
		gestureDetector = new GestureDetector(this);
		Date now = new Date();
		// Drops the time of day so the date matches the midnight tags set in addWeekDate.
		selectedDate = new Date(now.getYear(), now.getMonth(), now.getDate());
		addDateHolder();
		viewFlipper.addView(llDateHolder, 0);
	}

	private void addDateHolder() {
		llDateHolder = new LinearLayout(context);
		llDateHolder.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		llDateHolder.setOrientation(HORIZONTAL);
		addWeekDates();
	}

	private void addWeekDates() {
		llDateHolder.removeAllViews();
		Calendar c = getCalendar();
		c.setTime(selectedDate);
		// step back to the day before the first day of the selected week
		c.add(Calendar.DAY_OF_WEEK, 0 - c.get(Calendar.DAY_OF_WEEK));
		for (int i = 0; i < 7; i++) {
			c.add(Calendar.DAY_OF_WEEK, 1);
			addWeekDate(c.getTime());
		}
	}

	@SuppressWarnings("deprecation")
	private void addWeekDate(Date date) {
		LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.custom_week_view_date, null);
		ll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
		CheckedTextView checkedTextView = (CheckedTextView) ll.findViewById(R.id.ctv);
		checkedTextView.setText(String.valueOf(date.getDate()));
		checkedTextView.setChecked(selectedDate.compareTo(date) == 0 ? true : false);
		checkedTextView.setTag(new Date(date.getYear(), date.getMonth(), date.getDate()));
		checkedTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Date date = (Date) v.getTag();
				// Tapping the cell that is already selected does nothing, so the listener fires
				// only on a real change.
				if (selectedDate.compareTo(date) != 0) {
					selectedDate = date;
					reselect();
					if (onDateChangeListener != null) {
						onDateChangeListener.onDateChanged(date);
					}
				}
			}
		});
		llDateHolder.addView(ll);
	}

	private void reselect() {
		for (int i = 0; i < llDateHolder.getChildCount(); i++) {
			CheckedTextView ctv = (CheckedTextView) ((LinearLayout) llDateHolder.getChildAt(i)).findViewById(R.id.ctv);
			Date date = (Date) ctv.getTag();
			ctv.setChecked(selectedDate.compareTo(date) == 0 ? true : false);
		}
	}

	private Calendar getCalendar() {
		return Calendar.getInstance(Locale.CHINA);
	}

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
		boolean performed = false;
		// A fling more than 80 pixels to the left moves a week forward, and one more than 80
		// pixels to the right moves a week back. Shorter flings return false and change nothing.
		// selectedDate is updated first because addDateHolder reads it to build the new row.
		if (e1.getX() - e2.getX() > 80) {
			selectedDate = addDays(selectedDate, 7);
			if (onDateChangeListener != null) {
				onDateChangeListener.onDateChanged(selectedDate);
			}
			flipLeft();
			performed = true;
		} else if (e1.getX() - e2.getX() < -80) {
			selectedDate = addDays(selectedDate, -7);
			if (onDateChangeListener != null) {
				onDateChangeListener.onDateChanged(selectedDate);
			}
			flipRight();
			performed = true;
		}
		return performed;
	}

	private void flipRight() {
		addDateHolder();
		// The new row goes after the current one, showPrevious animates to it, and then the old
		// row at index 0 is removed, so the flipper keeps a single row.
		viewFlipper.addView(llDateHolder, 1);
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_right_in));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.push_right_out));
		viewFlipper.showPrevious();
		viewFlipper.removeViewAt(0);
	}

	private void flipLeft() {
		// Same steps as flipRight, but with the left-push animations and showNext.
		addDateHolder();
		viewFlipper.addView(llDateHolder, 1);
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_left_in));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.push_left_out));
		viewFlipper.showNext();
		viewFlipper.removeViewAt(0);
	}

	private Date addDays(Date date, int days) {
		Calendar c = getCalendar();
		c.setTime(date);
		c.add(Calendar.DAY_OF_WEEK, days);
		return c.getTime();
	}

	public void nextDay() {
		Date nextDay = addDays(selectedDate, 1);
		// This is computed before selectedDate moves, comparing the old and new day. For example,
		// from the last day of a week, nextDay lands in the next week, so a new row slides in.
		boolean isInTheSameWeek = inTheSameWeek(selectedDate, nextDay);
		selectedDate = nextDay;
		if (onDateChangeListener != null) {
			onDateChangeListener.onDateChanged(selectedDate);
		}
		if (isInTheSameWeek) {
			reselect();
		} else {
			flipLeft();
		}
	}

	public void prevDay() {
		Date prevDay = addDays(selectedDate, -1);
		// Mirrors nextDay: leaving the week backwards rebuilds the row and flips right.
		boolean isInTheSameWeek = inTheSameWeek(selectedDate, prevDay);
		selectedDate = prevDay;
		if (onDateChangeListener != null) {
			onDateChangeListener.onDateChanged(selectedDate);
		}
		if (isInTheSameWeek) {
			reselect();
		} else {
			flipRight();
		}
	}

	private boolean inTheSameWeek(Date date1, Date date2) {
		Calendar c = getCalendar();
		c.setTime(date1);
		int year1 = c.get(Calendar.YEAR);
		int week1 = c.get(Calendar.WEEK_OF_YEAR);
		c.setTime(date2);
		int year2 = c.get(Calendar.YEAR);
		int week2 = c.get(Calendar.WEEK_OF_YEAR);
		return (year1 == year2 && week1 == week2);
	}

	public void setOnDateChangeListener(OnDateChangeListener onDateChangeListener) {
		this.onDateChangeListener = onDateChangeListener;
		// A newly set listener is told the current date at once.
		if (this.onDateChangeListener != null) {
			this.onDateChangeListener.onDateChanged(selectedDate);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Touches are intercepted only when the detector reports a handled gesture. onDown and
		// onSingleTapUp return false, so taps reach the date cells and only a qualifying fling is
		// taken.
		return gestureDetector.onTouchEvent(ev);
	}

	public interface OnDateChangeListener {
		public void onDateChanged(Date date);
	}
}
