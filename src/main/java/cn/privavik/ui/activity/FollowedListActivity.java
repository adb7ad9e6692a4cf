/*
 * Shows a two-tab screen of followed members. Each tab is a FollowedPager created with index 0 or
 * 1, and its title comes from the follow_status string array. The adapter is set on the ViewPager
 * first, and the TabLayout is then linked to it.
 */
package cn.privavik.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.fragment.FollowedPager;
import cn.privavik.wuxiu.R;

import java.util.ArrayList;
import java.util.List;

public class FollowedListActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followed_list);
        setStatusBarColor(this);
        ButterKnife.bind(this);
        initToolbar("我的关注");
        FollowedPageAdapter followedPageAdapter = new FollowedPageAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(followedPageAdapter);
        // Called after setAdapter so the tabs are created from the adapter's count and page
        // titles.
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * The page count comes from the string array, while only two pagers are created, so
     * follow_status must have no more than two entries for getItem to find a page.
     */
    private class FollowedPageAdapter extends FragmentPagerAdapter {
        private List<Fragment> pagers = new ArrayList<>();
        private String[] TYPE;

        FollowedPageAdapter(Context context, FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
            TYPE = context.getResources().getStringArray(R.array.follow_status);
            // Both pages are created up front with their fixed type index, and getItem just
            // returns them by position.
            pagers.add(FollowedPager.getInstance(0));
            pagers.add(FollowedPager.getInstance(1));
        }

        @Override
        public Fragment getItem(int position) {
            return pagers.get(position);
        }


        @Override
        public int getCount() {
            return TYPE.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TYPE[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }
}
