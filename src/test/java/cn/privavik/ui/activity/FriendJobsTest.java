/*
 * Robolectric tests that drive the friend screens of the app against TestBackend, each logging in
 * with the static login helper, building the activity under test and running the main looper until
 * the backend's reply has been handled. Replies arrive asynchronously, so most waits poll a
 * Condition through TestBackend.idleUntil rather than idling once. The row helpers imported from
 * DynamicJobsTest read a view's texts as one string with "|" after each text, which is why
 * assertions look for pieces such as "林老师|". Whether a request was sent is checked by counting a
 * method name in TestBackend.log() before and after an action.
 */
package cn.privavik.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import cn.privavik.TestBackend;
import cn.privavik.ui.fragment.FollowedPager;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.MemberApi;
import info.evdedor.newsdk.callbacks.NoDataCallback;
import info.evdedor.newsdk.callbacks.StringDataCallback;
import info.evdedor.newsdk.models.StringData;
import info.evdedor.newsdk.results.NoDataResult;

import io.rong.imkit.RongIM;

import okhttp3.Call;

import static cn.privavik.TestBackend.login;
import static cn.privavik.ui.activity.DynamicJobsTest.rowWith;
import static cn.privavik.ui.activity.DynamicJobsTest.row;
import static cn.privavik.ui.activity.DynamicJobsTest.rows;
import static cn.privavik.ui.activity.DynamicJobsTest.texts;
import static cn.privavik.ui.activity.DynamicJobsTest.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The friends screen (conversation list, shortcut menu, scanning a member's code), finding and
 * adding friends, the address book, phone contacts, follows and fans, and the chat screen, on the
 * backend stand-in. Follows are changed as member 3 (阿杰), each test setting up what it needs.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the login, MemberApi and screen requests of the test have a
        // backend to answer them.
        TestBackend.start();
    }

    private static void idle() {
        // Runs only the tasks already queued on the main looper; a reply that has not arrived yet
        // needs idleUntil instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForToast(final String text) {
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // Only the latest toast is compared, so a different toast shown in between keeps
                // the wait going.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Follows (or unfollows) the member through the SDK, whatever the state was before. */
    private static void setFollowing(long memberId, boolean follow) {
        // A one-element array lets the anonymous callback set the flag, since it can only capture
        // effectively final locals.
        final boolean[] done = {false};
        NoDataCallback callback = new NoDataCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // An error reply fails the test at once instead of leaving idleUntil waiting for a
                // response that will not come.
                throw new AssertionError(e);
            }

            @Override
            public void onResponse(NoDataResult response) {
                done[0] = true;
            }
        };
        // addFriend takes the id as a long but delFriend takes an int, hence the cast; the member
        // ids used here (1 to 3) fit without loss.
        MemberApi api = new MemberApi(RuntimeEnvironment.getApplication());
        if (follow) {
            api.addFriend(memberId, callback);
        } else {
            api.delFriend((int) memberId, callback);
        }
        // Returns only after onResponse has run, so the caller can rely on the new follow state on
        // the backend.
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return done[0];
            }
        });
    }

    /** The address book's rows once the friend list has come. */
    private static String contacts() {
        // A fresh ContactActivity is built on every call, so its rows reflect the friend list as
        // the backend holds it after the latest follow change.
        final ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // The adapter is still null until the friend list has been delivered, which makes
                // its presence the signal to stop waiting.
                return contacts.recyclerView.getAdapter() != null;
            }
        });
        return rows(contacts.recyclerView, 0);
    }

    /** Opens the shortcut menu of the friends screen and taps the option at index. */
    private static void chooseShortcut(FriendActivity friends, int index) {
        // The click on ivAdd only posts the popup; idle lets it show before it is looked up.
        friends.ivAdd.performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView options = (ListView) popup.getContentView().findViewById(R.id.lvShotCut);
        // A fresh row view is built for the tapped option, and index serves as both its position
        // and its id.
        options.performItemClick(options.getAdapter().getView(index, null, options), index, index);
        idle();
        // Choosing an option must also close the menu, which the next chooseShortcut call relies
        // on to find a fresh popup.
        assertFalse(popup.isShowing());
    }

    private static UserSummaryActivity openProfile(Intent intent) {
        final UserSummaryActivity profile = Robolectric.buildActivity(UserSummaryActivity.class, intent).setup().get();
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // The name is empty until the profile reply has been bound, so a non-empty tvName
                // means the screen is ready to read and tap.
                return profile.tvName.getText().length() > 0;
            }
        });
        return profile;
    }

    @Test
    public void aChatStartedFromAProfileShowsInTheConversationList() {
        login("13800000000", "123456");
        UserSummaryActivity profile = openProfile(new Intent(RuntimeEnvironment.getApplication(),
                UserSummaryActivity.class).putExtra("memberId", 2L).putExtra("isSelf", false));
        // The profile of member 2 is loaded first, so the chat button has a target.
        profile.findViewById(R.id.llChat).performClick();
        idle();
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The target id travels as a query parameter of the intent's data Uri, taken from the
        // memberId extra.
        assertEquals("2", chat.getData().getQueryParameter("targetId"));
        // Building the chat screen from the captured intent is what opens the conversation, so the
        // list below can show it.
        Robolectric.buildActivity(ConversationActivity.class, chat).setup();

        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class).setup().get();
        Fragment list = friends.getSupportFragmentManager().findFragmentById(R.id.rong_content);
        // The conversation list fragment's first child view is read as the ListView holding the
        // conversations.
        ListView conversations = (ListView) ((android.view.ViewGroup) list.getView()).getChildAt(0);
        // The first conversation is shown under member 2's name, as loaded by the profile.
        assertEquals("林老师", conversations.getAdapter().getItem(0));
    }

    @Test
    public void chatTappedBeforeTheProfileArrivesDoesNothing() {
        login("13800000000", "123456");
        // Created, started and resumed without running the looper: the profile's reply can't have been handled yet.
        ActivityController<UserSummaryActivity> controller = Robolectric.buildActivity(UserSummaryActivity.class,
                new Intent().putExtra("memberId", 2L).putExtra("isSelf", false)).create().start().resume();
        controller.get().findViewById(R.id.llChat).performClick();
        // The screen is made visible only after the tap, and by then no chat screen may have been
        // queued to start.
        controller.visible();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void turningTheScreenKeepsOneConversationList() {
        login("13800000000", "123456");
        ActivityController<FriendActivity> friends = Robolectric.buildActivity(FriendActivity.class).setup();
        // Recreating the activity mimics a rotation; the container must still hold one child, not
        // a second list added on top of the restored one.
        friends.recreate();
        assertEquals(1, ((ViewGroup) friends.get().findViewById(R.id.rong_content)).getChildCount());
    }

    @Test
    public void chatScreenNamesTheTargetFromTheirProfile() {
        login("13800000000", "123456");
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class).setup().get();
        // Starting the chat through the kit with an empty title; the kit's started intent is then
        // replayed into a real ConversationActivity.
        RongIM.getInstance().startPrivateChat(friends, "3", "");
        Intent chat = shadowOf(friends).getNextStartedActivity();
        Robolectric.buildActivity(ConversationActivity.class, chat).setup();
        // The kit holds no name for member 3 yet: it asks the chat screen, which fetches the profile.
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return "阿杰".equals(RongIM.getInstance().getUserName("3", ""));
            }
        });
    }

    @Test
    public void shortcutMenuOpensItsScreens() {
        login("13800000000", "123456");
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class).setup().get();
        // The order of the screens matches the order of options in the shortcut menu, so index 4
        // is the code scanner.
        Class<?>[] screens = {DynamicReleaseActivity.class, AddFriendsActivity.class, FollowedListActivity.class,
                DynamicActivity.class, MipCaptureActivity.class};
        for (int i = 0; i < screens.length; i++) {
            chooseShortcut(friends, i);
            // getNextStartedActivity also removes the intent from the queue, so each pass of the
            // loop sees only the screen its own tap started.
            assertEquals(screens[i].getName(), shadowOf(friends).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void scanningAMembersCodeOpensTheirProfileToFollow() {
        // Logged in as the first member to obtain that member's code string, which the scan result
        // below hands back to the friends screen.
        login("13800000001", "123456");
        final String[] code = {null};
        new MemberApi(RuntimeEnvironment.getApplication()).getAttendQrCodeInfo(new StringDataCallback() {
            @Override
            public void onResponse(StringData response) {
                code[0] = response.Data;
            }
        });
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return code[0] != null;
            }
        });

        // Scanning is done as a second member, who first unfollows member 2 so the profile offers
        // the follow button.
        login("13800000002", "654321");
        setFollowing(2, false);
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class).setup().get();
        chooseShortcut(friends, 4);
        ShadowActivity.IntentForResult scan = shadowOf(friends).getNextStartedActivityForResult();
        assertEquals(MipCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // A started-for-result intent also sits in the plain started queue; consuming it here
        // leaves only the profile intent for the wait below.
        assertEquals(scan.intent, shadowOf(friends).getNextStartedActivity());
        // The scanner's answer is delivered as the "result" extra, as the friends screen would get
        // it from the scanner activity.
        shadowOf(friends).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", code[0]));
        final ShadowActivity shadow = shadowOf(friends);
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // The code is looked up on the backend before the profile opens, so this polls
                // until a new screen is queued.
                return shadow.peekNextStartedActivity() != null;
            }
        });
        Intent next = shadow.getNextStartedActivity();
        assertEquals(2L, next.getLongExtra("memberId", 0));
        // Whatever dialog the lookup showed must be closed once the profile intent has been sent.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        UserSummaryActivity profile = openProfile(next);
        assertEquals("林老师", profile.tvName.getText().toString());
        // tvFollowing visible means the member is not followed yet, which the earlier
        // setFollowing(2, false) ensures.
        assertEquals(View.VISIBLE, profile.tvFollowing.getVisibility());
        profile.findViewById(R.id.llFriend).performClick();
        idle();
        waitForToast("关注成功");
        assertEquals(View.VISIBLE, profile.tvFollowed.getVisibility());
        // Following from the profile also adds the member to the address book's rows.
        assertTrue(contacts().contains("林老师|"));
    }

    @Test
    public void scanningAnotherCodeSaysItIsWrong() {
        login("13800000002", "654321");
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class).setup().get();
        chooseShortcut(friends, 4);
        ShadowActivity.IntentForResult scan = shadowOf(friends).getNextStartedActivityForResult();
        assertEquals(scan.intent, shadowOf(friends).getNextStartedActivity());
        shadowOf(friends).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "http://m.shopsite.example/good/12"));
        idle();
        assertEquals("二维码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(friends).getNextStartedActivity());
    }

    @Test
    public void addFriendsFindsAMemberByMobileAndFollowsThem() {
        login("13800000002", "654321");
        // Unfollowing first makes the found row offer "加好友" rather than the already-added label.
        setFollowing(2, false);
        AddFriendsActivity add = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
        // Setting the text alone starts the search here; no button is tapped before the result
        // list fills.
        add.mEdit.setText("13800000001");
        final ListView found = add.listView;
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return found.getAdapter().getCount() > 0;
            }
        });
        View row = found.getAdapter().getView(0, null, found);
        assertEquals("加好友|林老师|", texts(row));

        row.findViewById(R.id.tvAdd).performClick();
        idle();
        waitForToast("关注成功");
        // The row is built again from the adapter, so the label comes from the updated item, not
        // from the view that was tapped.
        assertEquals("已添加", ((TextView) found.getAdapter().getView(0, null, found).findViewById(R.id.tvAdd)).getText());
        assertTrue(contacts().contains("林老师|"));
    }

    @Test
    public void addFriendsAsksForAFullValidMobile() {
        login("13800000002", "654321");
        AddFriendsActivity add = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
        // Splitting the log by the method name yields one more piece than there are requests, so
        // equal counts before and after mean no search was sent.
        int sent = TestBackend.log().split("GetFriendInfo").length;
        add.rlHolderSearch.performClick();
        idle();
        // With nothing typed the search asks for a full mobile number.
        assertEquals("请输入完整手机号", ShadowToast.getTextOfLatestToast());
        add.mEdit.setText("1380000");
        add.rlHolderSearch.performClick();
        idle();
        // Seven digits are too short, so the invalid number message is shown and the typed text
        // stays in tvDisplay.
        assertEquals(add.getString(R.string.invalid_phone_number), ShadowToast.getTextOfLatestToast());
        assertEquals("1380000", add.tvDisplay.getText().toString());
        assertEquals(sent, TestBackend.log().split("GetFriendInfo").length);
    }

    @Test
    public void addressBookGroupsFriendsByFirstLetter() {
        login("13800000000", "123456");
        final ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return contacts.recyclerView.getAdapter() != null;
            }
        });
        RecyclerView list = contacts.recyclerView;
        int a = rowWith(list, "阿杰|");
        int l = rowWith(list, "林老师|");
        // A's section must come before L's, and both members must be present.
        assertTrue(a >= 0 && a < l);
        StickyRecyclerHeadersAdapter adapter = (StickyRecyclerHeadersAdapter) list.getAdapter();
        assertEquals("A", header(adapter, list, a));
        assertEquals("L", header(adapter, list, l));

        // A touch on the side bar's "L" (the 12th of its 27 letters) jumps to that letter's section.
        View bar = contacts.quickSideBarView;
        assertTrue(bar.getHeight() > 0);
        // The bar has 27 equal slots and L is the 12th, so 11.5/27 of the height hits its middle;
        // with a height of 540, y is 230, and 230 divided by the slot height of 20 gives 11.5,
        // slot index 11.
        float y = bar.getHeight() * 11.5f / 27;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        // letters maps each initial to the adapter position of its first row, which must equal the
        // row found for 林老师.
        assertEquals(Integer.valueOf(l), contacts.letters.get("L"));
        // The tip view shows while the bar is being touched.
        assertEquals(View.VISIBLE, contacts.quickSideBarTipsView.getVisibility());
    }

    @SuppressWarnings("unchecked")
    private static String header(StickyRecyclerHeadersAdapter adapter, RecyclerView list, int position) {
        // Builds and binds a header holder for the row's position, then strips the separators so
        // only the letter is left.
        RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(list);
        adapter.onBindHeaderViewHolder(holder, position);
        return texts(holder.itemView).replace("|", "");
    }

    /** The phone book: an address-book provider with two numbers, one of them a member's. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Nothing to set up: the rows are built anew on each query.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the columns the caller asked for; the Uri, selection,
            // arguments and sort order are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Each entry holds name, number, photo id 0 and a contact id; only the first number
            // belongs to a member, member 3.
            Object[][] people = {{"阿杰哥", "13800000002", 0L, 1L}, {"送水师傅", "13999999999", 0L, 2L}};
            for (Object[] person : people) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                for (String column : projection) {
                    // Display name, number and photo id get their values; any other requested
                    // column gets the contact id.
                    row.add(column.equals(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME) ? person[0]
                            : column.equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? person[1]
                            : column.equals(ContactsContract.CommonDataKinds.Phone.PHOTO_ID) ? person[2] : person[3]);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The provider is only read, so the write methods and getType do nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void phoneContactsAreMatchedToMembersUnderTheirContactNames() {
        login("13800000000", "123456");
        // Unfollowing member 3 first makes the tap on the matched row a follow.
        setFollowing(3, false);
        // Registered under the contacts authority, so the activity's contact queries reach
        // PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ContactsFriendActivity matched = Robolectric.buildActivity(ContactsFriendActivity.class).setup().get();
        waitForRows(matched.recyclerView, 0);
        // Only one of the two numbers matches a member, so exactly one row is shown.
        assertEquals(1, matched.recyclerView.getAdapter().getItemCount());
        String row = texts(row(matched.recyclerView, 0));
        // The row shows the name from the phone book and, after it, the member's nickname.
        assertTrue(row, row.contains("阿杰哥|吾秀昵称：阿杰|"));
        row(matched.recyclerView, 0).findViewById(R.id.ctvFollowStatus).performClick();
        idle();
        waitForToast("关注成功");
        // Scrolled away and back, the row is bound again.
        TextView again = (TextView) row(matched.recyclerView, 0).findViewById(R.id.ctvFollowStatus);
        assertEquals("  已关注", again.getText().toString());
    }

    @Test
    public void phoneContactsWithoutPermissionAskForItAndSendNothing() {
        login("13800000000", "123456");
        int sent = TestBackend.log().split("MatchFriends").length;
        Robolectric.buildActivity(ContactsFriendActivity.class).setup();
        // Without the contacts permission a dialog asks for it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No match request may be sent before the permission is granted.
        assertEquals(sent, TestBackend.log().split("MatchFriends").length);
    }

    @Test
    public void phoneContactsPulledWithoutPermissionAskAgainAndReadNothing() {
        login("13800000000", "123456");
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        int sent = TestBackend.log().split("MatchFriends").length;
        ContactsFriendActivity contacts = Robolectric.buildActivity(ContactsFriendActivity.class).setup().get();
        // The permission dialog from the first start is dismissed, and the permission is still not
        // granted when the list is pulled.
        ShadowDialog.getLatestDialog().dismiss();
        contacts.onRefresh();
        // The pull must not leave the refresh spinner running.
        assertFalse(contacts.mLayout.isRefreshing());
        assertEquals("请在设置里打开读取手机联系人权限。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Idling runs anything the pull posted, and still no match request is sent.
        idle();
        assertEquals(sent, TestBackend.log().split("MatchFriends").length);
    }

    /** The page of the follow screen for the given status (0 whom I follow, 1 mutual). */
    private static RecyclerView followPage(FollowedListActivity activity, int status) {
        // Pages are picked by their status field, not their order in the fragment manager.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof FollowedPager && ((FollowedPager) page).status == status) {
                RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recyclerView);
                // Returns only once the page's first row has been loaded.
                waitForRows(list, 0);
                return list;
            }
        }
        // Fails the test if the screen has no page for that status.
        throw new AssertionError("no page " + status);
    }

    @Test
    public void followsListShowsWhomIFollowAndUnfollowing() {
        login("13800000002", "654321");
        // Following member 2 first makes sure the row exists and starts as followed.
        setFollowing(2, true);
        RecyclerView list = followPage(Robolectric.buildActivity(FollowedListActivity.class).setup().get(), 0);
        View row = row(list, rowWith(list, "林老师|"));
        TextView status = (TextView) row.findViewById(R.id.ctvFollowStatus);
        assertEquals("  已关注", status.getText().toString());
        status.performClick();
        idle();
        waitForToast("已取消关注");
        // The same view is updated in place after unfollowing.
        assertEquals("  加关注", status.getText().toString());
        // Unfollowing also drops the member from the address book.
        assertFalse(contacts().contains("林老师|"));
        // Scrolled away and back, the row is bound again, and the next tap follows.
        TextView again = (TextView) row(list, rowWith(list, "林老师|")).findViewById(R.id.ctvFollowStatus);
        assertEquals("  加关注", again.getText().toString());
        // The second tap follows again, using the rebound row rather than the old view.
        again.performClick();
        idle();
        waitForToast("关注成功");
        assertTrue(contacts().contains("林老师|"));
    }

    @Test
    public void mutualTabShowsMutualFollows() {
        login("13800000000", "123456");
        RecyclerView list = followPage(Robolectric.buildActivity(FollowedListActivity.class).setup().get(), 1);
        String row = texts(row(list, rowWith(list, "林老师|")));
        // The status text comes first in the row, ahead of the name.
        assertTrue(row, row.startsWith("相互关注|林老师|"));
    }

    @Test
    public void fansListShowsWhoFollowsMeAndFollowingBack() {
        login("13800000002", "654321");
        // Unfollowing member 1 first makes the fan's row offer to follow back.
        setFollowing(1, false);
        FollowingListActivity fans = Robolectric.buildActivity(FollowingListActivity.class).setup().get();
        waitForRows(fans.recyclerView, 0);
        View row = row(fans.recyclerView, rowWith(fans.recyclerView, "小舞|"));
        TextView status = (TextView) row.findViewById(R.id.ctvFollowStatus);
        assertEquals("  加关注", status.getText().toString());
        status.performClick();
        idle();
        waitForToast("关注成功");
        // The tapped view is updated in place once the follow succeeds.
        assertEquals("  已关注", status.getText().toString());
        // Following back adds the fan to the address book.
        assertTrue(contacts().contains("小舞|"));
        // Scrolled away and back, the row is bound again, and the next tap unfollows.
        TextView again = (TextView) row(fans.recyclerView, rowWith(fans.recyclerView, "小舞|")).findViewById(R.id.ctvFollowStatus);
        assertEquals("  已关注", again.getText().toString());
        again.performClick();
        idle();
        waitForToast("已取消关注");
        // Unfollowing removes the fan from the address book again.
        assertFalse(contacts().contains("小舞|"));
    }
}
