/*
 * Deletes a path and, for a folder, everything under it, children first, because File.delete
 * removes only empty folders.
 */
package com.lorleto.wangc.black.utils;

import java.io.File;

public class DeleteFileUtil {

    /**
     * 删除目录及其中所有文件
     */
    public static boolean deleteDirectory(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
