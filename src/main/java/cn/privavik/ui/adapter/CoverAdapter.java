/*
 * Shows a list of cover images from CoverModel keys and, when one is tapped, asks MemberApi to
 * make it the user's cover. Each bind loads the image from a URL built from the key. It also
 * attaches a click listener that sends a new CoverModel. On a successful reply the owning
 * CoverListActivity is finished. Replies of either kind show their message in a toast.
 */
package cn.privavik.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.activity.CoverListActivity;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

import info.evdedor.newsdk.MemberApi;
import info.evdedor.newsdk.callbacks.NoDataCallback;
import info.evdedor.newsdk.models.CoverModel;
import info.evdedor.newsdk.results.NoDataResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CoverAdapter extends RecyclerView.Adapter<CoverAdapter.ViewHolder> {

  private Context context;
  private List<CoverModel> items = new ArrayList<>();
  private LayoutInflater layoutInflater;
  /**
   * Used only to finish the screen after a successful change; context serves the inflater, the API
   * and the toasts.
   */
  private CoverListActivity activity;

  public CoverAdapter(CoverListActivity activity, Context context, List<CoverModel> covers) {
    this.context = context;
    // Must not be null, because getItemCount calls size() on it directly.
    this.items = covers;
    this.layoutInflater = LayoutInflater.from(context);
    this.activity = activity;
  }

  @Override
  public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    return new ViewHolder(layoutInflater.inflate(R.layout.list_item_cover, parent, false));
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, final int position) {
    final CoverModel item = items.get(position);
    holder.ivCover.setImageURI(Uri.parse("http://cdn.example/" + item.getKey()));

    /**
     * save profile cover
     */
    holder.ivCover.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A fresh model carries only the key, set both as key and as wallpaper, rather than
        // sending the listed item itself.
        CoverModel model = new CoverModel();
        model.setKey(item.getKey());
        model.setWallpaper(item.getKey());
        MemberApi memberApi = new MemberApi(context);
        memberApi.changeCover(model, new NoDataCallback() {
          @Override
          public void onError(Call call, Exception e) {
            ToastUtils.show(context, e.getMessage());
          }

          @Override
          public void onResponse(NoDataResult response) {
            super.onResponse(response);
            ToastUtils.show(context, response.getMessage());

            // On failure the activity stays open and the toast is the only feedback.
            if (response.isSuccess()) {
              activity.finish();
            }
          }
        });
      }
    });
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ivCover)
    SimpleDraweeView ivCover;

    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
