/*
 * Gathers static helpers that screens call to set up photo picking, cropping and compression
 * through the TakePhoto library, to build image display options, to show or hide the soft
 * keyboard, to size a ListView to its rows, and to launch other screens by Intent. Most launchers
 * first check whether the calling Context already is the target activity and, if so, start
 * nothing, so the same screen is not stacked on itself; the dialer and gallery launchers skip that
 * check. Arguments travel as intent extras under fixed string keys, often spelled unlike the
 * parameter, and the extra's Java type decides which getter reads it back. No method depends on
 * another having run first, and the class keeps no mutable state.
 */
package cn.privavik.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.privavik.ui.activity.AboutActivity;
import cn.privavik.ui.activity.AddAddressActivity;
import cn.privavik.ui.activity.AddAddressBeforeOrderActivity;
import cn.privavik.ui.activity.AddFriendsActivity;
import cn.privavik.ui.activity.AddressListActivity;
import cn.privavik.ui.activity.AttendListActivity;
import cn.privavik.ui.activity.AttendQrActivity;
import cn.privavik.ui.activity.BrowserActivity;
import cn.privavik.ui.activity.BrowserVideoActivity;
import cn.privavik.ui.activity.CardActivity;
import cn.privavik.ui.activity.CardDetailActivity;
import cn.privavik.ui.activity.ConfirmActivity;
import cn.privavik.ui.activity.ContactActivity;
import cn.privavik.ui.activity.ContactsFriendActivity;
import cn.privavik.ui.activity.CourseDetailActivity;
import cn.privavik.ui.activity.CourseListActivity;
import cn.privavik.ui.activity.CourseOnlineActivity;
import cn.privavik.ui.activity.CourseOtherDetailActivity;
import cn.privavik.ui.activity.CoverListActivity;
import cn.privavik.ui.activity.CreateOrderActivity;
import cn.privavik.ui.activity.DynamicActivity;
import cn.privavik.ui.activity.DynamicDetailActivity;
import cn.privavik.ui.activity.FollowedListActivity;
import cn.privavik.ui.activity.FollowingListActivity;
import cn.privavik.ui.activity.FriendActivity;
import cn.privavik.ui.activity.GoodsDetailActivity;
import cn.privavik.ui.activity.GoodsListActivity;
import cn.privavik.ui.activity.HomeActivity;
import cn.privavik.ui.activity.ImageGalleryActivity;
import cn.privavik.ui.activity.LoginActivity;
import cn.privavik.ui.activity.MemberOrderDetailActivity;
import cn.privavik.ui.activity.MemberOrderListActivity;
import cn.privavik.ui.activity.MyOrderActivity;
import cn.privavik.ui.activity.NewsListActivity;
import cn.privavik.ui.activity.OrderDetailActivity;
import cn.privavik.ui.activity.OrderEditActivity;
import cn.privavik.ui.activity.OrderEvaluateActivity;
import cn.privavik.ui.activity.OrderPayActivity;
import cn.privavik.ui.activity.PayResultActivity;
import cn.privavik.ui.activity.RegisterActivity;
import cn.privavik.ui.activity.RegisterActivity2;
import cn.privavik.ui.activity.SearchActivity;
import cn.privavik.ui.activity.SettingActivity;
import cn.privavik.ui.activity.ShopApplyActivity;
import cn.privavik.ui.activity.ShopDetailActivity;
import cn.privavik.ui.activity.ShopDynamicActivity;
import cn.privavik.ui.activity.ShopListActivity;
import cn.privavik.ui.activity.TeacherInfoActivity;
import cn.privavik.ui.activity.TeacherListActivity;
import cn.privavik.ui.activity.UpdateNickNameActivity;
import cn.privavik.ui.activity.UpdateProfileActivity;
import cn.privavik.ui.activity.UpdatePwdActivity;
import cn.privavik.ui.activity.UpdateSignatureActivity;
import cn.privavik.ui.activity.UserActivity;
import cn.privavik.ui.activity.UserSummaryActivity;
import cn.privavik.ui.activity.WebViewActivity;
import cn.privavik.wuxiu.R;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;

