/*
 * Shows the dynamic feed of a venue passed as a serialized ShopModel in the "ShopModel" extra,
 * with a chat shortcut to the venue. onCreate reads the model before building the pager adapter,
 * because the adapter's constructor reads shopModel.WorkshopSocialId to create its one
 * UserDynamicFragment. The toolbar then takes the venue name.
 */
package cn.privavik.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privavik.ui.fragment.UserDynamicFragment;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.models.ShopModel;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ShopDynamicActivity extends BaseActivity{
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Set once in onCreate from the intent and read by both the chat handler and the pager
     * adapter.
     */
    private ShopModel shopModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_dynamic);
        setStatusBarColor(this);
        ButterKnife.bind(this);
        shopModel = (ShopModel) getIntent().getSerializableExtra("ShopModel");
        FragmentPagerAdapter adapter = new VenueDynamicFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        initToolbar(shopModel.Name);
    }

    /**
     * Unlike the detail screen, the chat peer id here is shopModel.Id rather than an id taken from
     * the intent.
     */
    @OnClick(R.id.llChat)
    public void showChatting() {
        if (RongIM.getInstance() != null) {
            // Asks RongIM to attach user info to each outgoing message.
            RongIM.getInstance().setMessageAttachedUserInfo(true);
            // Keeps the venue's id, name and logo (a 100 px wide thumbnail) as the chat peer's info;
            // the member stays the sender.
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(shopModel.Id),
                    shopModel.Name, Uri.parse("http://images.example/" + shopModel.Logo + "?imageView2/0/w/100")));
            RongIM.getInstance().startPrivateChat(this, String.valueOf(shopModel.Id), shopModel.Name);
        }
    }

    /**
     * Holds a fixed single page: the constructor fills the list with one fragment and getCount
     * returns 1, so getItem is only asked for position 0.
     */
    class VenueDynamicFragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();
        VenueDynamicFragmentAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(UserDynamicFragment.getInstance(shopModel.WorkshopSocialId, false));
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public int getCount() {
            return 1;
        }
    }
}
