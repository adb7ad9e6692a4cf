/*
 * Lists the user's friends grouped by first letter, with sticky section headers and a side letter
 * bar that jumps through the list. onCreate wires the bar and a vertical layout manager, then
 * requests the friend list. On success, setFirstLetter gives each contact its first-letter fields,
 * sorts the list, records where each letter starts, and attaches the adapter and header
 * decoration. Touching the bar shows the tip view and scrolls to the recorded start of the touched
 * letter.
 */
package cn.privavik.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.adapter.ContactAdapter;
import cn.privavik.utils.FirstLetterUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import info.evdedor.newsdk.MemberApi;
import info.evdedor.newsdk.callbacks.ListDataCallback;
import info.evdedor.newsdk.models.ContactModel;
import info.evdedor.newsdk.results.ListDataResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import okhttp3.Call;

public class ContactActivity extends BaseActivity implements OnQuickSideBarTouchListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.quickSideBarView)
    QuickSideBarView quickSideBarView;
    @BindView(R.id.quickSideBarTipsView)
    QuickSideBarTipsView quickSideBarTipsView;
    /**
     * Refilled on each successful response. The same list object is sorted in place and handed to
     * the adapter.
     */
    private ArrayList<ContactModel> items = new ArrayList<>();
    /**
     * Maps a first letter to the index of the first contact with that letter in the sorted list;
     * onLetterChanged reads it.
     */
    HashMap<String, Integer> letters = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        setStatusBarColor(this);
        ButterKnife.bind(this);
        initToolbar("通讯录");
        quickSideBarView.setOnQuickSideBarTouchListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        getFriendList();

    }

    //获取好友列表
    private void getFriendList() {
        MemberApi memberApi = new MemberApi(ContactActivity.this);
        memberApi.getFriendList(new ListDataCallback<ContactModel>(ContactModel.class) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtils.show(ContactActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(ListDataResult<ContactModel> response) {
                // A failed request only shows a toast and leaves the current list and adapter as
                // they are.
                super.onResponse(response);
                if (response.isSuccess()) {
                    items.clear();
                    items.addAll(response.getDatas());

                    setFirstLetter(items);
                } else {
                    ToastUtils.show(ContactActivity.this, response.getMessage());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    private void setFirstLetter(ArrayList<ContactModel> models) {
        for (ContactModel model : models) {
            // charAt(0) is taken from the first name read back, so that value must be non-empty.
            model.setFirstName(FirstLetterUtils.getFirstLetter(model.NickName));
            model.setGBFirstName(model.getFirstName().charAt(0));
        }
        // FirstNameSorter sorts the given list in place using ContactModel's natural order and
        // returns the same object. As a result, list, models and items all refer to one list.
        ArrayList<ContactModel> list = new FirstNameSorter(models).getSortedByFirstName();
        // If the sorted first letters are A, A, B, D, the map becomes A→0, B→2, D→3. The
        // containsKey check keeps only the first position of each letter.
        int index = 0;
        for (ContactModel model : list) {
            String letter = model.getFirstName();
            if (!letters.containsKey(letter)) {
                letters.put(letter, index);
            }
            index += 1;
        }
        ContactAdapter adapter = new ContactAdapter(list, ContactActivity.this);
        recyclerView.setAdapter(adapter);
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);
    }


    @Override
    public void onLetterChanged(String letter, int position, float y) {
        // The tip is shown at the touch position even when no contact starts with that letter. In
        // that case no scroll happens.
        quickSideBarTipsView.setText(letter, position, y);
        //有此key则获取位置并滚动到该位置
        if (letters.containsKey(letter)) {
            recyclerView.scrollToPosition(letters.get(letter));
        }
    }

    @Override
    public void onLetterTouching(boolean touching) {
        // The tip view is visible only while a finger is on the side bar.
        quickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Wraps a list only to sort it. The constructor replaces the field's initial empty list with
     * the caller's list.
     */
    public class FirstNameSorter {
        ArrayList<ContactModel> items = new ArrayList<>();

        public FirstNameSorter(ArrayList<ContactModel> items) {
            this.items = items;
        }

        /**
         * Returns a raw ArrayList, which setFirstLetter assigns to a typed list without a check.
         */
        public ArrayList getSortedByFirstName() {
            Collections.sort(items);
            return items;
        }
    }

}
