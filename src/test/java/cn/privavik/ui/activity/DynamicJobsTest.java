/*
 * Tests the dynamics screens (feed tabs, detail with comments and likes, publishing, a member's
 * own page, a venue's dynamics and the image gallery) by building activities with Robolectric and
 * reading their lists as drawn. The static helpers row, rows, rowWith and texts flatten a
 * RecyclerView into strings of visible texts joined by "|", so tests find a dynamic by its text
 * instead of by position. Tests that change data log in as member 3 and give each new text a
 * System.nanoTime suffix, so rowWith finds only the dynamic the test itself made. Each
 * asynchronous step is followed by idle() or TestBackend.idleUntil, since taps and replies are
 * only handled when the main looper runs.
 */
package cn.privavik.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import cn.privavik.TestBackend;
import cn.privavik.ui.fragment.UserDynamicFragment;
import cn.privavik.ui.widgets.NineGridView;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.DynamicApi;
import info.evdedor.newsdk.callbacks.NoDataCallback;
import info.evdedor.newsdk.callbacks.PageDataCallback;
import info.evdedor.newsdk.models.DynamicListModel;
import info.evdedor.newsdk.models.DynamicRelease;
import info.evdedor.newsdk.results.NoDataResult;
import info.evdedor.newsdk.results.PageDataResult;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feed, a dynamic's detail with its comments and likes, publishing, a member's own dynamics,
 * a venue's dynamics and the picture gallery, through the app's screens on the backend stand-in.
 * Changes are made as member 3 (阿杰) on its own dynamic 3 or on dynamics it publishes.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicJobsTest {

    /** A 1x1 PNG, the picture handed back by the system picker. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
    /** A red 1x1 PNG, a second picture. */
    private static final String RED_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4IScHAAK2AQU0pnWqAAAAAElFTkSuQmCC";

    /**
     * Starts the backend before each test without logging in, so each test logs in the member it
     * acts as.
     */
    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** Logs in and forgets the screens the login started, so the next started screen is the test's. */

    private static void idle() {
        // Runs every task queued on the main looper, which delivers taps, dialog results and
        // posted callbacks before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares against the latest toast only, so a toast shown earlier by the same screen cannot
     * satisfy a later wait.
     */
    private static void waitForToast(final String text) {
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until the list's adapter holds more than min rows. */
    static void waitForRows(final RecyclerView list, final int min) {
        // Checks for a null adapter first, since a fragment's list may not have one until its
        // first page arrives.
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > min;
            }
        });
    }

    /** The row at position as the list shows it: a holder made and bound by the list's adapter. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        // Creating and binding a holder bypasses layout, so any position can be read even when the
        // list has no size in the test.
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is made for the view type of position, so rows of different types each get
        // their own layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The texts of all rows from first on, a line per row. */
    static String rows(RecyclerView list, int first) {
        StringBuilder all = new StringBuilder();
        // The count is read on each pass, so a list that changes while this loop runs is read up
        // to its current end.
        for (int i = first; i < list.getAdapter().getItemCount(); i++) {
            all.append(texts(row(list, i))).append('\n');
        }
        return all.toString();
    }

    /** The position of the first row whose texts hold text, -1 if none. */
    static int rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Matches against the "|"-joined texts, so a pattern such as "name|教|" can require two
            // adjacent fields in order.
            if (texts(row(list, i)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** The texts of the visible TextViews under view, each followed by "|". */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Views that are invisible or gone are skipped together with all their children, so hidden
        // fields never reach the text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // A view can be both TextView and ViewGroup; it then adds its own text before its
            // children's.
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The list of the feed's first tab ("同城") once its first page has come. */
    private RecyclerView feed() {
        // Builds the whole feed screen; fragment 0 is the first tab, and its list exists only
        // after setup() has created the view.
        DynamicActivity activity = Robolectric.buildActivity(DynamicActivity.class).setup().get();
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recyclerView);
        // A threshold of 0 waits for at least one row, that is, for the first page.
        waitForRows(list, 0);
        return list;
    }

    /** Opens the detail of the feed row holding text, as a tap on the row does. */
    private DynamicDetailActivity openDetail(String text) {
        RecyclerView list = feed();
        // Taps the row's ll_item_holder, the same view a finger would hit, then runs the looper so
        // the click starts the screen.
        row(list, rowWith(list, text)).findViewById(R.id.ll_item_holder).performClick();
        idle();
        // The list's context is the DynamicActivity, whose shadow records the started detail
        // screen.
        Intent next = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), next.getComponent().getClassName());
        // Builds the detail from the intent that was started, so it opens the dynamic exactly as
        // the app passes it.
        return Robolectric.buildActivity(DynamicDetailActivity.class, next).setup().get();
    }

    @Test
    public void feedShowsTheDynamicsNewestFirst() {
        TestBackend.login("13800000000", "123456");
        String all = rows(feed(), 0);
        assertTrue(all, all.contains("林老师|教|"));
        // Compares the positions of texts in the joined rows, so the order holds no matter how
        // many other rows lie between them.
        assertTrue(all, all.indexOf("今天的基训课大家都很棒！") < all.indexOf("第一次上古典舞课，好开心。"));
        assertTrue(all, all.indexOf("第一次上古典舞课，好开心。") < all.indexOf("周末一起来跳街舞吧"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTeachersRowBoundAgainForAMembersPostLosesTheBadge() {
        TestBackend.login("13800000000", "123456");
        RecyclerView list = feed();
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is made with position 0's view type and reused for both binds, as the list
        // does when it recycles a row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, rowWith(list, "林老师|教|"));
        adapter.bindViewHolder(holder, rowWith(list, "第一次上古典舞课，好开心。"));
        // The second bind must hide the badge that the first one showed, or a recycled row would
        // keep it.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tvCouch).getVisibility());
    }

    @Test
    public void friendsTabShowsOwnAndFollowedMembersDynamicsOnly() {
        TestBackend.login("13800000001", "123456");
        DynamicActivity activity = Robolectric.buildActivity(DynamicActivity.class).setup().get();
        // Switches to the second tab; the fragment's list only exists after the looper has run the
        // page change.
        activity.viewPager.setCurrentItem(1);
        idle();
        Fragment page = activity.getSupportFragmentManager().getFragments().get(1);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recyclerView);
        waitForRows(list, 0);
        String all = rows(list, 0);
        assertTrue(all, all.contains("今天的基训课大家都很棒！"));
        assertTrue(all, all.contains("第一次上古典舞课，好开心。"));
        // A non-followed member's name, with its "|" separator, must not appear in any row.
        assertFalse(all, all.contains("阿杰|"));
    }

    @Test
    public void detailShowsTheCommentsAndCommentingAddsOne() {
        TestBackend.login("13800000002", "654321");
        DynamicDetailActivity detail = openDetail("第一次上古典舞课，好开心。");
        // Waits for more than one row so that position 1 exists; rows are then read from position
        // 1 onwards.
        waitForRows(detail.rvComment, 1);
        assertTrue(rows(detail.rvComment, 1).contains("林老师|"));
        assertTrue(rows(detail.rvComment, 1).contains("加油，动作很标准！"));

        // A second detail is opened to comment on, leaving the first screen's state untouched.
        detail = openDetail("周末一起来跳街舞吧");
        String before = ((TextView) detail.findViewById(R.id.tvComment)).getText().toString();
        // Tapping the count opens the comment input before text can be entered.
        detail.findViewById(R.id.tvCommentNum).performClick();
        idle();
        detail.etComment.setText("周六下午见" + System.nanoTime());
        String comment = detail.etComment.getText().toString();
        detail.findViewById(R.id.tv_send_comment).performClick();
        idle();
        waitForToast("评论成功");
        // Parses the count out of "评论 N", so the expected text is N + 1 whatever number of
        // comments earlier runs left.
        int count = Integer.parseInt(before.replace("评论 ", ""));
        assertEquals("评论 " + (count + 1), ((TextView) detail.findViewById(R.id.tvComment)).getText().toString());

        // Reopening loads the comments again from the backend, which proves the comment was stored
        // and not only shown on the screen.
        DynamicDetailActivity reopened = openDetail("周末一起来跳街舞吧");
        waitForRows(reopened.rvComment, 1);
        assertTrue(rows(reopened.rvComment, 1).contains("阿杰|"));
        assertTrue(rows(reopened.rvComment, 1).contains(comment));
    }

    @Test
    public void emptyCommentShowsTheToastAndSendsNothing() {
        TestBackend.login("13800000002", "654321");
        DynamicDetailActivity detail = openDetail("周末一起来跳街舞吧");
        // The number of pieces in the split grows by one for each "CreateComment" in the log, so
        // an unchanged number means no comment request was sent.
        int sent = TestBackend.log().split("CreateComment").length;
        detail.findViewById(R.id.tvCommentNum).performClick();
        idle();
        detail.findViewById(R.id.tv_send_comment).performClick();
        idle();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, TestBackend.log().split("CreateComment").length);
    }

    @Test
    public void aLikeInTheFeedShowsInTheDetailWhereItCanBeTakenBack() {
        TestBackend.login("13800000002", "654321");
        RecyclerView list = feed();
        // Like and detail use the same row view, so the tap on its holder opens the dynamic that
        // was just liked.
        View row = row(list, rowWith(list, "第一次上古典舞课，好开心。"));
        row.findViewById(R.id.ctvLike).performClick();
        idle();
        waitForToast("点赞成功");

        row.findViewById(R.id.ll_item_holder).performClick();
        idle();
        Intent next = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, next).setup().get();
        // The detail must start checked, taking the like made in the feed from the backend.
        assertTrue(detail.ctvLike.isChecked());
        detail.ctvLike.performClick();
        idle();
        waitForToast("已取消点赞");
        assertFalse(detail.ctvLike.isChecked());
    }

    @Test
    public void likingAndUnlikingChangesTheCount() {
        TestBackend.login("13800000002", "654321");
        DynamicDetailActivity detail = openDetail("周末一起来跳街舞吧");
        TextView likes = (TextView) detail.findViewById(R.id.tvLike);
        assertFalse(detail.ctvLike.isChecked());
        String before = likes.getText().toString();
        // Counts come from the screen text "赞 N" rather than a fixed number, so the test holds
        // whatever likes the dynamic already has.
        int count = Integer.parseInt(before.replace("赞 ", ""));

        detail.ctvLike.performClick();
        idle();
        waitForToast("点赞成功");
        assertTrue(detail.ctvLike.isChecked());
        assertEquals("赞 " + (count + 1), likes.getText().toString());

        detail.ctvLike.performClick();
        idle();
        waitForToast("已取消点赞");
        assertFalse(detail.ctvLike.isChecked());
        // After liking and unliking, the text must come back exactly to what it was before.
        assertEquals(before, likes.getText().toString());
    }

    @Test
    public void publishingATextAddsItToTheFeed() {
        TestBackend.login("13800000002", "654321");
        // Grants location permissions before the screen is built, so it can look up the position
        // as soon as it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        final DynamicReleaseActivity release = Robolectric.buildActivity(DynamicReleaseActivity.class).setup().get();
        // A latitude of 0 means no fix has arrived yet.
        TestBackend.locateUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return release.latitude != 0;
            }
        });
        String text = "今晚练了两小时" + System.nanoTime();
        release.textContent.setText(text);
        release.btnRelease.performClick();
        idle();
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // The screen finishes itself once the publish reply has come, so its finishing
                // marks the end of the request.
                return release.isFinishing();
            }
        });
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        String top = texts(row(feed(), 0));
        // The newest dynamic is at position 0, and its first visible text is the name of the
        // member who posted it.
        assertTrue(top, top.startsWith("阿杰|"));
        assertTrue(top, top.contains(text));

        // The post carries the device's position, as AMap gives it (within a kilometre of the fix).
        final List<DynamicListModel> own = new ArrayList<>();
        // Reads the member's own dynamics through the SDK to check the stored coordinates, which
        // the feed row does not show.
        new DynamicApi(RuntimeEnvironment.getApplication()).getDynamicPage(0, 0, true, 0, "", 0, 1, 1,
                new PageDataCallback<DynamicListModel>(DynamicListModel.class) {
                    @Override
                    public void onResponse(PageDataResult<DynamicListModel> response) {
                        own.addAll(response.getDatas());
                    }
                });
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return !own.isEmpty();
            }
        });
        assertEquals(text, own.get(0).getContentText());
        assertEquals(31.2397, own.get(0).getLatitude(), 0.01);
        assertEquals(121.4998, own.get(0).getLongitude(), 0.01);
    }

    @Test
    public void publishingNothingShowsTheToastAndSendsNothing() {
        TestBackend.login("13800000002", "654321");
        DynamicReleaseActivity release = Robolectric.buildActivity(DynamicReleaseActivity.class).setup().get();
        // Counts the "CreateDynamic" entries before the tap, so any extra one after it would show
        // that a request was sent.
        int sent = TestBackend.log().split("CreateDynamic").length;
        release.btnRelease.performClick();
        idle();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, TestBackend.log().split("CreateDynamic").length);
        // The release button must stay enabled and the screen open, so the member can type text
        // and try again.
        assertTrue(release.btnRelease.isEnabled());
        assertFalse(release.isFinishing());
    }

    @Test
    public void publishingPicturesUploadsThemAndTheFeedShowsThemInThePickedOrder() throws IOException {
        TestBackend.login("13800000002", "654321");
        final DynamicReleaseActivity release = Robolectric.buildActivity(DynamicReleaseActivity.class).setup().get();
        release.ivAdd.performClick();
        idle();
        // The add button must start a picker for a result; its intent is needed later to deliver
        // the picked files.
        ShadowActivity.IntentForResult pick = shadowOf(release).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        byte[][] pngs = {Base64.decode(PNG, Base64.DEFAULT), Base64.decode(RED_PNG, Base64.DEFAULT)};
        Intent picked = new Intent();
        // Writes each picture to a real file, because the screen reads the picked pictures from
        // the Uris it is given.
        for (int i = 0; i < pngs.length; i++) {
            File file = new File(release.getExternalCacheDir(), "picked" + i + ".png");
            FileOutputStream out = new FileOutputStream(file);
            out.write(pngs[i]);
            out.close();
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            // ClipData has no empty constructor, so the first item creates it and later items are
            // added, keeping the picked order.
            if (i == 0) {
                picked.setClipData(new ClipData("pictures", new String[]{"image/png"}, item));
            } else {
                picked.getClipData().addItem(item);
            }
        }
        // Hands the picked files back to the screen as if the picker had returned them for this
        // same request.
        shadowOf(release).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        final LinearLayout previews = release.llPicHolder;
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // Two previews show that both Uris were read before the dynamic is published.
                return previews.getChildCount() == 2;
            }
        });

        String text = "新买的练功服" + System.nanoTime();
        release.textContent.setText(text);
        release.btnRelease.performClick();
        idle();
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return release.isFinishing();
            }
        });
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        RecyclerView list = feed();
        View top = row(list, 0);
        assertTrue(texts(top).contains(text));
        NineGridView gallery = (NineGridView) top.findViewById(R.id.nvGallery);
        assertEquals(View.VISIBLE, gallery.getVisibility());
        // The gallery holds one child per uploaded picture.
        assertEquals(2, gallery.getChildCount());
        gallery.getChildAt(0).performClick();
        idle();
        Intent next = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(ImageGalleryActivity.class.getName(), next.getComponent().getClassName());
        // The gallery receives the storage keys of the pictures in the order they were picked.
        ArrayList<String> keys = next.getStringArrayListExtra("imageUrls");
        assertEquals(2, keys.size());
        // Byte-for-byte equality shows that the upload stored each file unchanged and in the
        // picked order.
        assertArrayEquals(pngs[0], download(keys.get(0)));
        assertArrayEquals(pngs[1], download(keys.get(1)));
    }

    @Test
    public void deletingOwnDynamicRemovesIt() {
        TestBackend.login("13800000002", "654321");
        final String text = "这条发错了" + System.nanoTime();
        // The dynamic is created through the SDK rather than the screen, so the test only covers
        // deleting it.
        publish(text);

        // The member's own page, as UserActivity opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSummaryActivity.class)
                .putExtra("memberId", 3L).putExtra("isSelf", true);
        final RecyclerView list = ownDynamics(Robolectric.buildActivity(UserSummaryActivity.class, intent).setup().get());
        // A long press on the row asks for confirmation in an AlertDialog; its positive button
        // confirms the deletion.
        row(list, rowWith(list, text)).performLongClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        waitForToast("删除成功");
        // The row must disappear from the open list without a reload.
        assertEquals(-1, rowWith(list, text));

        RecyclerView reopened = ownDynamics(Robolectric.buildActivity(UserSummaryActivity.class, intent).setup().get());
        assertEquals(-1, rowWith(reopened, text));
        // The member's older, seeded dynamic must remain, so the deletion took only the row that
        // was pressed.
        assertTrue(rowWith(reopened, "周末一起来跳街舞吧") >= 0);
    }

    @Test
    public void deletingTwoOwnDynamicsInQuickSuccessionRemovesThoseTwo() {
        TestBackend.login("13800000002", "654321");
        String older = "先发的" + System.nanoTime();
        String newer = "后发的" + System.nanoTime();
        publish(older);
        publish(newer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSummaryActivity.class)
                .putExtra("memberId", 3L).putExtra("isSelf", true);
        final RecyclerView list = ownDynamics(Robolectric.buildActivity(UserSummaryActivity.class, intent).setup().get());
        // The count is taken before deleting, and both views are bound while both rows still
        // exist.
        final int count = list.getAdapter().getItemCount();
        View top = row(list, rowWith(list, newer));
        View next = row(list, rowWith(list, older));
        // The second is confirmed before the first reply has come.
        for (View row : new View[]{top, next}) {
            row.performLongClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // Waiting for count - 2, not for two toasts, lets both replies arrive in either
                // order.
                return list.getAdapter().getItemCount() == count - 2;
            }
        });
        assertEquals(-1, rowWith(list, newer));
        assertEquals(-1, rowWith(list, older));
        // The seeded dynamic must survive, so each confirmation removed its own row and not one
        // moved into its position.
        assertTrue(rowWith(list, "周末一起来跳街舞吧") >= 0);
    }

    /** Publishes a text dynamic as the member logged in. */
    private static void publish(String text) {
        DynamicRelease dynamic = new DynamicRelease();
        dynamic.setContentType(2);
        dynamic.setContentText(text);
        // An array is used because the anonymous callback can only capture final locals, yet still
        // needs to set the flag.
        final boolean[] done = {false};
        new DynamicApi(RuntimeEnvironment.getApplication()).releaseDynamic(dynamic, new NoDataCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A failed request fails the test at once instead of leaving idleUntil waiting for
                // a flag that is never set.
                throw new AssertionError(e);
            }

            @Override
            public void onResponse(NoDataResult response) {
                // done becomes true only on success, so a failure reply leaves the wait below
                // unfinished.
                done[0] = response.isSuccess();
            }
        });
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return done[0];
            }
        });
    }

    @Test
    public void ownPageRefreshedAfterAnotherMembersPageOpenedShowsItsOwnDynamics() {
        TestBackend.login("13800000002", "654321");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSummaryActivity.class)
                .putExtra("memberId", 3L).putExtra("isSelf", true);
        // The own page is built and loaded first, and its list is kept to be checked after the
        // other page has opened.
        UserSummaryActivity own = Robolectric.buildActivity(UserSummaryActivity.class, intent).setup().get();
        RecyclerView list = ownDynamics(own);
        // 林老师's page is opened, then the member goes back to the own page and pulls to refresh.
        ownDynamics(Robolectric.buildActivity(UserSummaryActivity.class,
                new Intent(intent).putExtra("memberId", 2L).putExtra("isSelf", false)).setup().get());
        Fragment page = own.getSupportFragmentManager().getFragments().get(0);
        ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
        final SwipeRefreshLayout pull = (SwipeRefreshLayout) page.getView().findViewById(R.id.swipeRefreshLayout);
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                return !pull.isRefreshing();
            }
        });
        assertTrue(rowWith(list, "周末一起来跳街舞吧") >= 0);
        // After refreshing, the own page must show the member's dynamics and none of member 2's.
        assertEquals(-1, rowWith(list, "今天的基训课大家都很棒！"));
    }

    private static RecyclerView ownDynamics(UserSummaryActivity activity) {
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        // The own dynamics live in the first fragment; the check makes a changed fragment order
        // fail here rather than at a later cast.
        assertTrue(page instanceof UserDynamicFragment);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recyclerView);
        waitForRows(list, 0);
        return list;
    }

    @Test
    public void venueDynamicsShowTheOwnersDynamicsAndOpenTheChat() {
        TestBackend.login("13800000000", "123456");
        // ShopDetailActivity reads the venue id from "ID", here venue 1.
        final ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent().putExtra("ID", 1)).setup().get();
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // The dynamic count is filled in asynchronously, and the count view is what opens
                // the venue's dynamics.
                return ((TextView) shop.findViewById(R.id.tv_dynamic_number)).getText().length() > 0;
            }
        });
        shop.findViewById(R.id.tv_dynamic_number).performClick();
        idle();
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(ShopDynamicActivity.class.getName(), next.getComponent().getClassName());

        ShopDynamicActivity venue = Robolectric.buildActivity(ShopDynamicActivity.class, next).setup().get();
        Fragment page = venue.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recyclerView);
        waitForRows(list, 0);
        String all = rows(list, 0);
        assertTrue(all, all.contains("今天的基训课大家都很棒！"));
        // Only the owner's dynamics appear, not members' posts about the venue.
        assertFalse(all, all.contains("第一次上古典舞课，好开心。"));

        venue.findViewById(R.id.llChat).performClick();
        idle();
        Intent chat = shadowOf(venue).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with targetId "1", the same value as the venue id passed in.
        assertEquals("1", chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void aPostsPictureOpensTheGalleryShowingIt() {
        TestBackend.login("13800000000", "123456");
        RecyclerView list = feed();
        NineGridView pictures = (NineGridView) row(list, rowWith(list, "第一次上古典舞课，好开心。")).findViewById(R.id.nvGallery);
        // Taps the first picture of a post that already has pictures in the data.
        pictures.getChildAt(0).performClick();
        idle();
        Intent next = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        final ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class, next).setup().get();
        TestBackend.idleUntil(new TestBackend.Condition() {
            @Override
            public boolean holds() {
                // The seeded picture (160 wide) in place of the loading thumbnail or the failure icon.
                Drawable shown = ((ImageView) gallery.viewPager.getChildAt(0)).getDrawable();
                return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 160;
            }
        });
    }

    @Test
    public void galleryPagesThroughThePictures() {
        TestBackend.login("13800000000", "123456");
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("files/a.jpg", "files/b.jpg", "files/c.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageGalleryActivity.class)
                .putStringArrayListExtra("imageUrls", urls).putExtra("isLocal", false).putExtra("currentIndex", 1);
        ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class, intent).setup().get();
        // currentIndex 1 opens the second page, and the title is the page number (index + 1) over
        // the number of pictures: "2/3".
        assertEquals(1, gallery.viewPager.getCurrentItem());
        assertEquals("2/3", gallery.tvTitle.getText().toString());
        gallery.viewPager.setCurrentItem(2);
        idle();
        // The title follows page changes once the looper has handled the new page: index 2 gives
        // "3/3".
        assertEquals("3/3", gallery.tvTitle.getText().toString());
    }

    @Test
    public void galleryWithoutPicturesCloses() {
        TestBackend.login("13800000000", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageGalleryActivity.class)
                .putStringArrayListExtra("imageUrls", new ArrayList<String>());
        ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class, intent).setup().get();
        // With an empty list of pictures, the gallery shows a toast and closes instead of showing
        // an empty pager.
        assertEquals("没有图片", ShadowToast.getTextOfLatestToast());
        assertTrue(gallery.isFinishing());
    }

    /** What the backend serves under the uploaded key. */
    private static byte[] download(String key) throws IOException {
        // The key is appended to the api_server string resource, so the key must be a relative
        // path on that server.
        String server = RuntimeEnvironment.getApplication().getString(R.string.api_server);
        InputStream in = new URL(server + key).openStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        // Reads in 4096-byte chunks until read returns -1, so files of any size come back whole.
        while ((count = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        in.close();
        return bytes.toByteArray();
    }
}
