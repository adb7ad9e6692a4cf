/*
 * Lets the user write a post, attach up to nine compressed gallery pictures and publish it with
 * the current latitude and longitude. Pictures come back from TakePhoto in takeSuccess.
 * loadSelectPic shows them as previews in llPicHolder and keeps their paths in mSelectPath. On
 * release, a text-only post goes straight to startRelease. With pictures, createPicKey and
 * uploadFile alternate, with one key request per file, until every file is uploaded; the collected
 * keys are then attached and startRelease sends the post. TakePhoto only works if the activity
 * forwards its lifecycle, activity-result and permission callbacks to it, which the overrides here
 * do.
 */
package cn.privavik.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privavik.ui.utils.UIHelper;
import cn.privavik.utils.ImageUtils;
import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import info.evdedor.newsdk.AttachmentApi;
import info.evdedor.newsdk.DynamicApi;
import info.evdedor.newsdk.callbacks.NoDataCallback;
import info.evdedor.newsdk.callbacks.SingleDataCallback;
import info.evdedor.newsdk.callbacks.UploadCallback;
import info.evdedor.newsdk.models.CreateKey;
import info.evdedor.newsdk.models.DynamicContentType;
import info.evdedor.newsdk.models.DynamicRelease;
import info.evdedor.newsdk.models.UploadResult;
import info.evdedor.newsdk.results.NoDataResult;
import info.evdedor.newsdk.results.SingleDataResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Implements TakeResultListener to receive the picked images, and InvokeListener so that calls on
 * the wrapped TakePhoto pass through invoke for a permission check first.
 */
