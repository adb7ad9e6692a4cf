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
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.RetrofitApiManager;
import info.evdedor.newsdk.models.MemberInfo;
import info.evdedor.newsdk.results.RetrofitSingleResult;
import info.evdedor.newsdk.services.MemberService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的课时卡：按状态分页显示当前会员的课时卡。会员 Id 先从会员信息取得，再交给每页的 MyCardFragment。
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
        getMemberInfo();
    }

    private void getMemberInfo() {
        MemberService service = RetrofitApiManager.getInstance().getService(MemberService.class);
        Call<RetrofitSingleResult<MemberInfo>> call = service.getMemberInfo();
        call.enqueue(new Callback<RetrofitSingleResult<MemberInfo>>() {
            @Override
            public void onResponse(Call<RetrofitSingleResult<MemberInfo>> call, Response<RetrofitSingleResult<MemberInfo>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess() && response.body().Data != null) {
                        initPager(response.body().Data.getId());
                    } else {
                        ToastUtils.show(CardActivity.this, response.body().getMessage());
                    }
                } else {
                    ToastUtils.show(CardActivity.this, response.message());
                }
            }

            @Override
            public void onFailure(Call<RetrofitSingleResult<MemberInfo>> call, Throwable t) {
                ToastUtils.show(CardActivity.this, t.getMessage());
            }
        });
    }

    private void initPager(int studentId) {
        viewPager.setAdapter(new CardPagerAdapter(this, getSupportFragmentManager(), studentId));
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * One MyCardFragment per title of R.array.card_status; the page index is the card status.
     */
    private class CardPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> pagers = new ArrayList<>();
        private String[] TYPE;

        CardPagerAdapter(Context context, FragmentManager fm, int studentId) {
            super(fm);
            TYPE = context.getResources().getStringArray(R.array.card_status);
            for (int i = 0; i < TYPE.length; i++) {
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
