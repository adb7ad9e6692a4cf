/*
 * Shows the member's orders as tabbed pages. A MemberOrderPagerAdapter on the support fragment
 * manager fills the pager, and the tab strip follows it.
 */
package cn.privavik.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.adapter.MemberOrderPagerAdapter;
import cn.privavik.wuxiu.R;

/**
 * 我的订单：按 R.array.member_order_titles 分页显示会员订单。
 */
public class MemberOrderListActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_order_list);
        setStatusBarColor(this);
        // Binding must follow setContentView, since the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        initToolbar("我的订单");
        MemberOrderPagerAdapter adapter = new MemberOrderPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Linked after the adapter is set, so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }
}
