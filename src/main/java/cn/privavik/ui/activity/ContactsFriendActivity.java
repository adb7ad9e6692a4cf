/*
 * Reads phone numbers from the device's contacts, asks the server which ones belong to members,
 * and lists the matches under their device contact names. onCreate attaches an adapter over items
 * and calls checkReadContactPermission. That method either loads directly or asks for
 * READ_CONTACTS, and the grant result arrives in onRequestPermissionsResult. loadPhoneContacts
 * fills phoneContacts and the parallel phoneNumList, and matchPhoneFriends sends those numbers;
 * its onAfter closes the progress dialog and the refresh spinner. Pull-to-refresh resends the
 * numbers already read, or restarts the permission check when none were read.
 */
package cn.privavik.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.adapter.ContactsAdapter;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.MemberApi;
import info.evdedor.newsdk.callbacks.ListDataCallback;
import info.evdedor.newsdk.models.FollowModel;
import info.evdedor.newsdk.models.PhoneContactModel;
import info.evdedor.newsdk.results.ListDataResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ContactsFriendActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    /**
     * Shared with ContactsAdapter. matchFriends replaces its content and notifies the adapter.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Entry i here pairs with number i in phoneNumList, because both are filled in the same order.
     * matchFriends relies on this pairing to map an index back to a contact.
     */
    private List<PhoneContactModel> phoneContacts = new ArrayList<>();
    List<String> phoneNumList = new ArrayList<>();
    private ProgressDialog dialog;

    /**
     * The order of these columns fixes the index constants below, so reordering them means
     * updating those constants too.
     */
    private static final String[] PHONES_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
    /**
     * Column positions within PHONES_PROJECTION, used with the cursor getters.
     */
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    private static final int PHONES_NUMBER_INDEX = 1;
    /**
     * 头像ID索引
     */
    private static final int PHONES_PHOTO_ID_INDEX = 2;
    /**
     * 联系人的ID索引
     */
    private static final int PHONES_CONTACT_ID_INDEX = 3;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend_from_contacts);
        setStatusBarColor(this);
        ButterKnife.bind(this);
        initToolbar("手机联系人");
        initSwipeRefreshLayout();
        // Pull-to-refresh is wired only when initSwipeRefreshLayout has provided a layout.
        if (mLayout != null) {
            mLayout.setOnRefreshListener(this);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ContactsAdapter(this, items);
        recyclerView.setAdapter(adapter);
        checkReadContactPermission();
    }

    private void checkReadContactPermission() {
        // Below API 23, permissions are granted at install time, so contacts are read straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = checkSelfPermission(Manifest.permission.READ_CONTACTS);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // Both dialogs request READ_CONTACTS with code 100 when confirmed and differ only
                // in their message. Choosing cancel leaves the list empty.
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                    new AlertDialog.Builder(this)
                            .setMessage("请在设置中打开吾秀读取通讯录的权限，以便添加好友。")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @TargetApi(23)
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //申请READ_CONTACTS权限
                                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 100);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .create()
                            .show();
                } else {
                    new AlertDialog.Builder(this)
                            .setMessage("请在设置里打开读取手机联系人权限。")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @TargetApi(23)
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //申请READ_CONTACTS权限
                                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 100);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .create()
                            .show();
                }
                // Stops a spinner started by onRefresh and returns before reading anything.
                // Loading resumes from onRequestPermissionsResult if the user grants the
                // permission.
                if (mLayout != null) {
                    mLayout.setRefreshing(false);
                }
                return;
            }

        }
        loadPhoneContacts();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            //requestCode即申请READ_CONTACTS权限时传入的100
            case 100:
                // An interrupted request can deliver an empty grantResults array, so the length is
                // checked before reading index 0.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadPhoneContacts();
                } else {
                    //提示用户手动打开权限
                    ToastUtils.show(getBaseContext(), getResources().getString(R.string.permission_read_contacts_ask_again));
                }
            default:
                break;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //读取手机联系人
    private void loadPhoneContacts() {


        // Dismissed either in matchPhoneFriends's onAfter or, when no cursor is returned, in the
        // else branch below.
        dialog = ProgressDialog.show(this, null, "处理中");
        //读取联系人
        //得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        //查询电话本中的号码

        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                //取得电话号码
                String phoneNumber = cursor.getString(PHONES_NUMBER_INDEX);
                // Rows with no number are skipped, so they never reach the list sent to the
                // server.
                if (TextUtils.isEmpty(phoneNumber))
                    continue;
                //取得联系人名字
                String contactName = cursor.getString(PHONES_DISPLAY_NAME_INDEX);

                //联系人ID和头像ID
                Long contactid = cursor.getLong(PHONES_CONTACT_ID_INDEX);
                Long photoid = cursor.getLong(PHONES_PHOTO_ID_INDEX);
                //联系人头像Uri
                Uri uri = null;
                //有头像时才设置
                if (photoid > 0) {
                    // The URI is built from CONTACT_ID and points at the contact itself. PHOTO_ID
                    // only decides whether a URI is set at all.
                    uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactid);
                }
                PhoneContactModel contacts = new PhoneContactModel();
                contacts.setContactName(contactName);
                contacts.setContactNum(phoneNumber);
                contacts.setUri(uri);
                // Each model's map holds just its own number-to-name pair, which matchFriends
                // reads back.
                contacts.mapNumName.put(phoneNumber, contactName);
                phoneContacts.add(contacts);
            }
            cursor.close();
            // Rebuilt from phoneContacts so that its indexes line up with that list.
            phoneNumList.clear();
            for (PhoneContactModel m : phoneContacts) {
                String num = m.getContactNum();
                phoneNumList.add(num);
            }
            // Only the numbers are sent; the device names stay local and are applied when the
            // response comes back.
            matchPhoneFriends(phoneNumList);
        } else {
            // No cursor: matchPhoneFriends and its onAfter don't run, so the dialog ends here.
            dialog.dismiss();
            if (mLayout != null) {
                mLayout.setRefreshing(false);
            }
        }
    }

    private void matchPhoneFriends(List<String> phoneNumList) {
        MemberApi memberApi = new MemberApi(this);
        // Error and rejected responses only show a toast. onAfter is where the dialog and spinner
        // are cleared.
        memberApi.matchFriends(phoneNumList, new ListDataCallback<FollowModel>(FollowModel.class) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtils.show(ContactsFriendActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(ListDataResult<FollowModel> response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    matchFriends(response.getDatas());
                } else {
                    ToastUtils.show(ContactsFriendActivity.this, response.getMessage());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // The dialog is created only by loadPhoneContacts, so a refresh that skips loading
                // can arrive here with a null dialog.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (mLayout != null) {
                    mLayout.setRefreshing(false);
                }
            }
        });
    }

    private void matchFriends(List<FollowModel> data) {
        for (FollowModel m : data) {
            //服务器返回的匹配列表手机号，
            String num = m.getUserName();
            if (phoneNumList.contains(num)) {
                //在原来手机号对应的名称上面改称手机上的联系人
                m.setUserName(phoneContacts.get(phoneNumList.indexOf(num)).mapNumName.get(num));
            }

            items.clear();
            items.addAll(data);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onRefresh() {
        // The spinner is turned on explicitly here and turned off by onAfter or by the permission
        // path.
        if (mLayout != null) {
            mLayout.setRefreshing(true);
        }
        // Refresh reuses the numbers it already has, and reads the device only when none were
        // loaded, asking for the permission first where it is missing.
        if (phoneNumList.size() > 0) {
            matchPhoneFriends(phoneNumList);
        } else {
            checkReadContactPermission();
        }

    }
}
