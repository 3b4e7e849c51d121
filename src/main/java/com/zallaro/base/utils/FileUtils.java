/*
 * Orders File objects for file lists and offers static helpers that sum, format and delete file
 * trees. The comparator picks one of several orderings by sortType. Name comparisons use a
 * Chinese-locale collator, and the directory-first ordering falls back to names within each group.
 * The static helpers recurse through listFiles and treat a null listing as empty.
 */
package com.zallaro.base.utils;

import java.io.File;
import java.text.Collator;
import java.text.DecimalFormat;
import java.util.Comparator;
import java.util.Locale;

/**
 * description: 文件工具
 */
public class FileUtils implements Comparator {

    private int sortType;

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be File objects; anything else throws ClassCastException.
        return compareFiles((File) o1, (File) o2);
    }

    public int compareFiles(File o1, File o2) {
        int result;
        // 1 and 2 sort by modification time, newest or oldest first. 3 and 4 sort by size, largest
        // or smallest first. 5 sorts by name alone. 6 and any other value put directories first.
        switch (sortType) {
            case 1:
                result = compareModifiedDesc(o1, o2);
                break;
            case 2:
                result = compareModifiedAsc(o1, o2);
                break;
            case 3:
                result = compareSizeDesc(o1, o2);
                break;
            case 4:
                result = compareSizeAsc(o1, o2);
                break;
            case 5:
                result = compareNames(o1, o2);
                break;
            case 6:
                result = compareDirsFirst(o1, o2);
                break;
            default:
                result = compareDirsFirst(o1, o2);
                break;
        }
        return result;
    }


    //根据修改日期排序
    private int compareModifiedDesc(File file1, File file2) {
        long modified1 = file1.lastModified();
        long modified2 = file2.lastModified();
        // Returning 1 when file1 is older puts newer files first; for times 200 and 100 the result
        // is -1, so the file with 200 sorts ahead.
        return modified1 == modified2 ? 0 : (modified1 < modified2 ? 1 : -1);
    }

    //根据修改日期排序
    private int compareModifiedAsc(File file1, File file2) {
        long modified1 = file1.lastModified();
        long modified2 = file2.lastModified();
        return modified1 == modified2 ? 0 : (modified1 > modified2 ? 1 : -1);
    }

    //根据文件大小排序
    private int compareSizeDesc(File file1, File file2) {

        int result = 1;

        // Directories always sort before files and count as equal to each other. Only two
        // non-directories are compared by length: lengths 10 and 5 give -1, so the larger file
        // goes first.
        if (file1.isDirectory() && file2.isDirectory()) {

            result = 0;
        } else if (file1.isDirectory() && file2.isFile()) {

            result = -1;
        } else if (file1.isFile() && file2.isDirectory()) {

            result = 1;
        } else {

            long size1 = file1.length();
            long size2 = file2.length();

            if (size1 == size2) {

                result = 0;
            } else if (size1 >= size2) {

                result = -1;
            }
        }

        return result;
    }

    //根据文件大小排序
    private int compareSizeAsc(File file1, File file2) {

        int result = 1;

        if (file1.isDirectory() && file2.isDirectory()) {

            result = 0;
        } else if (file1.isDirectory() && file2.isFile()) {

            result = -1;
        } else if (file1.isFile() && file2.isDirectory()) {

            result = 1;
        } else {

            long size1 = file1.length();
            long size2 = file2.length();

            // Same directory rule as the descending order, but lengths 5 and 10 give -1, so the
            // smaller file goes first.
            if (size1 == size2) {

                result = 0;
            } else if (size1 <= size2) {

                result = -1;
            }
        }

        return result;
    }

    //根据文件名称排序
    private int compareNames(File file1, File file2) {
        // A collator is fetched on each comparison, and names are ordered by Chinese-locale
        // collation rather than raw char codes.
        return Collator.getInstance(Locale.CHINA).compare(file1.getName(), file2.getName());
    }

    //目录优先，再按名称排序
    private int compareDirsFirst(File file1, File file2) {

        int result = 0;

        if (file1.isDirectory() && file2.isFile()) {

            result = -1;
        } else if (file1.isDirectory() && file2.isDirectory()) {

            result = compareNames(file1, file2);
        } else if (file1.isFile() && file2.isDirectory()) {

            result = 1;
        } else {

            //比较名称
            result = compareNames(file1, file2);
        }

        return result;
    }

    /**
     * 计算目录下文件总大小
     *
     * @param file File
     * @return long
     * @throws Exception 异常
     */
    public static long calculateSize(File file) throws Exception {
        // Directory entries add nothing; only file lengths are summed, recursively. If file is not
        // a readable directory, listFiles returns null and it counts as 0.
        long tatol = 0;

        File[] fl = file.listFiles();
        if (fl == null) {
            return tatol;
        }

        for (int i = 0; i < fl.length; i++) {
            if (fl[i].isDirectory()) {
                tatol += calculateSize(fl[i]);
            } else {
                tatol += fl[i].length();
            }
        }
        return tatol;
    }

    /**
     * 格式化单位
     *
     * @param size 大小
     * @return 单位M
     */
    public static String formatSize(long size) {
        // Anything under 1 MiB (1048576 bytes) reports as 0M. Larger sizes are shown in MiB with
        // two decimals: 1572864 bytes gives 1.5, then "1.50M".
        if (size < 1024 * 1024) {
            return "0M";
        }
        DecimalFormat df = new DecimalFormat("#.00");
        double r = (double) size;
        r = r / (1024 * 1024);
        return df.format(r) + "M";
    }

    /**
     * 删除数据
     *
     * @param fileOrDirectory 文件
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isFile()) {
            fileOrDirectory.delete();
        } else if (fileOrDirectory.isDirectory()) {
            File[] childFiles = fileOrDirectory.listFiles();
            // An empty or unlistable directory is deleted directly. Otherwise its children go
            // first, because a directory can only be deleted once it is empty.
            if (childFiles == null || childFiles.length == 0) {
                fileOrDirectory.delete();
                return;
            }
            for (int i = 0; i < childFiles.length; i++) {
                FileUtils.deleteRecursively(childFiles[i]);
            }
            fileOrDirectory.delete();
        }
    }
}
