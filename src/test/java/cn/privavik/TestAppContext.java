package cn.privavik;

import android.provider.Settings;

import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import info.evdedor.newsdk.ApiManager;
import info.evdedor.newsdk.RetrofitApiManager;
import info.evdedor.newsdk.utilities.FileCacheUtils;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import cn.privavik.utils.SharedPreferenceUtils;

/**
 * The app under Robolectric, the host these tests run it in. Each test gets a new application, as
 * each start on a phone gets a new process: the singletons that a process would lose are dropped
 * first. The host has no native library folder, so Fresco's SoLoader is told it runs in a test,
 * and no Android id, which a phone always has.
 */
public class TestAppContext extends AppContext {

    /**
     * Each of these classes has its static, non-final object fields set to null before the app
     * starts again. A new singleton needs its class listed here.
     */
    private static final Class<?>[] SINGLETONS = {ApiManager.class, RetrofitApiManager.class,
            FileCacheUtils.class, SharedPreferenceUtils.class, AppManager.class, RongIM.class,
            RongIMClient.class};

    @Override
    public void onCreate() {
        for (Class<?> type : SINGLETONS) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Final fields cannot be set this way and primitive fields cannot hold null, so
                // only the other static fields are cleared.
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()) {
                    try {
                        field.setAccessible(true);
                        field.set(null, null);
                    } catch (IllegalAccessException e) {
                        // A field that cannot be cleared stops the start, rather than letting the
                        // previous test's instance leak into this one.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        SoLoader.setInTestMode();
        // Written before super.onCreate, so the id is in place before the app's own start runs.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5f1e2d3c4b5a6978");
        super.onCreate();
    }
}
