package org.pritetix.utils;

import java.io.File;

import timber.log.Timber;

public abstract class FileUtils {

    /**
     * Deletes a file, or a folder with everything in it (offline galleries are folders of photos).
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) return false;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) delete(child);
            }
        }
        boolean deleted = file.delete();
        if (!deleted) Timber.w("Could not delete %s", file.getAbsolutePath());
        return deleted;
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }
}
