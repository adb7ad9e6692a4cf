package cn.privavik.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.utils.UIHelper;
import cn.privavik.utils.StringUtils;
import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

import info.evdedor.newsdk.models.NewsModel;

import java.util.List;

/**
 * News (newsType 0) or tutorial (any other newsType) rows: picture, title and publish time. A tap
 * opens the article's page, tutorials in the video browser.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    private Context context;
    /**
     * The screen's list; every entry must be a NewsModel.
     */
    private List<Object> items;
    /**
     * Fixed for the adapter's life. It decides which screen a tap opens, not what the row shows.
     */
    private int newsType;
    private LayoutInflater layoutInflater;

    public NewsAdapter(List<Object> items, Context context, int newsType) {
        this.items = items;
        this.context = context;
        this.newsType = newsType;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NewsModel item = (NewsModel) items.get(position);
        // Keys may hold several comma-separated picture keys; the first one is the thumbnail.
        if (!StringUtils.isEmpty(item.Keys)) {
            // With Keys "k1,k2" the thumbnail loads k1. A key without a comma is used whole.
            holder.ivLogo.setImageURI(Uri.parse("http://img-cdn.example/" + item.Keys.split(",")[0] + "?imageView2/0/w/270"));
        } else {
            // The explicit placeholder replaces a picture left by a recycled row.
            holder.ivLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail));
        }
        holder.tvTitle.setText(item.Title);
        holder.tvTime.setText(item.PublishTime);

        // The listener is rebound per bind so the tap opens this row's article Id.
        holder.llHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same article page other screens open for a news id.
                String url = "http://admin.mall.example/News/GetNewsDetail?id=" + item.Id;
                // Only newsType 0 opens the news page. Every other value goes to the video
                // browser.
                if (newsType == 0) {
                    UIHelper.showNewsDetail(context, url);
                } else {
                    UIHelper.showVideoBrowser(context, url);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llHolder)
        LinearLayout llHolder;
        @BindView(R.id.ivLogo)
        SimpleDraweeView ivLogo;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvTime)
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
