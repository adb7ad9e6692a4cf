/*
 * A popup menu whose content is inflated from popup_shot_cut, sized to a fixed width from
 * resources, with a height that wraps the list. Its ListView shows the rows held by a
 * ShotCutPopupWindowAdapter, which changeData refills. Each tap passes the tapped position to
 * whatever listener is set at that moment.
 */
package cn.privavik.ui.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.privavik.ui.adapter.ShotCutPopupWindowAdapter;
import cn.privavik.wuxiu.R;

import java.util.List;

/**
 * Drop-down menu listing ShotCutPopupWindowAdapter.PopupOption rows; a tap reports the row's
 * index. Touches outside close it.
 */
public class ShotCutPopupWindow extends PopupWindow {

    private ShotCutPopupWindowAdapter adapter;
    /**
     * Null until set; taps that come before then are dropped.
     */
    private OnPopupWindowClickListener onPopupWindowClickListener;

    public ShotCutPopupWindow(Context context) {
        // Inflated with no parent, so the window size given here, and not the layout root's own
        // params, decides the popup's width and height.
        super(LayoutInflater.from(context).inflate(R.layout.popup_shot_cut, null),
                context.getResources().getDimensionPixelSize(R.dimen.shot_cut_popup_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView listView = (ListView) getContentView().findViewById(R.id.lvShotCut);
        adapter = new ShotCutPopupWindowAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checked on every tap, so a listener set after construction still receives taps.
                if (onPopupWindowClickListener != null) {
                    // The position is zero-based and follows the order last passed to changeData.
                    onPopupWindowClickListener.onPopupWindowItemClick(position);
                }
            }
        });
        // Focusable, so the popup takes input focus from the window beneath it while it is shown.
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is needed for outside touches to dismiss the window.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.popup_background)));
    }

    /**
     * Shows these options (ShotCutPopupWindowAdapter.PopupOption items) in the given order.
     */
    public void changeData(List<?> options) {
        adapter.changeData(options);
    }

    /**
     * Replaces any earlier listener; passing null stops taps from being reported.
     */
    public void setOnPopupWindowClickListener(OnPopupWindowClickListener onPopupWindowClickListener) {
        this.onPopupWindowClickListener = onPopupWindowClickListener;
    }

    public interface OnPopupWindowClickListener {
        void onPopupWindowItemClick(int which);
    }
}
