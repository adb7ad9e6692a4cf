/*
 * Shows a two-tab feed screen. A ViewPager holds one DynamicFragment per tab and is linked to a
 * TabLayout for titles and selection, while the fab opens DynamicReleaseActivity. The adapter
 * builds both fragments up front, so a tab's position indexes both the fragment list and the title
 * array.
 */
package cn.privavik.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privavik.ui.fragment.DynamicFragment;
import cn.privavik.wuxiu.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicActivity extends BaseActivity{

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_wuxiu);
        setStatusBarColor(this);
        ButterKnife.bind(this);
        initToolbar("吾秀圈");
        // Fragments are managed by the activity's support fragment manager.
        FragmentPagerAdapter dynamicAdapter = new DynamicViewPagerAdapter(this,getSupportFragmentManager());
        viewPager.setAdapter(dynamicAdapter);
        // Creates one tab per adapter page, titled from getPageTitle, and keeps the tab selection
        // and the swipe position in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick(R.id.fab)
    public void releaseDynamic(){
        Intent intent = new Intent(this, DynamicReleaseActivity.class);
        startActivity(intent);
    }

    private class DynamicViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * The index must match the title at the same index in TYPE.
         */
        private List<Fragment> pagers = new ArrayList<>();

        private final String[] TYPE = {"同城", "好友"};
        private Context context;

        DynamicViewPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
            // Fragment types: 0 for the same-city tab, 2 for the friends tab
            pagers.add(DynamicFragment.getInstance(DynamicFragment.ALL));
            pagers.add(DynamicFragment.getInstance(DynamicFragment.FRIENDS));
        }

        @Override
        public Fragment getItem(int position) {
            return pagers.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from the titles, so pagers needs at least that many entries or
            // getItem will throw.
            return TYPE.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TYPE[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class reuses a fragment already held by the manager and calls getItem only
            // when none exists.
            return super.instantiateItem(container, position);
        }

    }
}
