/*
 * Builds a full-screen drop-down popup that holds a list of groups and a grid of child items under
 * a title header, and lets callers fill, scroll and listen to both. Each adapter gets the same
 * list object that the add and clear methods change, so every change is followed by
 * notifyDataSetChanged to redraw. The constructor creates every view and adapter that the other
 * methods use. tvHeaderTitle is public so callers can change the header's title.
 */
package cn.privavik.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.privavik.ui.adapter.FilterGridItemAdapter;
import cn.privavik.ui.adapter.FilterGroupItemAdapter;
import cn.privavik.wuxiu.R;

import java.util.ArrayList;
import java.util.List;

public class FilterWithGridPop {
	private PopupWindow popWindow;
	private ListView lvGroup;
	private BaseAdapter groupAdapter;
	private HeaderGridView gvChildren;
	private BaseAdapter childrenAdapter;
	/**
	 * These lists are shared with the adapters. They are only added to, inserted into or cleared,
	 * never reassigned, so the adapters always see the current contents.
	 */
	private List<Object> groupItems = new ArrayList<Object>();
	private List<Object> childItems = new ArrayList<Object>();
	public TextView tvHeaderTitle;

	public FilterWithGridPop(Context context, int categoryType) {
		View popView = LayoutInflater.from(context).inflate(R.layout.filter_with_grid_pop, null);
		lvGroup = (ListView) popView.findViewById(R.id.lvGroup);
		groupAdapter = new FilterGroupItemAdapter(context, groupItems, categoryType);
		lvGroup.setAdapter(groupAdapter);
		gvChildren = (HeaderGridView) popView.findViewById(R.id.hvChildren);
		childrenAdapter = new FilterGridItemAdapter(context, childItems);
		
		View headerView = LayoutInflater.from(context).inflate(R.layout.header_view_category_grid, null);
		tvHeaderTitle = (TextView) headerView.findViewById(R.id.tvKey);
		tvHeaderTitle.setText("全部分类");
		gvChildren.addHeaderView(headerView);
		gvChildren.setAdapter(childrenAdapter);

		popWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		// The background drawable wraps no bitmap, so nothing is drawn. PopupWindow relies on
		// having a background to dismiss on outside touches and the back key on older platform
		// levels.
		popWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
	}

	public void show(View parent) {
		if (popWindow != null) {
			// Places the popup's top-left corner at the bottom-left of parent, with no offset.
			popWindow.showAsDropDown(parent, 0, 0);
		}
	}

	public void dismiss() {
		if (popWindow != null) {
			popWindow.dismiss();
		}
	}

	public void addGroupItems(List<?> items) {
		// A null or empty list is ignored, so no redraw is triggered for it.
		if (items != null && !items.isEmpty()) {
			groupItems.addAll(items);
			groupAdapter.notifyDataSetChanged();
		}
	}
	
	public void addGroupItem(Object item, int position) {
		if (item != null) {
			// position must lie in 0..size or List.add throws IndexOutOfBoundsException. A null
			// item is skipped.
			groupItems.add(position, item);
			groupAdapter.notifyDataSetChanged();
		}
	}
	
	public void hideGroupItems() {
		lvGroup.setVisibility(View.GONE);
	}

	public void clearChildItems() {
		childItems.clear();
		childrenAdapter.notifyDataSetChanged();
	}

	public void addChildItems(List<?> items) {
		if (items != null && !items.isEmpty()) {
			childItems.addAll(items);
			childrenAdapter.notifyDataSetChanged();
		}
	}

	public void addChildItem(Object item, int position) {
		if (item != null) {
			childItems.add(position, item);
			childrenAdapter.notifyDataSetChanged();
		}
	}

	public void setOnGroupItemClickListener(AdapterView.OnItemClickListener listener) {
		lvGroup.setOnItemClickListener(listener);
	}

	public void setOnChildItemClickListener(AdapterView.OnItemClickListener listener) {
		gvChildren.setOnItemClickListener(listener);
	}

	public void smoothScrollToGroupPosition(int position) {
		lvGroup.smoothScrollToPosition(position);
	}

	public void smoothScrollToChildPosition(int position) {
		gvChildren.smoothScrollToPosition(position);
	}

	public void setChildSelection(int position) {
		gvChildren.setSelection(position);
	}

	public void clearChildChoices() {
		gvChildren.clearChoices();
	}

	public void setOnDismiss(PopupWindow.OnDismissListener onDismissListener) {
		if (popWindow != null) {
			popWindow.setOnDismissListener(onDismissListener);
		}
	}
}
