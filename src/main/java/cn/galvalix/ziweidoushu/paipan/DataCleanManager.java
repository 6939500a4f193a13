/*
 * Deletes a file, or a whole directory tree depth-first.
 */
package cn.galvalix.ziweidoushu.paipan;

import java.io.File;

/**
 * 清除本地缓存文件
 */
public class DataCleanManager {

    /**
     * 删除路径上的文件，或目录及其中所有文件
     */
    public static void cleanCustomCache(String filePath) {
        deleteFile(new File(filePath));
    }

    private static void deleteFile(File file) {
        // listFiles gives null for plain files and missing paths, which ends the recursion;
        // children go first because a non-empty directory cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
