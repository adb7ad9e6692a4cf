/*
 * Stores Serializable objects as private files in the app's internal storage through Java object
 * streams, and reads them back, checks for them and deletes them by name. A single instance,
 * created lazily by the synchronized getInstance, keeps the first Context passed in and uses it
 * for every file call. Failures are swallowed, so a failed save gives the caller no error and a
 * failed read returns null.
 */
package info.evdedor.newsdk.utilities;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 缓存文件的一些操作
 */

public class FileCacheUtils {

    private static FileCacheUtils fileCacheUtils;

    /**
     * Later calls ignore their context argument and return the instance built from the first one.
     */
    public static synchronized FileCacheUtils getInstance(Context context) {

        if (fileCacheUtils == null) {
            fileCacheUtils = new FileCacheUtils(context);
        }
        return fileCacheUtils;
    }

    private Context context;

    private FileCacheUtils(Context context) {
        this.context = context;
    }

    /**
     * 缓存对象 到文件
     *
     * @param ser           可序列化的对象
     * @param cacheFileName 缓存文件名
     */
    public void saveDataCache(Serializable ser, String cacheFileName) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // MODE_PRIVATE replaces any existing file of this name instead of appending to it.
            fos = context.openFileOutput(cacheFileName, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a null or failing close of one still lets
            // the other close.
            try {
                oos.close();
            } catch (Exception e) {

            }
            try {
                fos.close();
            } catch (Exception e) {

            }
        }
    }

    /**
     * 判断本地是否存在缓存文件
     *
     * @param cacheFileName 缓存文件名
     * @return 是否存在
     */
    public boolean isExistDataCache(String cacheFileName) {
        File data = context.getFileStreamPath(cacheFileName);
        return data.exists();
    }

    /**
     * 读取缓存
     *
     * @param cacheFileName 缓存文件名
     * @return 取到的缓存对象
     */
    public Serializable readDataCache(String cacheFileName) {
        Serializable ser = null;
        if (isExistDataCache(cacheFileName)) {
            FileInputStream fis = null;
            ObjectInputStream ois = null;
            try {
                fis = context.openFileInput(cacheFileName);
                ois = new ObjectInputStream(fis);
                ser = (Serializable) ois.readObject();
            } catch (FileNotFoundException e) {

            } catch (Exception e) {
                e.printStackTrace();
                // A class that changed since the object was written makes the file unreadable, so
                // it is deleted and later reads find no cache.
                if (e instanceof InvalidClassException) {
                    File data = context.getFileStreamPath(cacheFileName);
                    data.delete();
                }
            } finally {
                try {
                    ois.close();
                } catch (Exception e) {
                }
                try {
                    fis.close();
                } catch (Exception e) {
                }

            }

        }
        return ser;
    }

    /**
     * 清除对应的缓存文件
     * @param cacheFileName 缓存文件名
     */
    public void deleteDataCache(String cacheFileName) {
        File data = context.getFileStreamPath(cacheFileName);
        if (data.exists()) {
            data.delete();
        }
    }
}
