/*
 * Adds a header row and shows or hides it by changing its top padding: a negative padding equal to
 * its height hides it, and zero shows it whole. onScroll records the first visible row.
 * onTouchEvent starts recording a pull only while that row is 0, maps finger travel to the header
 * padding, and moves through DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING.
 * updateHeader sets the text, spinner and padding for each state. A refresh stays in REFRESHING,
 * ignoring new pulls, until onRefreshComplete is called.
 */
package cn.privavik.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.privavik.wuxiu.R;

/**
 * ListView with a pull-down header: with an OnRefreshListener set, dragging the first row down
 * past the header's height and letting go calls onRefresh; onRefreshComplete hides the header
 * again. Without a listener the list behaves as a plain ListView. The list is its own scroll
 * listener; a screen that sets another one forwards onScroll and onScrollStateChanged to it.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    private static final int DONE = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    private static final int REFRESHING = 3;

    /** Finger travel is divided by this, so the header follows the finger at half speed. */
    private static final int RATIO = 2;

    private LinearLayout headerView;
    private TextView tvTip;
    private ProgressBar progressBar;
    /**
     * The natural height, measured once in init. It serves both as the hiding offset and as the
     * pull distance that arms a refresh.
     */
    private int headerHeight;

    private int state = DONE;
    /**
     * Set by onScroll; 0 means the header row is the first visible item.
     */
    private int firstVisibleItem;
    /**
     * True while a pull is tracked from startY; cleared on every release or cancel.
     */
    private boolean isRecording;
    private float startY;

    private OnRefreshListener refreshListener;

    public PullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        headerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
        tvTip = (TextView) headerView.findViewById(R.id.tvPullRefreshTip);
        progressBar = (ProgressBar) headerView.findViewById(R.id.pbPullRefresh);
        // Measured with no constraints, so the header's natural height is known before any layout.
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerView.getMeasuredHeight();
        setHeaderTop(-headerHeight);
        // Added with no data and as not selectable, so the header does not act as a clickable
        // item.
        addHeaderView(headerView, null, false);
        // The list is its own listener; a later setOnScrollListener replaces it, and then
        // firstVisibleItem stops updating.
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Ends a refresh started by the pull: the header is hidden and the next pull can start.
     */
    public void onRefreshComplete() {
        state = DONE;
        updateHeader();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshListener == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recording starts only while the top of the list is showing.
                if (firstVisibleItem == 0 && !isRecording) {
                    isRecording = true;
                    startY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Covers a pull that begins mid-scroll: recording starts from the first move after
                // the top row comes into view.
                if (!isRecording && firstVisibleItem == 0) {
                    isRecording = true;
                    startY = ev.getY();
                }
                if (isRecording && state != REFRESHING) {
                    // For example, a 120 px drag with RATIO 2 gives offset 60; with a header
                    // height of 50, the state becomes RELEASE_TO_REFRESH.
                    int offset = (int) ((ev.getY() - startY) / RATIO);
                    if (offset > 0) {
                        state = offset >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
                        updateHeader();
                        // The padding follows the pull: offset 60 minus 50 gives a top padding of
                        // 10, with the header fully shown plus 10 px above it.
                        setHeaderTop(offset - headerHeight);
                        // Holds the list at its first row while the header is pulled.
                        setSelection(0);
                        // The pull is handled here, not by the list's own scrolling.
                        return true;
                    } else if (state != DONE) {
                        // Dragging back to or above the starting point resets the header.
                        state = DONE;
                        updateHeader();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real lift while armed starts the refresh; a cancel in that state just
                // hides the header.
                if (state == RELEASE_TO_REFRESH && ev.getAction() == MotionEvent.ACTION_UP) {
                    state = REFRESHING;
                    updateHeader();
                    // Called once per armed release. The REFRESHING state blocks new pulls until
                    // onRefreshComplete.
                    refreshListener.onRefresh();
                } else if (state == PULL_TO_REFRESH || state == RELEASE_TO_REFRESH) {
                    state = DONE;
                    updateHeader();
                }
                isRecording = false;
                break;
        }
        // The event also reaches the list's own handling unless the pull branch returned early.
        return super.onTouchEvent(ev);
    }

    private void updateHeader() {
        switch (state) {
            case PULL_TO_REFRESH:
                progressBar.setVisibility(View.GONE);
                tvTip.setText(R.string.pull_to_refresh);
                break;
            case RELEASE_TO_REFRESH:
                progressBar.setVisibility(View.GONE);
                tvTip.setText(R.string.release_to_refresh);
                break;
            case REFRESHING:
                progressBar.setVisibility(View.VISIBLE);
                tvTip.setText(R.string.refreshing);
                // The header is held fully visible during the refresh.
                setHeaderTop(0);
                break;
            default:
                progressBar.setVisibility(View.GONE);
                tvTip.setText(R.string.pull_to_refresh);
                setHeaderTop(-headerHeight);
                break;
        }
    }

    private void setHeaderTop(int top) {
        headerView.setPadding(headerView.getPaddingLeft(), top, headerView.getPaddingRight(),
                headerView.getPaddingBottom());
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