import info.evdedor.newsdk.models.Address;
import info.evdedor.newsdk.models.CourseBooked;
import info.evdedor.newsdk.models.DynamicListModel;
import info.evdedor.newsdk.models.GoodsDetailModel;
import info.evdedor.newsdk.models.GoodsModel;
import info.evdedor.newsdk.models.GoodsPage;
import info.evdedor.newsdk.models.MyHourCardModel;
import info.evdedor.newsdk.models.ShopModel;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.display.BitmapDisplayer;

import java.io.File;
import java.util.ArrayList;

/**
 * Every field is a static final int and every method is static, so any screen can call these in
 * any order without an instance.
 */
public class UIHelper {
    /**
     * Status values run from 0x001 to 0x004, one per list state, and callers compare them with ==.
     */
    public final static int LIST_VIEW_DATA_LOADING = 0x001;// 加载中
    public final static int LIST_VIEW_DATA_MORE = 0x002;// 有更多数据
    public final static int LIST_VIEW_DATA_FULL = 0x003;// 数据已经全部加载完成，没有更多数据！
    public final static int LIST_VIEW_DATA_EMPTY = 0x004;//没有数据

    /**
     * Action codes reuse 0x002 and 0x003 from the status group (REFRESH equals DATA_MORE, SCROLL
     * equals DATA_FULL), so an action and a status must be kept in separate variables and compared
     * only within their own group.
     */
    public final static int LIST_VIEW_ACTION_REFRESH = 0x002;//刷新数据
    public final static int LIST_VIEW_ACTION_SCROLL = 0x003;//底部加载数据

    /**
     * 得到相机的裁切参数
     *
     * @param aspectX   裁切的宽（比例或输出大小）
     * @param aspectY   裁切的高（比例或输出大小）
     * @param isAspect  是否按比例裁切，否则按输出大小裁切
     * @param isWithOwn 是否需要进入裁切页面处理缩放之类的
     * @return
     */
    public static CropOptions getCropOptions(int aspectX, int aspectY, boolean isAspect, boolean isWithOwn) {
        // The two size arguments are used one way or the other, never both: isAspect picks a
        // ratio, otherwise an exact pixel output.
        CropOptions.Builder builder = new CropOptions.Builder();
        // Example: (1, 1, true, false) asks for a square ratio at any resolution, while (800, 600,
        // false, false) asks for an 800 by 600 pixel output with no ratio set.
        if (isAspect) {
            //按比例分配
            builder.setAspectX(aspectX).setAspectY(aspectY);
        } else {
            //宽高需要输出裁切的大小
            builder.setOutputX(aspectX).setOutputY(aspectY);
        }

        // Set after the branch, so the crop page choice applies to both the ratio and the fixed
        // size case.
        builder.setWithOwnCrop(isWithOwn);
        // A new CropOptions is built on each call; nothing is cached between calls.
        return builder.create();
    }

    /**
     * 设置相片压缩的配置
     *
     * @param maxSize      压缩后用文件的最大值
     * @param maxPixel     压缩后使用的文件最大边长值
     * @param showProgress 是否使用压缩的时候的进度条
     * @param isCompress
     * @param takePhoto
     */
    public static void configCompress(int maxSize, int maxPixel, boolean showProgress, boolean isCompress, TakePhoto takePhoto) {
        // When compression is off the config is null and the progress flag is forced to false, so
        // showProgress is ignored on this path.
        if (!isCompress) {
            takePhoto.onEnableCompress(null, false);
        } else {
            //压缩配置
            CompressConfig compressConfig = new CompressConfig.Builder()
                    .setMaxSize(maxSize) //    设置压缩图像最大值
                    .setMaxPixel(maxPixel) //设置压缩后文件不能超过的最大像素值
                    .create();
            // Both limits go into one config object, and showProgress takes effect only on this
            // branch.
            takePhoto.onEnableCompress(compressConfig, showProgress);
        }
    }

