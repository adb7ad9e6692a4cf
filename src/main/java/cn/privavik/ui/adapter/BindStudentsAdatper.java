/*
 * Lists the member's bound students in the QR screen's popup, and on a tap writes straight into
 * that screen. It sets the shown name, asks the screen to draw a QR code for the student number
 * and dismisses the screen's popup. Because the adapter reaches into the activity's fields, the
 * activity's tvName and popupWindow must already be set when a row is tapped.
 */
package cn.privavik.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.activity.AttendQrActivity;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.models.StudentModel;

import java.util.List;

/**
 * The member's bound students in the QR screen's switch popup. Choosing one shows that student's
 * name, draws the QR code of the student number and closes the popup.
 */
public class BindStudentsAdatper extends RecyclerView.Adapter<BindStudentsAdatper.ViewHolder> {

    /**
     * The list passed in is kept, not copied; a null list shows no rows.
     */
    private List<StudentModel> items;
    private LayoutInflater layoutInflater;
    private AttendQrActivity activity;

    public BindStudentsAdatper(List<StudentModel> items, Context context, AttendQrActivity activity) {
        this.items = items;
        this.activity = activity;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_bind_student, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final StudentModel item = items.get(position);
        holder.tvName.setText(item.getName());
        // The number goes through String.valueOf for the label, and the tap passes the same text
        // to generateQrCode.
        holder.tvStudentNum.setText(String.valueOf(item.getStudentNum()));

        holder.llHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same steps the screen takes for the first student when it loads.
                activity.tvName.setText(item.getName());
                activity.generateQrCode(String.valueOf(item.getStudentNum()));
                // Dismissing is the last step, so the name and code have already changed when the
                // popup closes.
                activity.popupWindow.dismiss();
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
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvStudentNum)
        TextView tvStudentNum;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
