package cn.privavik.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.privavik.wuxiu.R;

import java.util.List;

/**
 * The course list screen's rows: the same course binding as CourseGridAdapter, one course per
 * line.
 */
public class CourseLinearAdapter extends CourseGridAdapter {

    public CourseLinearAdapter(Context context, List<Object> items) {
        super(items, context);
    }

    /**
     * Only the layout differs. item_course_linear must hold every id the shared holder binds, or
     * the holder throws when it is built.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_course_linear, parent, false));
    }
}
