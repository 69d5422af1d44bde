/*
 * Creates a directory, with any missing parents, only while external storage is mounted.
 * Otherwise, or when the directory already exists, it does nothing and reports nothing.
 */
package app.download2;

import android.os.Environment;

import java.io.File;

public class StorageUtils {

    /**
     * 存储卡可用时根据路径创建文件夹
     *
     * @param path String 路径
     */
    public static void ensureDirectory(String path) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }


}
