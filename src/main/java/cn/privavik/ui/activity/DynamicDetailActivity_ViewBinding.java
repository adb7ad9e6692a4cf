/*
 * Connects DynamicDetailActivity's bound fields to views in its layout and routes the clicks of
 * three views to its changeLike, showComment and addComment methods. The constructor looks up
 * every view in the source and fails if any is missing or of the wrong type. It keeps the
 * clickable views so that unbind can remove their listeners. unbind then nulls the activity's
 * fields and may run only once.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

public class DynamicDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DynamicDetailActivity target;

    private View viewCtvLike;
    private View viewTvCommentNum;
    private View viewTvSendComment;

    @UiThread
    public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
        // When no source is given, the activity window's decor view is searched, which covers the
        // whole content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rlCommentHolder = Utils.findRequiredViewAsType(source, R.id.rl_comment_et_holder, "field 'rlCommentHolder'", RelativeLayout.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        View view;
        // ctvLike is both a field and a click target, so it is looked up once as a plain View and
        // then cast. tvCommentNum and tv_send_comment only get listeners and no field.
        view = Utils.findRequiredView(source, R.id.ctvLike, "field 'ctvLike' and method 'changeLike'");
        target.ctvLike = Utils.castView(view, R.id.ctvLike, "field 'ctvLike'", CheckedTextView.class);
        viewCtvLike = view;
        // The debouncing listener filters rapid repeat clicks before it calls the activity method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.changeLike();
            }
        });
        target.rvLike = Utils.findRequiredViewAsType(source, R.id.listLike, "field 'rvLike'", RecyclerView.class);
        target.rvComment = Utils.findRequiredViewAsType(source, R.id.listComment, "field 'rvComment'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tvCommentNum, "method 'showComment'");
        viewTvCommentNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showComment();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_comment, "method 'addComment'");
        viewTvSendComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.addComment();
            }
        });
    }

    @Override
    public void unbind() {
        DynamicDetailActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.rlCommentHolder = null;
        target.etComment = null;
        target.ctvLike = null;
        target.rvLike = null;
        target.rvComment = null;

        viewCtvLike.setOnClickListener(null);
        viewCtvLike = null;
        viewTvCommentNum.setOnClickListener(null);
        viewTvCommentNum = null;
        viewTvSendComment.setOnClickListener(null);
        viewTvSendComment = null;

        super.unbind();
    }
}
