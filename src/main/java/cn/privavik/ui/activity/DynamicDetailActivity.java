/*
 * Shows one dynamic post passed in through the launching intent. Its publisher, text, images and
 * like and comment counts sit in a header view above a paged comment list. onCreate builds the
 * RecyclerView and adapter, inflates the header into it, creates the API client and then fills the
 * header, and filling the header starts the first comment load. Comment pages flow through
 * loadCommentList, whose action code decides whether a page replaces or extends commentItems; the
 * isScrollLoading flag and pageIndex are shared by it, the scroll listener and the header's
 * comment-count tap. Liking and commenting call the API and then update the locally kept likeNum
 * and commentNum.
 */
package cn.privavik.ui.activity;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privavik.ui.adapter.DynamicCommentAdapter;
import cn.privavik.ui.adapter.NetworkImageAdapter;
import cn.privavik.ui.utils.UIHelper;
import cn.privavik.ui.widgets.NineGridView;
import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

import info.evdedor.newsdk.CommonApi;
import info.evdedor.newsdk.callbacks.NoDataCallback;
import info.evdedor.newsdk.callbacks.PageDataCallback;
import info.evdedor.newsdk.models.CommentModel;
import info.evdedor.newsdk.models.CommonType;
import info.evdedor.newsdk.models.DynamicListModel;
import info.evdedor.newsdk.results.NoDataResult;
import info.evdedor.newsdk.results.PageDataResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DynamicDetailActivity extends BaseActivity {
    /**
     * Post being shown, read from the "model" intent extra. The extra must be present, because
     * onCreate reads the post's counts straight away.
     */
    private DynamicListModel Model;

    @BindView(R.id.rl_comment_et_holder)
    RelativeLayout rlCommentHolder;

    @BindView(R.id.et_comment)
    EditText etComment;

    @BindView(R.id.ctvLike)
    CheckedTextView ctvLike;

    @BindView(R.id.listLike)
    RecyclerView rvLike;

    @BindView(R.id.listComment)
    RecyclerView rvComment;

    private LinearLayoutManager linearLayoutComment;

    private SimpleDraweeView ivAvatar;
    private TextView tvUserType;
    private TextView tvUserName;
    private TextView tvReleaseTime;
    private TextView tvSlogan;
    private NineGridView gallery;
    private TextView tvLike;
    private TextView tvComment;
    /**
     * Like and comment counts start from the model and are then changed locally after each
     * successful like, unlike or comment, without fetching the post again.
     */
    private int likeNum;
    private int commentNum;

    /**
     * Backing list handed to the adapter. loadCommentList changes it in place and then notifies
     * the adapter, so it has to stay the same list instance.
     */
    private List<Object> commentItems = new ArrayList<>();
    private DynamicCommentAdapter commentAdapter;

    private View headerView;

    private CommonApi commonApi;

    /**
     * True while a comment request is in flight. loadCommentList ignores calls while it is set, so
     * at most one page request runs at a time.
     */
    private boolean isScrollLoading;
    /**
     * Last page asked for, counted from 1 to match the first request for page 1.
     */
    private int pageIndex = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);
        setStatusBarColor(this);
        ButterKnife.bind(this);
        Model = (DynamicListModel) getIntent().getSerializableExtra("model");
        commentNum = Model.getComments();
        likeNum = Model.getPraises();
        // The adapter must exist before the header is attached to it. commonApi must exist before
        // initHeaderView runs, because that method ends by requesting the first comment page.
        initRecyclerView();
        // Inflated with rvComment as parent only for layout params and not attached; the adapter
        // shows it as its header.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_dynamic_detail_header, rvComment, false);
        commentAdapter.setHeaderView(headerView);
        commonApi = new CommonApi(this);

        initToolbar("正文");
        initHeaderView();
    }

    private void initRecyclerView() {
        linearLayoutComment = new LinearLayoutManager(this);
        rvComment.setLayoutManager(linearLayoutComment);

        commentAdapter = new DynamicCommentAdapter(commentItems, this);

        rvComment.setAdapter(commentAdapter);
        rvComment.addOnScrollListener(new BaseOnScrollListener());

    }


    /**
     * Fills the header from the model with avatar, name, time, optional type label and text,
     * counts, like state and images, then requests page 1 of the comments with action 1.
     */
    private void initHeaderView() {
        ivAvatar = (SimpleDraweeView) headerView.findViewById(R.id.ivLogo);
        // The avatar address is the publisher's logo key plus an image query asking for a width of
        // 100.
        ivAvatar.setImageURI(Uri.parse("http://cdn.example/" + Model.getPublisherLogoKey() + "?imageView2/0/w/100"));
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showUserInfo(DynamicDetailActivity.this, Model.getPublisher(), false);
            }
        });
        tvUserType = (TextView) headerView.findViewById(R.id.tvCouch);
        tvUserName = (TextView) headerView.findViewById(R.id.tvName);
        tvReleaseTime = (TextView) headerView.findViewById(R.id.tvTime);
        tvSlogan = (TextView) headerView.findViewById(R.id.tvSign);
        gallery = (NineGridView) headerView.findViewById(R.id.nvGallery);
        tvLike = (TextView) headerView.findViewById(R.id.tvLike);
        tvComment = (TextView) headerView.findViewById(R.id.tvComment);

        // The text view is hidden when the post has no text and shown with the text otherwise. The
        // type label is set and shown only for that one user-type value; for any other value it
        // keeps the visibility it has in the layout.
        if (StringUtils.isEmpty(Model.getContentText())) {
            tvSlogan.setVisibility(View.GONE);
        }
        tvUserName.setText(Model.getPublisherMan());
        tvReleaseTime.setText(Model.getPublishTime());
        if ("教".equals(Model.getUserType())) {
            tvUserType.setVisibility(View.VISIBLE);
            tvUserType.setText(Model.getUserType());
        }
        if (!StringUtils.isEmpty(Model.getContentText())) {
            tvSlogan.setVisibility(View.VISIBLE);
            tvSlogan.setText(Model.getContentText());
        }
        tvLike.setText(getString(R.string.like_num, Model.getPraises()));
        tvComment.setText(getString(R.string.comment_num, commentNum));
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the count reloads from the first page with action 1, which replaces the
                // list, and resets pageIndex so later scroll loads continue from page 2.
                pageIndex = 1;
                loadCommentList(pageIndex, 1);
            }
        });


        ctvLike.setChecked(Model.isLiked());
        // An empty key list hides the nine-grid; otherwise loadDynamicPic shows it and fills it.
        if (Model.getDynamicKeys().size() != 0) {
            loadDynamicPic(Model.getDynamicKeys());
        } else {
            gallery.setVisibility(View.GONE);
        }

        //  设置性别
        if (StringUtils.isEmpty(Model.getSex())) {
            // A missing sex is written back into the model as the default value, so initSex always
            // receives a non-empty string.
            Model.setSex("男");
        }
        initSex(tvUserName, Model.getSex());

        // 获取评论
        loadCommentList(1, 1);
    }

    /**
     * Puts a sex icon at the right end of the given text view. The female icon is used only when
     * sex equals that string ignoring case, and the male icon is used for every other value.
     */
    private void initSex(TextView view, String sex) {
        if (sex.equalsIgnoreCase("女")) {
            Drawable drFemale = getResources().getDrawable(R.drawable.ico_female);
            if (drFemale != null) {
                // 这一步必须要做,否则不会显示.
                drFemale.setBounds(0, 0, drFemale.getMinimumWidth(), drFemale.getMinimumHeight());
            }
            view.setCompoundDrawables(null, null, drFemale, null);
        } else {
            Drawable drMale = getResources().getDrawable(R.drawable.ico_male);
            if (drMale != null) {
                drMale.setBounds(0, 0, drMale.getMinimumWidth(), drMale.getMinimumHeight());
            }
            view.setCompoundDrawables(null, null, drMale, null);
        }
    }


    private void loadDynamicPic(final ArrayList<String> picKeys) {
        //激活九宫格
        gallery.setVisibility(View.VISIBLE);
        NetworkImageAdapter adapter = new NetworkImageAdapter(this, picKeys);
        gallery.setAdapter(adapter);

        // Each tap opens the gallery on the same key list, starting at the tapped index i.
        gallery.setOnImageClickListener(new NineGridView.OnImageClickListener() {

            @Override
            public void onImageCilcked(int i, View view) {
                UIHelper.showGallery(DynamicDetailActivity.this, picKeys, false, i);
            }
        });
    }

    /**
     * Requests one page of comments for the post. Action 1 or 2 replaces commentItems with the
     * page, and action 3 appends it for endless scrolling. Action 3 is the only action whose
     * failure or empty result steps pageIndex back. The whole call is dropped if a request is
     * already running.
     */
    private void loadCommentList(int page, final int action) {
        if (!isScrollLoading) {
            isScrollLoading = true;
            // The request asks for that page with 10 items; the same CommonType.DYNAMIC is passed
            // to createComment, createLike and deleteLike for this content.
            commonApi.getCommentList(Model.getId(), "", CommonType.DYNAMIC, page, 10, new PageDataCallback<CommentModel>(CommentModel.class) {


                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    // Only scroll loads moved pageIndex forward, so only they undo it here.
                    if (action == 3) pageIndex--;
                    ToastUtils.show(DynamicDetailActivity.this, e.getMessage());
                }

                @Override
                public void onResponse(PageDataResult<CommentModel> response) {
                    super.onResponse(response);
                    if (response.isSuccess()) {
                        // If reading or adding the page throws, the trace is printed and the
                        // adapter is not notified for this response.
                        try {
                            switch (action) {
                                case 1:
                                case 2:
                                    commentItems.clear();
                                    commentItems.addAll(response.getDatas());
                                    break;
                                case 3:
                                    // An empty page gives its index back for the next scroll.
                                    if (response.getDatas().isEmpty()) pageIndex--;
                                    commentItems.addAll(response.getDatas());
                                    break;
                                default:
                                    break;
                            }
                            commentAdapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        if (action == 3) pageIndex--;
                        ToastUtils.show(DynamicDetailActivity.this, response.getMessage());
                    }

                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    isScrollLoading = false;
                }
            });
        }

    }


    /**
     * Starts the next page when the user scrolls down near the end of the list. It only does so
     * once some comments are loaded and no request is pending.
     */
    private class BaseOnScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (!commentItems.isEmpty()) {
                if (!isScrollLoading) {
                    int lastVisibleItem = linearLayoutComment.findLastVisibleItemPosition();
                    int totalItemCount = linearLayoutComment.getItemCount();
                    // With 12 items (positions 0 to 11), a downward scroll that makes position 10
                    // or later visible starts a load. Upward or horizontal-only scrolls (dy <= 0)
                    // never start one.
                    if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                        // pageIndex advances before the request and steps back on an error or an
                        // empty page, so that page is asked for again next time.
                        loadCommentList(++pageIndex, 3);
                    }
                }
            }

        }
    }

    @OnClick(R.id.tvCommentNum)
    public void showComment() {
        rlCommentHolder.setVisibility(View.VISIBLE);
        etComment.setText("");
    }

    @OnClick(R.id.tv_send_comment)
    public void addComment() {
        String commentContent = etComment.getText().toString();
        if (StringUtils.isEmpty(commentContent)) {
            ToastUtils.show(this, "评论内容不能为空");
        } else {
            commonApi.createComment(Model.getId(), CommonType.DYNAMIC, commentContent, new NoDataCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    ToastUtils.show(DynamicDetailActivity.this, e.getMessage());
                }

                @Override
                public void onResponse(NoDataResult response) {
                    super.onResponse(response);
                    if (response.isSuccess()) {
                        ToastUtils.show(DynamicDetailActivity.this, "评论成功");
                        UIHelper.hideSoftInput(DynamicDetailActivity.this, etComment);
                        rlCommentHolder.setVisibility(View.GONE);
                        commentNum++;
                        tvComment.setText(getString(R.string.comment_num, commentNum));
                    } else {
                        ToastUtils.show(DynamicDetailActivity.this, response.getMessage());
                    }
                }
            });
        }

    }

    @OnClick(R.id.ctvLike)
    public void changeLike() {
        if (ctvLike.isChecked()) {
            commonApi.deleteLike(Model.getId(), CommonType.DYNAMIC, new NoDataCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    ToastUtils.show(DynamicDetailActivity.this, e.getMessage());
                }

                @Override
                public void onResponse(NoDataResult response) {
                    super.onResponse(response);
                    if (response.isSuccess()) {
                        likeNum--;
                        ToastUtils.show(DynamicDetailActivity.this, response.getMessage());
                        tvLike.setText(getString(R.string.like_num, likeNum));
                        ctvLike.setChecked(false);
                    } else {
                        ToastUtils.show(DynamicDetailActivity.this, response.getMessage());
                    }

                }
            });
        } else {
            commonApi.createLike(Model.getId(), CommonType.DYNAMIC, new NoDataCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    ToastUtils.show(DynamicDetailActivity.this, e.getMessage());
                }

                @Override
                public void onResponse(NoDataResult response) {
                    super.onResponse(response);
                    if (response.isSuccess()) {
                        likeNum++;
                        tvLike.setText(getString(R.string.like_num, likeNum));
                        ToastUtils.show(DynamicDetailActivity.this, response.getMessage());
                        ctvLike.setChecked(true);
                    } else {
                        ToastUtils.show(DynamicDetailActivity.this, response.getMessage());
                    }
                }
            });
        }
    }
}