    /**
     * 开启系统相册拾取相片,没有裁剪的处理
     *
     * @param limit    限制选取的相片
     * @param takePhoto
     * @param isSingle 是否在单选模式
     */
    public static void onPickFromGalleryWithoutCrop(int limit, TakePhoto takePhoto, boolean isSingle) {
        // Delegates with a null crop setting, so both pick methods share a single code path and
        // differ only in the options passed.
        onPickFromGalleryWithCrop(limit, takePhoto, null, isSingle);


    }

    /**
     * isSingle true opens the single image gallery pick and limit is not read; otherwise a multi
     * pick capped at limit runs. The method returns nothing, so the picked images reach the caller
     * through TakePhoto rather than through a return value.
     */
    public static void onPickFromGalleryWithCrop(int limit, TakePhoto takePhoto, CropOptions options, boolean isSingle) {
        // The leading slash is joined onto the external storage root by File, and the last segment
        // is the prefix plus the current milliseconds plus .jpg; for example a time of 123 gives
        // Pics123.jpg inside that folder.
        File file = new File(Environment.getExternalStorageDirectory(), "/WuXiu/Pics" + System.currentTimeMillis() + ".jpg");

        // The folder is created only when missing; mkdirs builds every missing level, and its
        // boolean result is not checked.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        Uri uri = Uri.fromFile(file);

        if (isSingle) {
            takePhoto.onPickFromGallery();
        } else {

            // limit is the most images the user may select in one pick, for example 9.
            takePhoto.onPickMultiple(limit);
        }

    }


    /**
     * Builds loader options shared by image views: one thumbnail while loading and for an empty
     * URI, an alert icon when loading fails, and caching in both memory and on disk, so a repeated
     * URL can be served from cache.
     */
    public static DisplayImageOptions getDisplayImageOptions(BitmapDisplayer bitmapDisplayer) {

        // The caller's displayer controls how the finished bitmap is drawn, so one set of
        // placeholders serves round, faded or plain images; a fresh options object is built each
        // time.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.thumbnail)
                .showImageForEmptyUri(R.drawable.thumbnail)
                .showImageOnFail(R.drawable.ic_dialog_alert)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(bitmapDisplayer)
                .build();
    }

