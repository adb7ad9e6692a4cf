package cn.privavik;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host, Robolectric, as a phone starts it: the backend stand-in on this
 * machine, then cn.privavik.AppStart and each screen it leads to, each saved as a PNG under
 * target/screens, while the device reports a GPS fix in the seeded city and the host binds the
 * services the manifest declares. Run by the README's start command; it checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    /**
     * Walks the app's screens in the order they start each other, saving one picture per screen.
     * The walk ends at the first screen that starts nothing.
     */
    @Test
    public void start() throws Exception {
        TestBackend.start();
        File folder = new File("target/screens");
        folder.mkdirs();
        Activity activity = Robolectric.buildActivity(AppStart.class).setup().get();
        int step = 1;
        while (activity != null) {
            // Let the screen's first requests come back before it is drawn; the device meanwhile
            // reports its position, as a phone's GPS does.
            final long until = System.currentTimeMillis() + 2000;
            TestBackend.locateUntil(new TestBackend.Condition() {
                @Override
                public boolean holds() {
                    return System.currentTimeMillis() > until;
                }
            });
            // %02d keeps the files in start order when sorted, e.g. step 1 on AppStart gives
            // "01-AppStart.png".
            File png = new File(folder, String.format("%02d-%s.png", step++, activity.getClass().getSimpleName()));
            save(activity.getWindow().getDecorView(), png);
            System.out.println("screen: " + png.getAbsolutePath());

            // Only the first intent this screen started is followed; any others it started are not
            // visited.
            Intent next = shadowOf(activity).getNextStartedActivity();
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void save(View view, File png) throws Exception {
        // A view that was never laid out has a width or height of 0, which createBitmap rejects,
        // so each side is at least one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(png);
        try {
            // PNG is lossless, so the quality argument does not change the picture.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
