/*
 * Checks QRCodeUtil.createQRImage under Robolectric. The first test writes an 800×800 picture into
 * the app's cache directory, loads the file back as a Bitmap, and reads it with ZXing's
 * QRCodeReader to compare the decoded text. The second test checks that empty text returns false
 * and creates no file. Native graphics mode is used so that the decoded Bitmap holds real pixels
 * for the reader to work on.
 */
package cn.privavik.zxing.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The QR picture the attendance screen shows: written as a file, it reads back as its text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeUtilTest {

    @Test
    public void theWrittenPictureReadsBackAsItsText() throws Exception {
        String text = "http://m.shopsite.example/member/1?student=3";
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr_test.jpg");
        // The size the attendance screen asks for.
        assertTrue(QRCodeUtil.createQRImage(text, 800, 800, null, file.getPath()));

        Bitmap picture = BitmapFactory.decodeFile(file.getPath());
        assertEquals(800, picture.getWidth());
        // getPixels with a stride equal to the width fills the array row by row in ARGB ints,
        // which is the layout RGBLuminanceSource expects for the given width and height.
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels);
        // If QRCodeReader finds no code it throws rather than returning null, so an unreadable
        // picture fails the test through the declared Exception.
        assertEquals(text, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }

    @Test
    public void noTextWritesNoPicture() {
        // This uses a different file name from the first test, so a picture left behind by that
        // test cannot make the exists check below fail or pass.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr_empty.jpg");
        assertFalse(QRCodeUtil.createQRImage("", 800, 800, null, file.getPath()));
        assertFalse(file.exists());
    }
}
