/*
 * Shows a paged list of the courses on sale at one venue, whose id comes from the "WorkShopId"
 * intent extra and defaults to 0. onCreate wires the views and starts the first load.
 * Pull-to-refresh and scrolling to the footer call loadOnlineCourse with a page number and an
 * action code. The response replaces or extends the shared items list, then sets the list's tag
 * and footer text. Those two values then decide whether the next scroll may fetch another page.
 * isScrollLoading lets only one request run at a time.
 */
package cn.privavik.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.adapter.VenueOnlineCourseAdapter;
import cn.privavik.ui.utils.UIHelper;
import cn.privavik.ui.widgets.PullToRefreshListView;
import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.GoodsApi;
import info.evdedor.newsdk.callbacks.PageDataCallback;
import info.evdedor.newsdk.models.GoodsPage;
import info.evdedor.newsdk.results.PageDataResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 场馆在售课程列表
 */
public class CourseOnlineActivity extends BaseActivity implements PullToRefreshListView.OnRefreshListener,
        AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout layout;

    @BindView(R.id.listView)
    PullToRefreshListView listView;

    @BindView(R.id.tvAlert)
    TextView tvAlert;

    protected TextView lvFootText;
    protected ProgressBar lvFootProgressBar;

    protected View lvFoot;

    private BaseAdapter adapter;
    private List<Object> items = new ArrayList<>();
    /**
     * True from the start of a request until its onAfter hook runs. While it is set,
     * loadOnlineCourse ignores new calls and onScrollStateChanged returns early.
     */
    private boolean isScrollLoading;

    private int venueId;

    /**
     * Last page number asked for by a scroll load. It is set back to 1 after a successful initial
     * load or refresh, and stepped back by one when a scroll load fails.
     */
    private int mPageIndex = 1;
    private int mPageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_online);
        setStatusBarColor(this);

        ButterKnife.bind(this);
        initToolbar("在售课程列表");
        venueId = getIntent().getIntExtra("WorkShopId", 0);
        initSwipeRefreshLayout();
        layout.setOnRefreshListener(this);
        // Shows the spinner for the first load; onAfter turns it off.
        layout.setRefreshing(true);
        // Inflating with listView as parent but not attached gives the footer the list's layout
        // params; addFooterView attaches it.
        lvFoot = LayoutInflater.from(this).inflate(R.layout.listview_footer, listView, false);
        lvFootText = (TextView) lvFoot.findViewById(R.id.listview_foot_more);
        lvFootProgressBar = (ProgressBar) lvFoot.findViewById(R.id.listview_foot_progress);
        // The footer is added before setAdapter, which older Android versions require.
        listView.addFooterView(lvFoot);
        adapter = new VenueOnlineCourseAdapter(this, items);
        listView.setOnScrollListener(this);
        listView.setAdapter(adapter);
        loadOnlineCourse(venueId, 1, mPageSize, 1);
    }

    // action: 1 初始化, 2 下拉刷新, 3 滚动加载更多
    private void loadOnlineCourse(int venueId, int pageIndex, int pageSize, final int action) {
        // A call made while another request is running is dropped, not queued. A refresh started
        // during a scroll load does nothing, and the running request's onAfter stops its spinner.
        if (!isScrollLoading) {
            isScrollLoading = true;
            GoodsApi goodsApi = new GoodsApi(this);
            // The request uses the caller's page, not the mPageIndex field's value.
            goodsApi.getGoodsPageAssociateVenue(venueId, "", 0, "", "", "", 0.0, 0.0, pageIndex, pageSize, new PageDataCallback<GoodsPage>(GoodsPage.class) {
                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    // Undoes the pre-increment from onScrollStateChanged. For example, page 3
                    // fails, mPageIndex goes back to 2, and the next scroll asks for page 3 again.
                    if (action == 3) CourseOnlineActivity.this.mPageIndex--;
                    ToastUtils.show(CourseOnlineActivity.this, e.getMessage());
                }

                @Override
                public void onResponse(PageDataResult<GoodsPage> response) {
                    super.onResponse(response);
                    if (response.isSuccess()) {
                        try {
                            // Actions 1 and 2 replace the whole list with the first page; action 3
                            // appends the new page after the rows already shown.
                            switch (action) {
                                case 1:
                                case 2:
                                    CourseOnlineActivity.this.mPageIndex = 1;
                                    if (!response.isSuccess()) {
                                        ToastUtils.show(CourseOnlineActivity.this, response.getMessage());
                                        return;
                                    }
                                    items.clear();
                                    items.addAll(response.getDatas());
                                    // An empty first page hides the list and shows tvAlert; a
                                    // later non-empty refresh shows the list again.
                                    if (response.getDatas().size() == 0) {
                                        listView.setVisibility(View.GONE);
                                        tvAlert.setVisibility(View.VISIBLE);
                                    } else {
                                        listView.setVisibility(View.VISIBLE);
                                        tvAlert.setVisibility(View.GONE);
                                    }
                                    break;
                                case 3:
                                    items.addAll(response.getDatas());
                                    break;
                            }

                            // 列表状态标记: 4 无数据, 3 已全部加载, 2 还有更多
                            if (response.getPager().PageSize == 0) {
                                listView.setTag(4);
                                lvFootText.setText("暂无数据");
                            } else if (!response.getPager().HasNextPage) {
                                listView.setTag(3);
                                lvFootText.setText("已加载完毕");
                            } else {
                                listView.setTag(2);
                                lvFootText.setText("更多");
                            }
                            adapter.notifyDataSetChanged();
                            UIHelper.setListViewHeightBasedOnChildren(listView);
                            // Hides the footer spinner that onScrollStateChanged shows before a
                            // scroll load.
                            lvFootProgressBar.setVisibility(View.GONE);
                            // After a pull-to-refresh the list jumps back to its first row.
                            if (action == 2) {
                                listView.setSelection(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (action == 3) CourseOnlineActivity.this.mPageIndex--;
                        ToastUtils.show(CourseOnlineActivity.this, response.getMessage());
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    isScrollLoading = false;
                    layout.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        layout.setRefreshing(true);
        loadOnlineCourse(venueId, 1, mPageSize, 2);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Passes every scroll event on to listView's own handler, because this activity is the
        // list's scroll listener.
        listView.onScrollStateChanged(view, scrollState);

        // With no rows there is nothing to page past.
        if (items.isEmpty())
            return;

        if (isScrollLoading)
            return;
        boolean scrollEnd = false;
        try {
            // The list counts as scrolled to the end when the footer's position equals the last
            // visible position. An exception here is treated as not at the end.
            if (view.getPositionForView(lvFoot) == view.getLastVisiblePosition())
                scrollEnd = true;
        } catch (Exception e) {
        }

        // Reads the state tag set after the last response. Only state 2 (more pages) starts a
        // load.
        int pageViewDataState = StringUtils.toInt(listView.getTag());
        if (scrollEnd && pageViewDataState == 2) {
            lvFootText.setText(R.string.load_ing);
            lvFootProgressBar.setVisibility(View.VISIBLE);
            // The field is incremented before the call, so page numbers climb 2, 3, … from a reset
            // of 1; a failed load steps it back.
            loadOnlineCourse(venueId, ++mPageIndex, mPageSize, 3);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Forwarded for the same reason as in onScrollStateChanged.
        listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
