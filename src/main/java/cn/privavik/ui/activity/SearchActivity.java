/*
 * Search screen. When created, it loads hot keywords into a grid; it then turns a typed or tapped
 * keyword either into a result or into a goods-list launch. Typed keywords are trimmed and must
 * not be empty, while tapped ones are passed on as received. In both cases search() hides the
 * keyboard and finishes this screen.
 */
package cn.privavik.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privavik.ui.utils.UIHelper;
import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.GoodsApi;
import info.evdedor.newsdk.callbacks.ListDataCallback;
import info.evdedor.newsdk.models.HotKeyModel;
import info.evdedor.newsdk.results.ListDataResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 商品搜索：搜索框和热门搜索词。GoodsListActivity 以 startActivityForResult 打开时把关键字放在
 * "keyword" 里返回给它；其他地方打开时带着 "keyword" 打开商品列表。
 */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.gvHotKeys)
    GridView gvHotKeys;

    /**
     * Backing list of hotKeyAdapter. It is refilled in place and never replaced, because the
     * adapter keeps this same list object.
     */
    private List<String> hotKeys = new ArrayList<>();
    private ArrayAdapter<String> hotKeyAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setStatusBarColor(this);
        ButterKnife.bind(this);
        initToolbar("搜索");

        hotKeyAdapter = new ArrayAdapter<>(this, R.layout.list_item_hot_key, hotKeys);
        gvHotKeys.setAdapter(hotKeyAdapter);
        gvHotKeys.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapped keywords skip doSearch, so no trim or empty check applies to them.
                search(hotKeys.get(position));
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here. Returning false for any other
                // action lets the default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });

        getHotKeys();
    }

    private void getHotKeys() {
        GoodsApi goodsApi = new GoodsApi(this);
        goodsApi.getHotSearchKeys(new ListDataCallback<HotKeyModel>(HotKeyModel.class) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtils.show(SearchActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(ListDataResult<HotKeyModel> response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    // The list is cleared first so that a reload replaces the old keywords instead
                    // of appending to them. notifyDataSetChanged then redraws the grid.
                    hotKeys.clear();
                    for (HotKeyModel model : response.getDatas()) {
                        hotKeys.add(model.getKeyword());
                    }
                    hotKeyAdapter.notifyDataSetChanged();
                } else {
                    // On failure the grid keeps whatever it showed before, which is nothing on the
                    // first load.
                    ToastUtils.show(SearchActivity.this, response.getMessage());
                }
            }
        });
    }

    @OnClick(R.id.tvSearch)
    public void doSearch() {
        // Trimming makes a box of only spaces count as empty: "  " becomes "" and gets the prompt
        // toast.
        String keyword = etSearch.getText().toString().trim();
        if (StringUtils.isEmpty(keyword)) {
            ToastUtils.show(this, "请输入搜索关键字");
        } else {
            search(keyword);
        }
    }

    private void search(String keyword) {
        UIHelper.hideSoftInput(this, etSearch);
        Intent intent = new Intent();
        intent.putExtra("keyword", keyword);
        // getCallingActivity is non-null only when this screen was started for a result.
        if (getCallingActivity() != null) {
            // Opened for a result by the goods list, which reloads itself with the keyword.
            setResult(RESULT_OK, intent);
        } else {
            intent.setClass(this, GoodsListActivity.class);
            startActivity(intent);
        }
        // Because both branches finish, the search screen does not stay on the back stack behind
        // the goods list it opened.
        finish();
    }
}
