/*
 * Pager adapter for the member order screen with five MemberOrderListPager fragments, created up
 * front for types 0 to 4. The page titles and page count both come from the member_order_titles
 * string array. getItem indexes the fragment list by position, so the array needs at most five
 * entries.
 */
package cn.privavik.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.privavik.ui.fragment.MemberOrderListPager;
import cn.privavik.wuxiu.R;

import java.util.ArrayList;
import java.util.List;

public class MemberOrderPagerAdapter extends FragmentPagerAdapter {

    /**
     * Static, so each new adapter overwrites the titles for all instances.
     */
    private static String[] TYPE;
    private List<Fragment> pagers = new ArrayList<>();

    public MemberOrderPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        TYPE = context.getResources().getStringArray(R.array.member_order_titles);
        pagers.add(MemberOrderListPager.getInstance(0));
        pagers.add(MemberOrderListPager.getInstance(1));
        pagers.add(MemberOrderListPager.getInstance(2));
        pagers.add(MemberOrderListPager.getInstance(3));
        pagers.add(MemberOrderListPager.getInstance(4));
    }

    @Override
    public Fragment getItem(int position) {
        return pagers.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the title array, not the size of pagers.
        return TYPE.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TYPE[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Delegates straight to FragmentPagerAdapter. The manager may hand back an existing
        // fragment instead of calling getItem again.
        return super.instantiateItem(container, position);
    }
}
