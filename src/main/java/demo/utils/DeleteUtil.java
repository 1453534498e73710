package demo.utils;

import java.io.File;

/**
 * Deletes a file, or a folder with all it holds.
 */
public class DeleteUtil {
    public static boolean delete(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        // Null for a plain file or a missing path.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children go first because a folder deletes only when empty; only this last delete's
        // result is returned.
        return file.delete();
    }
}