    /**
     * 隐藏软键盘
     *
     * @param context
     * @param editText
     */
    public static void hideSoftInput(Context context, EditText editText) {

        // The input method service is looked up from the given context on every call, so any
        // Context with access to system services works here.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // editText only supplies its window token; flag 0 hides the keyboard even when it was
        // opened with SHOW_FORCED by showSoftInput below.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Opens the keyboard for editText with SHOW_FORCED, which keeps it up until hidden explicitly,
     * for example by hideSoftInput above; the field normally needs focus for the request to take
     * effect.
     */
    public static void showSoftInput(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 打开修改密码界面
     *
     * @param context
     */
    public static void showUpdatePassword(Context context) {

        // Starting nothing when the caller already is this screen keeps a second copy from
        // stacking on top; no intent flags are set, so the new screen joins the caller's task and
        // Back returns to the caller.
        if (!(context instanceof UpdatePwdActivity)) {

            Intent intent = new Intent(context, UpdatePwdActivity.class);
            context.startActivity(intent);
        }

    }

    /**
     * 打开用户注册界面
     *
     * @param context
     */
    public static void showRegister(Context context) {

        // Either register screen blocks the launch, but only RegisterActivity is ever opened from
        // here.
        if (!(context instanceof RegisterActivity) && !(context instanceof RegisterActivity2)) {

            Intent intent = new Intent(context, RegisterActivity.class);
            context.startActivity(intent);

        }
    }

    /**
     * 打开登录界面
     *
     * @param context
     */
    public static void showLoginActivity(Context context) {

        // From any other screen the login screen is pushed on top of the caller rather than
        // replacing it.
        if (!(context instanceof LoginActivity)) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }

    }

    /**
     * Behaves the same as showHome below: both open HomeActivity unless the caller already is one.
     */
    public static void showMainActivity(Context context) {
        if (!(context instanceof HomeActivity)) {
            Intent intent = new Intent(context, HomeActivity.class);
            context.startActivity(intent);
        }
    }

    public static void showSettings(Context context) {
        if (!(context instanceof SettingActivity)) {

            Intent intent = new Intent(context, SettingActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * memberId is stored as a long extra and must be read back as a long; showMyOrderList puts an
     * int under the same "memberId" key, and the two types are not interchangeable when read.
     */
    public static void showUserInfo(Context context, long memberId, boolean isSelf) {
        if (!(context instanceof UserSummaryActivity)) {
            Intent intent = new Intent(context, UserSummaryActivity.class);
            intent.putExtra("memberId", memberId);
            intent.putExtra("isSelf",isSelf);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转个性签名，带参数
     *
     * @param context
     * @param signName
     */
    public static void showUpdateSignature(Context context, String signName) {
        // The current signature travels under the key "Sign"; a null signName is stored as a null
        // extra.
        if (!(context instanceof UpdateSignatureActivity)) {
            Intent intent = new Intent(context, UpdateSignatureActivity.class);
            intent.putExtra("Sign", signName);
            context.startActivity(intent);
        }
    }

    /**
     * Same pattern as the signature screen, using the lower case key "nickname"; extra keys are
     * case sensitive.
     */
    public static void showUpdateNickName(Context context, String nickName) {
        if (!(context instanceof UpdateNickNameActivity)) {
            Intent intent = new Intent(context, UpdateNickNameActivity.class);
            intent.putExtra("nickname", nickName);
            context.startActivity(intent);
        }
    }

    public static void showUpdateProfile(Context context) {

        if (!(context instanceof UpdateProfileActivity)) {

            Intent intent = new Intent(context, UpdateProfileActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call; there is no
     * instanceof guard because the caller cannot be the dialer. The number is joined unencoded, so
     * a null phone yields "tel:null".
     */
    public static void showTelDial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    /**
     * Starts the gallery every time, even from the gallery itself. Because isLocal is a boxed
     * Boolean, Java picks the Serializable overload of putExtra rather than the boolean one; index
     * chooses the first image shown, for example 2 opens on the third URL.
     */
    public static void showGallery(Context context, ArrayList<String> imageUrls, Boolean isLocal, int index) {

        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putStringArrayListExtra("imageUrls", imageUrls);
        intent.putExtra("isLocal", isLocal);
        intent.putExtra("currentIndex", index);

        context.startActivity(intent);
    }
    public static void showCommonSearch(Context context){
        if (!(context instanceof SearchActivity)) {
            Intent intent = new Intent(context, SearchActivity.class);
            context.startActivity(intent);
        }

    }

    /**
     * The full goods detail model goes in under "Model" with a capital M, unlike the lower case
     * "model" other launchers here use.
     */
    public static void showOrder(Context context, GoodsDetailModel goodsModel) {

        if (!(context instanceof CreateOrderActivity)) {

            Intent intent = new Intent(context, CreateOrderActivity.class);
            intent.putExtra("Model", goodsModel);
            context.startActivity(intent);

        }

    }

    /**
     * goodsId travels under the key "WorkShopId", so a receiver looking up "goodsId" would find
     * nothing.
     */
    public static void showOnlineCourse(Context context, int goodsId) {

        if (!(context instanceof CourseOnlineActivity)) {

            Intent intent = new Intent(context, CourseOnlineActivity.class);
            intent.putExtra("WorkShopId", goodsId);
            context.startActivity(intent);

        }
    }

    public static void showMyClassCards(Context context) {
        if (!(context instanceof CardActivity)) {

            Intent intent = new Intent(context, CardActivity.class);
            context.startActivity(intent);

        }
    }

    /**
     * The whole list item model is passed under "model".
     */
    public static void showDynamicDetail(Context context, DynamicListModel dynamicListModel) {

        if (!(context instanceof DynamicDetailActivity)) {

            Intent intent = new Intent(context, DynamicDetailActivity.class);
            intent.putExtra("model", dynamicListModel);
            context.startActivity(intent);

        }

    }

    /**
     * 动态设置listview的高度
     *
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // A list with no adapter has nothing to measure, so its height is left unchanged.
        if (listAdapter == null) {
            return;
        }

        // Each row is built and measured fresh, so the cost grows with the item count.
        int totalHeight = 0;
        int itemCount = listAdapter.getCount();
        for (int i = 0; i < itemCount; i++) { // listAdapter.getCount()返回数据项的数目
            // A null convertView means no recycled row is offered, so the adapter creates a new
            // view per index and each one is measured on its own.
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes MeasureSpec UNSPECIFIED with size 0 on both axes, so each row
            // reports its own preferred height, unconstrained by the list's width.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        // getLayoutParams is null until the list has a parent or params, so call this after the
        // view is in its layout; the same params object is changed and set back so the new height
        // triggers a layout pass.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count minus one. Example: 3 rows of 120 px with a
        // 2 px divider give 360 + 2 * 2 = 364 px.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * 打开确认预定界面
     *
     * @param context
     */
    public static void showConfirmBooking(Context context, CourseBooked model, boolean isBooking) {
        // The booking model and the isBooking flag travel together, so one confirm screen receives
        // both and can tell the two cases apart.
        if (!(context instanceof ConfirmActivity)) {
            Intent intent = new Intent(context, ConfirmActivity.class);

            intent.putExtra("model", model);
            intent.putExtra("isBooking", isBooking);
            context.startActivity(intent);

        }
    }

    /**
     * 打开知识的列表界面
     *
     * @param context
     */
    public static void showDynamic(Context context) {
        if (!(context instanceof DynamicActivity)) {
            Intent intent = new Intent(context, DynamicActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 打开场馆的列表界面
     *
     * @param context
     */
    public static void showVenue(Context context) {
        // The venue list is ShopListActivity; venue and shop name the same screen in this class.
        if (!(context instanceof ShopListActivity)) {
            Intent intent = new Intent(context, ShopListActivity.class);
            context.startActivity(intent);

        }
    }

    /**
     * 打开场馆详情界面
     *
     * @param context
     * @param venueId
     */
    public static void showShopDetail(Context context, int venueId) {
        // The venue id goes in as an int under the upper case key "ID".
        if (!(context instanceof ShopDetailActivity)) {
            Intent intent = new Intent(context, ShopDetailActivity.class);
            intent.putExtra("ID", venueId);
            context.startActivity(intent);

        }
    }

    /**
     * 打开课程的列表界面
     *
     * @param context
     */
    public static void showCourse(Context context) {
        if (!(context instanceof CourseListActivity)) {
            Intent intent = new Intent(context, CourseListActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Parameter order is memberId then context, unlike most launchers, and memberId is an int
     * extra here.
     */
    public static void showMyOrderList(int memberId, Context context) {
        if (!(context instanceof MyOrderActivity)) {
            Intent intent = new Intent(context, MyOrderActivity.class);
            intent.putExtra("memberId", memberId);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转支付结果详情界面
     *
     * @param context
     * @param orderTime 下单时间
     * @param model     课程详情
     * @param needPay   需要支付价格
     * @param result    支付结果
     */
    public static void showPayResultActivity(Context context, String orderTime, GoodsPage model, int serialNumberOrder, double needPay, String result) {

        // Keys differ from parameter names: serialNumberOrder is stored as "serialNum" and needPay
        // as "totalPrice", a double, so they must be read under those names and with matching
        // types.
        if (!(context instanceof PayResultActivity)) {
            Intent intent = new Intent(context, PayResultActivity.class);
            intent.putExtra("model", model);
            intent.putExtra("serialNum", serialNumberOrder);
            intent.putExtra("result", result);
            intent.putExtra("totalPrice", needPay);
            intent.putExtra("orderTime", orderTime);
            context.startActivity(intent);
        }
    }

    /**
     * 打开关于的界面
     *
     * @param context
     */
    public static void showAbout(Context context) {
        if (!(context instanceof AboutActivity)) {
            Intent intent = new Intent(context, AboutActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 打开这个场馆的老师列表
     *
     * @param context
     * @param ounerId
     */
    public static void showTeacherList(Context context, int ounerId) {
        // ounerId is sent as an int under "VenueId".
        if (!(context instanceof TeacherListActivity)) {
            Intent intent = new Intent(context, TeacherListActivity.class);
            intent.putExtra("VenueId", ounerId);
            context.startActivity(intent);
        }
    }

    /**
     * 打开场馆的知识界面
     *
     * @param shopModel
     * @param context
     */
    public static void showVenueDynamic(ShopModel shopModel, Context context) {

        // The whole ShopModel goes under "ShopModel"; in this signature the context comes second.
        if (!(context instanceof ShopDynamicActivity)) {
            Intent intent = new Intent(context, ShopDynamicActivity.class);
            intent.putExtra("ShopModel", shopModel);
            context.startActivity(intent);
        }

    }

    /**
     * 打开界联系人列表界面
     *
     * @param context
     */
    public static void showContact(Context context) {
        if (!(context instanceof ContactActivity)) {
            Intent intent = new Intent(context, ContactActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 打开添加朋友界面
     *
     * @param context
     */
    public static void showAddFriend(Context context) {
        if (!(context instanceof AddFriendsActivity)) {
            Intent intent = new Intent(context, AddFriendsActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 打开主界面
     */
    public static void showHome(Context context) {
        if (!(context instanceof HomeActivity)) {
            Intent intent = new Intent(context, HomeActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 打开朋友主界面
     *
     * @param context
     */
    public static void showFriend(Context context) {
        if (!(context instanceof FriendActivity)) {
            Intent intent = new Intent(context, FriendActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 打开商城首页
     *
     * @param context
     */
    public static void showMall(Context context) {
        if (!(context instanceof GoodsListActivity)) {
            Intent intent = new Intent(context, GoodsListActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 打开个人信息主界面
     *
     * @param context
     */
    public static void showUser(Context context) {
        if (!(context instanceof UserActivity)) {
            Intent intent = new Intent(context, UserActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 生成二维码
     *
     * @param context
     * @param isSign  是否是签到
     */
    public static void showQRAttending(Context context, boolean isSign) {
        // isSign travels under "isAttend", so the QR screen tells its two cases apart by that
        // flag.
        if (!(context instanceof AttendQrActivity)) {
            Intent intent = new Intent(context, AttendQrActivity.class);
            intent.putExtra("isAttend", isSign);
            context.startActivity(intent);

        }

    }

    /**
     * 打开签到列表
     *
     * @param context
     */
    public static void showAttendList(Context context) {
        if (!(context instanceof AttendListActivity)) {
            Intent intent = new Intent(context, AttendListActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 打开内置浏览器界面
     *
     * @param context
     * @param url
     */
    public static void showBrowser(Context context, String url) {
        // Only the same browser class blocks the launch; showNewsDetail and showVideoBrowser also
        // use the key "url" but open different screens, each with its own guard.
        if (!(context instanceof BrowserActivity)) {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    /**
     * 打开资讯webview详情
     *
     * @param context
     * @param api_url
     */
    public static void showNewsDetail(Context context, String api_url) {
        if (!(context instanceof WebViewActivity)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", api_url);
            context.startActivity(intent);
        }
    }

    /**
     * 打开资讯列表
     *
     * @param context
     * @param newsType
     */
    public static void showNewsList(Context context, int newsType) {
        // newsType is an int extra under the same name.
        if (!(context instanceof NewsListActivity)) {
            Intent intent = new Intent(context, NewsListActivity.class);
            intent.putExtra("newsType", newsType);
            context.startActivity(intent);
        }

    }

    /**
     * 打开订单付款界面
     *
     * @param context
     * @param orderId
     * @param needPay
     */
    public static void showOrderPayActivity(Context context, int orderId, double needPay) {
        // orderId is an int and needPay a double; reading either with a getter of another type
        // returns the default instead.
        if (!(context instanceof OrderPayActivity)) {
            Intent intent = new Intent(context, OrderPayActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("needPay", needPay);
            context.startActivity(intent);

        }
    }

    /**
     * 打开会员中心·的订单详情·订单详情界面
     *
     * @param context
     * @param orderId
     */
    public static void showOrderDetail(Context context, int orderId) {
        if (!(context instanceof OrderDetailActivity)) {
            Intent intent = new Intent(context, OrderDetailActivity.class);
            intent.putExtra("orderId", orderId);
            context.startActivity(intent);

        }

    }

    /**
     * 打开我的订单中的课程订单详情
     *
     * @param context
     * @param id
     */
    public static void showGoodsDetail(Context context, int id) {
        // This overload opens CourseDetailActivity, while the three argument showGoodsDetail below
        // opens GoodsDetailActivity; both send "goodsId", so the argument count decides the
        // screen.
        if (!(context instanceof CourseDetailActivity)) {
            Intent intent = new Intent(context, CourseDetailActivity.class);
            intent.putExtra("goodsId", id);
            context.startActivity(intent);
        }
    }

    /**
     * Uses the same "goodsId" key as the course detail but opens a separate course screen with its
     * own guard.
     */
    public static void showOtherCourseDetail(Context context, int id) {
        if (!(context instanceof CourseOtherDetailActivity)) {
            Intent intent = new Intent(context, CourseOtherDetailActivity.class);
            intent.putExtra("goodsId", id);
            context.startActivity(intent);
        }
    }

    /**
     * The card model is passed whole under "model".
     */
    public static void showMyCardDetail(Context context, MyHourCardModel model

    ) {

        if (!(context instanceof CardDetailActivity)) {

            Intent intent = new Intent(context, CardDetailActivity.class);
            intent.putExtra("model", model);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转申请创建场地界面
     *
     * @param context
     */
    public static void showApplyShop(Context context) {
        if (!(context instanceof ShopApplyActivity)) {
            Intent intent = new Intent(context, ShopApplyActivity.class);
            context.startActivity(intent);
        }

    }

    /**
     * 跳转用户的关注
     *
     * @param context
     */
    public static void showFollowings(Context context) {
        if (!(context instanceof FollowingListActivity)) {
            Intent intent = new Intent(context, FollowingListActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转用户的粉丝界面
     *
     * @param context
     */
    public static void showFollowed(Context context) {
        if (!(context instanceof FollowedListActivity)) {
            Intent intent = new Intent(context, FollowedListActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转联系人列表
     *
     * @param context
     */
    public static void showContactFriends(Context context) {
        if (!(context instanceof ContactsFriendActivity)) {
            Intent intent = new Intent(context, ContactsFriendActivity.class);
            context.startActivity(intent);
        }
    }

    public static void showCoverList(Context context) {
        if (!(context instanceof CoverListActivity)) {
            Intent intent = new Intent(context, CoverListActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Id first, context second; the key is "teacherId".
     */
    public static void showTeacherDetail(int id, Context context) {
        if (!(context instanceof TeacherInfoActivity)) {
            Intent intent = new Intent(context, TeacherInfoActivity.class);

            intent.putExtra("teacherId", id);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转商品详情界面
     *
     * @param context
     * @param goodsId
     * @param marketingtype
     */
    public static void showGoodsDetail(Context context, int goodsId, int marketingtype) {
        // marketingtype is stored under "marketType", not under the parameter's name.
        if (!(context instanceof GoodsDetailActivity)) {
            Intent intent = new Intent(context, GoodsDetailActivity.class);
            intent.putExtra("goodsId", goodsId);
            intent.putExtra("marketType", marketingtype);
            context.startActivity(intent);
        }
    }

    /**
     * The boolean is stored under the same name, "isChoose".
     */
    public static void showAddress(Context context, boolean isChoose) {
        if (!(context instanceof AddressListActivity)) {
            Intent intent = new Intent(context, AddressListActivity.class);
            intent.putExtra("isChoose", isChoose);
            context.startActivity(intent);
        }
    }

    /**
     * The address goes in under "model", the same key other launchers here use for their models.
     */
    public static void showAddAddress(Context context, Address address) {
        if (!(context instanceof AddAddressActivity)) {
            Intent intent = new Intent(context, AddAddressActivity.class);
            intent.putExtra("model", address);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转创建收获地址并且返回设置好地址的界面，下单界面下展现
     *
     * @param context
     * @param model
     * @param choseNumber
     */
    public static void showAddAddressBeforeOrder(Context context, GoodsModel model, int choseNumber) {
        // choseNumber is stored as "chooseNumber", the same key showOrderEditActivity uses, so
        // both order screens read the count the same way.
        if (!(context instanceof AddAddressBeforeOrderActivity)) {
            Intent intent = new Intent(context, AddAddressBeforeOrderActivity.class);
            intent.putExtra("chooseNumber", choseNumber);
            intent.putExtra("model", model);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转商品和发货地址的信息的界面
     *
     * @param context
     * @param chooseNumber
     * @param model
     * @param contactName
     * @param contactPhone
     * @param contactAddress
     * @param contactCity
     */
    public static void showOrderEditActivity(Context context, int chooseNumber, GoodsModel model, String contactName, String contactPhone, String contactAddress, String contactCity) {
        // contactName is stored as "contact" while the other contact fields keep their full names;
        // all four strings are stored as given, null included.
        if (!(context instanceof OrderEditActivity)) {
            Intent intent = new Intent(context, OrderEditActivity.class);
            intent.putExtra("model", model);
            intent.putExtra("contact", contactName);
            intent.putExtra("contactPhone", contactPhone);
            intent.putExtra("contactAddress", contactAddress);
            intent.putExtra("contactCity", contactCity);
            intent.putExtra("chooseNumber", chooseNumber);
            context.startActivity(intent);
        }

    }

    /**
     * Takes the same "orderId" key as showOrderDetail but opens MemberOrderDetailActivity; the
     * guards are separate, so either detail screen can open the other.
     */
    public static void showMemberOrderDetail(Context context, int orderId) {

        if (!(context instanceof MemberOrderDetailActivity)) {
            Intent intent = new Intent(context, MemberOrderDetailActivity.class);
            intent.putExtra("orderId", orderId);
            context.startActivity(intent);
        }
    }

    /**
     * memberId is stored as "customerId", not "memberId" as in showUserInfo, and isCustomer is a
     * separate boolean extra.
     */
    public static void showOrderEvaluate(Context context, int memberId, String goodsKey, int orderId, String goodsName, String shopName, boolean isCustomer) {
        if (!(context instanceof OrderEvaluateActivity)) {
            Intent intent = new Intent(context, OrderEvaluateActivity.class);
            intent.putExtra("goodsKey", goodsKey);
            intent.putExtra("customerId", memberId);
            intent.putExtra("orderId", orderId);
            intent.putExtra("goodsName", goodsName);
            intent.putExtra("shopName", shopName);
            intent.putExtra("isCustomer", isCustomer);
            context.startActivity(intent);
        }
    }

    public static void showMemberOrderList(Context context) {
        if (!(context instanceof MemberOrderListActivity)) {
            Intent intent = new Intent(context, MemberOrderListActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Opens a separate video browser with the same "url" key as showBrowser; its guard checks only
     * the video class, so it can open from BrowserActivity.
     */
    public static void showVideoBrowser(Context context, String url) {

        if (!(context instanceof BrowserVideoActivity)) {
            Intent intent = new Intent(context, BrowserVideoActivity.class);
            intent.putExtra("url",url);
            context.startActivity(intent);
        }
    }
}
