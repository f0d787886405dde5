/*
 * Recursive delete helpers. deleteDirectory walks a directory depth-first, removes plain files
 * through deleteFile and subdirectories through itself, and then removes the emptied directory.
 */
package nordaria.util;

import java.io.File;

public class FileUtils {

    /**
     * 删除指定文件夹及其下所有文件
     *
     * @param path 文件夹完整绝对路径
     */
    public static boolean deleteDirectory(String path) {
        boolean flag = false;
        try {
            //如果path不以文件分隔符结尾，自动添加文件分隔符
            if (!path.endsWith(File.separator)) {
                path = path + File.separator;
            }
            File dirFile = new File(path);
            // A missing path or a plain file returns false without deleting anything.
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                return false;
            }
            // An empty directory skips the loop with flag still true and is deleted directly.
            flag = true;
            File[] files = dirFile.listFiles();
            //遍历删除文件夹下的所有文件(包括子目录)
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    //删除子文件
                    flag = deleteFile(files[i].getAbsolutePath());
                    // Stops at the first child that cannot be removed, leaving the remaining
                    // entries and the directory in place and returning false.
                    if (!flag) break;
                } else {
                    //删除子目录
                    flag = deleteDirectory(files[i].getAbsolutePath());
                    if (!flag) break;
                }
            }
            if (!flag) return false;
            //删除当前空目录
            return dirFile.delete();
        } catch (Exception e) {
            // Any exception, including one from a null path, is reported as false.
            return false;
        }
    }

    /**
     * 删除文件
     *
     * @param fileName 文件完整绝对路径
     */
    public static boolean deleteFile(String fileName) {
        File file = new File(fileName);
        // Returns false for a missing path or a directory; deleteDirectory only calls this for
        // entries that are plain files.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }
}
