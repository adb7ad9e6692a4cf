/*
 * Shows one tab per card status. Each tab is a MyCardFragment for that status, and the tab titles
 * come from a string array, with the pager linked to the tab layout. The adapter builds all of its
 * fragments up front in its constructor, so the page count always equals the number of titles.
 */
package cn.privavik.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.fragment.MyCardFragment;
import cn.privavik.wuxiu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课时卡：按状态分页显示当前会员所有学员的课时卡。
 */
public class CardActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        setStatusBarColor(this);
        ButterKnife.bind(this);
        initToolbar("我的课时卡");
        // Student id 0: the cards of all the member's students.
        initPager(0);
    }

    private void initPager(int studentId) {
        viewPager.setAdapter(new CardPagerAdapter(this, getSupportFragmentManager(), studentId));
        // The tabs are created from the titles that the adapter's getPageTitle returns.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * One MyCardFragment per title of R.array.card_status; the page index is the card status.
     */
    private class CardPagerAdapter extends FragmentPagerAdapter {
        /**
         * The fragments last as long as the adapter, so getItem returns the same instance every
         * time for a given position.
         */
        private List<Fragment> pagers = new ArrayList<>();
        private String[] TYPE;

        CardPagerAdapter(Context context, FragmentManager fm, int studentId) {
            super(fm);
            TYPE = context.getResources().getStringArray(R.array.card_status);
            for (int i = 0; i < TYPE.length; i++) {
                // Position i becomes status i: the first title's page asks for status 0, the
                // second for status 1, and so on.
                pagers.add(MyCardFragment.getInstance(studentId, i));
            }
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
    }
}