public class DynamicReleaseActivity extends BaseAMapLocationActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.btn_release)
    Button btnRelease;
    @BindView(R.id.et_dynamic_release_TextContent)
    EditText textContent;
    @BindView(R.id.ivAddPic)
    ImageView ivAdd;
    @BindView(R.id.tvAlert)
    TextView tvAlert;
    @BindView(R.id.llPicHolder)
    LinearLayout llPicHolder;
    @BindView(R.id.hsvPicPreview)
    HorizontalScrollView hsvPicPreview;
    /**
     * Read once at the release tap and reused for the text of the post after the picture uploads
     * have finished.
     */
    private String content;  //文字内容
    private TakePhoto takePhoto;
    /**
     * Holds the TakePhoto call that is waiting on a permission prompt, so
     * onRequestPermissionsResult can hand it back to the library.
     */
    private InvokeParam invokeParam;
    private AttachmentApi attachmentApi;
    private DynamicApi dynamicApi;//动态api
    /**
     * Compressed paths in preview order. Its size decides whether a post carries pictures and how
     * many uploads one release needs.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();//记录选中的图片
    private ProgressDialog dialog;
    /**
     * Upload keys collected during one release. Its size is compared against mSelectPath to detect
     * the last upload.
     */
    private List<String> keyList = new ArrayList<>();
    private String Keys;
    private int position = 0;
    /**
     * One request object for the whole activity. Each release tap overwrites its location, content
     * type and text before sending.
     */
    private DynamicRelease dynamicRelease;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds takePhoto through the lazy getter before anything else runs, because
        // selectPicture uses the field directly and would otherwise find it null.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_release);
        setStatusBarColor(this);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        attachmentApi = new AttachmentApi(this);
        dynamicApi = new DynamicApi(this);
        dynamicRelease = new DynamicRelease();
        initToolbar("发布");
    }

    @OnClick(R.id.ivAddPic)
    public void selectPicture() {
        //从相册选择照片
        UIHelper.configCompress(512 * 1000, 1280, true, true, takePhoto);
        // The picker limit is what is left of nine. For example, with three previews already
        // shown, at most six more can be picked.
        UIHelper.onPickFromGalleryWithCrop(9 - llPicHolder.getChildCount(), takePhoto, null, false);
    }

    @OnClick(R.id.btn_release)
    public void releaseDynamic() {
        // The button stays disabled for the whole request so a double tap cannot post twice. The
        // empty-content branch and every failed key, upload or release request turn it back on; a
        // release the server answers calls finish().
        btnRelease.setEnabled(false);
        content = textContent.getText().toString();
        dynamicRelease.setLatitude(latitude);
        dynamicRelease.setLongitude(longitude);
        // Pictures decide the path. Text may be empty when pictures exist, but a post with neither
        // is refused.
        if (mSelectPath.size() == 0) {
            //如果没有选中图片
            if (StringUtils.isEmpty(content)) {
                ToastUtils.show(DynamicReleaseActivity.this, "内容不能为空");
                btnRelease.setEnabled(true);
            } else {
                dynamicRelease.setContentType(DynamicContentType.TEXT);//不带图
                dynamicRelease.setContentText(content);
                startRelease(dynamicRelease);
            }
        } else {
            //有选中图片
            dialog = ProgressDialog.show(DynamicReleaseActivity.this, null, "发布中");
            // A retry after a failed upload starts again from the first picture.
            keyList.clear();
            position = 0;
            createPicKey();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    //获取文件上传key
    private void createPicKey() {
        // Every file needs its own key. On success the key goes to uploadFile, which calls back
        // here for the next file. Any failure closes the dialog and re-enables the button so the
        // user can retry.
        attachmentApi.createKey("Dynamic", 0L, new SingleDataCallback<CreateKey>(CreateKey.class) {

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (dialog != null)
                    dialog.dismiss();
                btnRelease.setEnabled(true);
                ToastUtils.show(DynamicReleaseActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(SingleDataResult<CreateKey> response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    CreateKey createKey = response.getData();
                    uploadFile(createKey);
                } else {
                    if (dialog != null)
                        dialog.dismiss();
                    btnRelease.setEnabled(true);
                    ToastUtils.show(DynamicReleaseActivity.this, response.getMessage());
                }
            }
        });
    }

    //上传文件
    private void uploadFile(final CreateKey createKey) {
        // position is the index of the next file to upload. It only moves forward after a
        // successful upload and is reset to 0 once every file has been sent, or a release starts.
        attachmentApi.uploadFile(createKey, new File(mSelectPath.get(position)), new UploadCallback() {
            @Override
            public void onResponse(UploadResult result) {
                // A failed upload only logs, with no toast. keyList keeps its partial content
                // until the next tap clears it.
                if (!result.success) {
                    //失败
                    Log.d("UploadPic--Error:", result.message);
                    if (dialog != null)
                        dialog.dismiss();
                    btnRelease.setEnabled(true);
                } else {
                    // Keys are kept in upload order, the order the pictures were picked in.
                    keyList.add(createKey.getKey());
                    position++;
                    // Example: with three pictures, the first two uploads leave keyList at 1 and
                    // then 2 and fetch another key; after the third, the sizes match at 3 and the
                    // post is sent.
                    if (keyList.size() == mSelectPath.size()) {  //所有文件上传完毕
                        Keys = StringUtils.listToString(keyList);
                        dynamicRelease.setAddAttachments(Keys);
                        dynamicRelease.setContentType(DynamicContentType.IMG);
                        dynamicRelease.setContentText(content);
                        position = 0;//重置标识位
                        startRelease(dynamicRelease);
                    } else {
                        createPicKey();//未上传完毕，重新获取上传key
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.show(DynamicReleaseActivity.this, e.getMessage());
                if (dialog != null)
                    dialog.dismiss();
                btnRelease.setEnabled(true);
            }
        });
    }

    /**
     * The same method sends both text-only and picture posts, depending on what releaseDynamic or
     * uploadFile put into the request.
     */
    private void startRelease(DynamicRelease dynamicRelease) {
        dynamicApi.releaseDynamic(dynamicRelease, new NoDataCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                // The dialog is dismissed here instead of in the error or response branch, so both
                // outcomes close it.
                super.onAfter();
                if (dialog != null)
                    dialog.dismiss();
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.show(DynamicReleaseActivity.this, e.getMessage());
                btnRelease.setEnabled(true);
            }

            @Override
            public void onResponse(NoDataResult response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    // Previews and paths are cleared only when the server accepts the post, before
                    // the activity closes.
                    llPicHolder.removeAllViews();
                    mSelectPath.clear();
                    ToastUtils.show(DynamicReleaseActivity.this, "发布成功");
                } else {
                    ToastUtils.show(DynamicReleaseActivity.this, response.getMessage());
                }
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Built lazily: TakePhotoImpl gets this activity as both context and result listener. The
     * instance is wrapped so that its calls go through invoke, with this activity as the
     * InvokeListener.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        loadSelectPic(result.getImages());
    }


    /**
     * 加载选中的图片
     */
    private void loadSelectPic(ArrayList<TImage> images) {
        // An empty result changes nothing, so the alert text stays visible.
        if (images.size() > 0) {
            tvAlert.setVisibility(View.GONE);
            hsvPicPreview.setVisibility(View.VISIBLE);
            llPicHolder.setVisibility(View.VISIBLE);
            for (final TImage item : images) {
                // The compressed path is used both for the preview and later as the file to
                // upload.
                final String path = item.getCompressPath();
                LinearLayout picHolder = (LinearLayout) LayoutInflater.from(DynamicReleaseActivity.this).inflate(R.layout.layout_goods_edit_image_view, null, false);
                SimpleDraweeView picView = (SimpleDraweeView) picHolder.findViewById(R.id.ivLogo);
                picView.setImageURI(Uri.parse(ImageUtils.checkLocalImageUrl(path)));
                mSelectPath.add(path);
                // Hides the add button once nine paths are held, which matches the limit
                // selectPicture passes to the picker.
                if (mSelectPath.size() >= 9) {
                    ivAdd.setVisibility(View.GONE);
                }
                llPicHolder.addView(picHolder);
                picHolder.setTag(path);
                // 长按删除
                picHolder.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(final View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(DynamicReleaseActivity.this);
                        builder.setTitle("确定要删除图片吗？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // v is the holder that was long-pressed, so only that preview and
                                // its path are removed.
                                deletePic(path, v);
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                        return true;
                    }
                });
                // 点击查看
                picHolder.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the gallery on all selected paths, starting at index 0 whichever
                        // preview was tapped.
                        UIHelper.showGallery(DynamicReleaseActivity.this, mSelectPath, true, 0);
                    }
                });
            }
        }
    }

    /**
     * 删除所选的图片
     */
    private void deletePic(String path, View v) {
        llPicHolder.removeView(v);
        // List.remove(Object) drops only the first equal path, so if one path was picked twice, a
        // single entry goes.
        mSelectPath.remove(path);
        // Shows the add button again as soon as the preview count drops below nine.
        if (llPicHolder.getChildCount() < 9) {
            ivAdd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A failed pick is only logged; the current selection is left as it was.
        Log.d("TAKE_PHOTO", "takeFail: " + msg);
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a permission prompt is pending, so the call is kept to be resumed after the
        // user answers.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the stored call back, so the library can carry on with the picker once permission
        // is granted.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }
}
