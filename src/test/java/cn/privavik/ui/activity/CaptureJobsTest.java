package cn.privavik.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import cn.privavik.TestBackend;
import cn.privavik.wuxiu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The QR scanner. The host has no camera picture: the camera the host hands out is opened as on a
 * phone, and the scanner is given the preview frames the camera would deliver, one showing a QR
 * code in the viewfinder's clear square; its text comes back in the "result" extra.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureJobsTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.login("13800000000", "123456");
    }

    /** An NV21 preview frame of the camera's size: white, with the code's modules black. */
    private static byte[] frame(Camera.Size size, String text, int centreX, int centreY, int side) throws Exception {
        // NV21 holds a full-size luma plane followed by interleaved VU at half width and half
        // height, hence 3/2. A 640x480 preview needs 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, so the chroma bytes add no colour. The luma plane is then set to
        // 235, white in the 16 to 235 video range, and the modules below get 16, its black.
        Arrays.fill(frame, (byte) 128);
        Arrays.fill(frame, 0, size.width * size.height, (byte) 235);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    if (code.get(x, y)) {
                        // Row-major luma index. The code square must lie wholly inside the frame;
                        // a square past an edge would write into the wrong row or past the luma
                        // plane.
                        frame[(centreY - side / 2 + y) * size.width + centreX - side / 2 + x] = 16;
                    }
                }
            }
        }
        return frame;
    }

    @Test
    public void aCodeInTheViewfinderIsReturnedAsTheResult() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MipCaptureActivity capture = Robolectric.buildActivity(MipCaptureActivity.class).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) capture.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        // The loop runs over a copy, so a callback that changes the holder's callback list during
        // surfaceCreated cannot disturb it.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // The preview size the host's camera reports to every opener.
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        camera.release();

        // The preview is shown turned 90 degrees clockwise: the frame's x runs down the screen,
        // its y from the right edge of the screen to the left.
        Rect square = capture.viewfinderView.getFramingRect();
        int viewWidth = capture.viewfinderView.getWidth();
        int viewHeight = capture.viewfinderView.getHeight();
        // A view not yet laid out has zero size, which would make the divisions below throw.
        assertTrue(viewWidth > 0 && viewHeight > 0);
        // Screen y scales to frame x, and the distance from the right edge scales to frame y. For
        // example, a 1280x720 preview in a 720x1280 view, with the square centred at (360, 640),
        // gives centreX 640 and centreY 360.
        int centreX = square.centerY() * size.width / viewHeight;
        int centreY = (viewWidth - square.centerX()) * size.height / viewWidth;
        // The smaller of the two scaled sides, cut to four fifths, so the code stays inside the
        // square even after integer division truncates.
        int side = Math.min(square.height() * size.width / viewHeight, square.width() * size.height / viewWidth) * 4 / 5;

        // A frame with no code in it leaves the scanner looking.
        capture.onPreviewFrame(frame(size, null, centreX, centreY, side), null);
        assertFalse(capture.isFinishing());

        // The frame above left the scanner open, so finishing here can only come from the code
        // being read.
        capture.onPreviewFrame(frame(size, "http://m.shopsite.example/member/3", centreX, centreY, side), null);
        assertTrue(capture.isFinishing());
        ShadowActivity scanner = shadowOf(capture);
        assertEquals(Activity.RESULT_OK, scanner.getResultCode());
        assertEquals("http://m.shopsite.example/member/3", scanner.getResultIntent().getStringExtra("result"));
    }

    @Test
    public void refusingTheCameraClosesTheScanner() {
        MipCaptureActivity capture = Robolectric.buildActivity(MipCaptureActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(capture).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);

        // The request code and permissions are passed back unchanged, so the screen matches the
        // reply to its own request.
        capture.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有相机权限，无法扫描二维码", ShadowToast.getTextOfLatestToast());
        assertTrue(capture.isFinishing());
    }
}
