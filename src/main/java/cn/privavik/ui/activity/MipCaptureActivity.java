/*
 * Scans QR codes with the camera. Once the preview surface exists and camera permission is
 * granted, the camera is opened with this activity as its preview callback. Each frame is cropped
 * to the viewfinder square and passed to a zxing reader limited to QR codes. hasSurface and camera
 * are the shared state, and onResume, surfaceCreated and the permission result all call
 * openCamera, which opens the camera at most once. The first decoded text ends the activity with
 * RESULT_OK.
 */
package cn.privavik.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;
import cn.privavik.zxing.view.ViewfinderView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：相机预览显示在 SurfaceView 上，每一帧交给 zxing 识别二维码，识别到后把文本放在 "result"
 * 里返回给调用的界面。
 */
public class MipCaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Matches the permission answer in onRequestPermissionsResult to this request.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 0x4c02;

    @BindView(R.id.viewfinder_view)
    ViewfinderView viewfinderView;

    private SurfaceView surfaceView;
    /**
     * True between surfaceCreated and surfaceDestroyed; the preview can only be shown on a surface
     * that exists.
     */
    private boolean hasSurface;
    private Camera camera;
    private Camera.Size previewSize;
    private MultiFormatReader reader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        setStatusBarColor(this);
        ButterKnife.bind(this);
        initToolbar("扫一扫");
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Limiting the formats to QR codes keeps the reader from running every other barcode
        // decoder on each frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        reader = new MultiFormatReader();
        reader.setHints(hints);

        // The request is made once, at creation; until the grant arrives, openCamera simply
        // returns.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    CAMERA_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SurfaceHolder holder = surfaceView.getHolder();
        // If the surface survived the pause it will not be created again, so the camera is opened
        // directly; otherwise surfaceCreated opens it.
        if (hasSurface) {
            openCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    public void onPause() {
        closeCamera();
        // While the surface still exists the callback stays registered, so surfaceDestroyed can
        // still reset hasSurface.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // An empty result array, as when the request is interrupted, counts as a refusal and
            // closes the screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (hasSurface) {
                    openCamera(surfaceView.getHolder());
                }
            } else {
                ToastUtils.show(this, "没有相机权限，无法扫描二维码");
                finish();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private void openCamera(SurfaceHolder holder) {
        // Returning while a camera is open keeps the several callers from opening it twice;
        // without permission nothing is opened.
        if (camera != null || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // Camera.open returns null when there is no back-facing camera; the next call then
            // throws and the catch reports the failure.
            camera = Camera.open();
            // The screen is portrait, the camera sensor landscape.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            previewSize = camera.getParameters().getPreviewSize();
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            closeCamera();
            ToastUtils.show(this, "无法打开相机");
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Decodes the part of the preview frame under the viewfinder's clear square (the whole frame
     * before the viewfinder is laid out). A QR code is found whatever its rotation, so the data
     * itself is not turned.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (data == null || previewSize == null) {
            return;
        }
        int left = 0;
        int top = 0;
        int width = previewSize.width;
        int height = previewSize.height;
        Rect frame = viewfinderView.getFramingRect();
        int viewWidth = viewfinderView.getWidth();
        int viewHeight = viewfinderView.getHeight();
        if (viewWidth > 0 && viewHeight > 0 && !frame.isEmpty()) {
            // The preview is shown turned 90 degrees clockwise: the view's y runs along the
            // frame's x, and the view's x runs against the frame's y.
            left = frame.top * previewSize.width / viewHeight;
            // For example, take a 1280x720 preview, a 1080x1920 view and a frame of left 160, top
            // 440, right 560, bottom 840. Then left = 440*1280/1920 = 293, top =
            // (1080-560)*720/1080 = 346, width = 400*1280/1920 = 266 and height = 400*720/1080 =
            // 266, with integer division dropping the fractions.
            top = (viewWidth - frame.right) * previewSize.height / viewWidth;
            width = frame.height() * previewSize.width / viewHeight;
            height = frame.width() * previewSize.height / viewWidth;
        }
        // Only the luminance bytes at the start of the frame are read; the final false leaves the
        // image unmirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
                left, top, width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        Result result = null;
        try {
            result = reader.decodeWithState(bitmap);
        } catch (ReaderException e) {
            // No code in this frame; the next frame is tried.
        } finally {
            // Resetting after every attempt, found or not, keeps one frame's reader state from
            // carrying into the next.
            reader.reset();
        }
        if (result != null) {
            handleResult(result.getText());
        }
    }

    private void handleResult(String text) {
        // Closing the camera first stops further frames, so the result is delivered only once.
        closeCamera();
        Intent intent = new Intent();
        intent.putExtra("result", text);
        setResult(RESULT_OK, intent);
        finish();
    }
}
