/*
 * Builds and creates storage directories for the library, on external storage when JPushUtils
 * reports the SD card mounted and under the app's internal files directory otherwise. Path pieces
 * come from the decoded strings table, built once in the static initializer, so every method
 * depends on class initialization having run. The external folder name is chosen once by
 * getStorageFolderName and kept in default SharedPreferences, so later calls resolve to the same
 * folder. The getters build a path, create missing directories, and return the path string even
 * when creation fails. Helpers delete old cache folders or files whose names match a decoded
 * pattern.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.regex.Pattern;

public final class StorageUtil {
    /**
     * Decoded path fragments, preference keys and a file-name pattern, indexed by position; set
     * only by the static initializer.
     */
    private static final String[] strings;
    /**
     * A decoded name wrapped in File.separator on both sides, used as the internal-storage parent
     * of per-id folders.
     */
    public static final String wrappedSeparatorPath;

    public static void createExternalDirs(Context context) {
        // With no mounted card nothing is created and only a warning is logged.
        if (JPushUtils.isSdCardMounted()) {
            String folderName = getStorageFolderName(context);
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // The folder name is appended straight onto the root path, so each of the four
            // directories hangs off the same root-plus-name prefix.
            File cacheDir = new File(new StringBuilder(String.valueOf(rootPath)).append(folderName).toString());
            if (!cacheDir.isDirectory()) {
                // mkdirs creates missing parents too, and its result is not checked.
                cacheDir.mkdirs();
            }
            File subDir = new File(new StringBuilder(String.valueOf(rootPath)).append(folderName).append(strings[0]).toString());
            if (!subDir.isDirectory()) {
                subDir.mkdirs();
            }
            File altSubDir = new File(new StringBuilder(String.valueOf(rootPath)).append(folderName).append(strings[2]).toString());
            if (!altSubDir.isDirectory()) {
                altSubDir.mkdirs();
            }
            // The fourth directory is named after the app's package, separated by File.separator.
            File proCacheDir = new File(new StringBuilder(String.valueOf(rootPath)).append(folderName).append(File.separator).append(context.getPackageName()).toString());
            if (!proCacheDir.isDirectory()) {
                proCacheDir.mkdirs();
            }
            return;
        }
        Logger.warn();
    }

    public static String getFilesSubDir(Context context, String directory) {
        boolean isFileDirExist;
        // The directory argument is joined to the files directory as a plain string, so the caller
        // supplies any separator it needs.
        String path = new StringBuilder(String.valueOf(context.getFilesDir())).append("").append(directory).toString();
        File cacheDir = new File(path);
        if (cacheDir.exists()) {
            isFileDirExist = true;
        } else {
            isFileDirExist = false;
        }
        if (!isFileDirExist) {
            // mkdir creates only the last level, so the parent must already exist; a failure still
            // returns the path.
            cacheDir.mkdir();
        }
        return new StringBuilder(String.valueOf(path)).append("").toString();
    }

    // Reads the stored folder name, or picks one (an existing folder or a random one) and stores it.
    private static String getStorageFolderName(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // An empty stored value is treated the same as a missing one and triggers a new choice.
        String pathName = prefs.getString(strings[4], "");
        String name;
        if (TextUtils.isEmpty(pathName)) {
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String[] strArr = strings;
            String path = new StringBuilder(String.valueOf(rootPath)).append(strArr[1]).toString();
            File cacheDir = new File(path);
            boolean isDirExist = cacheDir.exists();
            if (isDirExist) {
                ArrayList<String> folders = new ArrayList<>();
                File[] files = cacheDir.listFiles();
                // A null listing, which listFiles returns on an I/O error, is treated as an empty
                // folder.
                for (File file : files != null ? files : new File[0]) {
                    isDirExist = file.isDirectory();
                    if (isDirExist) {
                        folders.add(file.getName());
                        new StringBuilder(strings[3]).append(file.getName());
                        Logger.verbose();
                    }
                }
                int size = folders.size();
                if (size > 0) {
                    // Picks the middle entry: with three folders index 1, with four index 2;
                    // listFiles guarantees no order, so which folder that is can vary.
                    name = new StringBuilder(String.valueOf(strArr[1])).append((String) folders.get(size / 2)).toString();
                } else {
                    // The first five characters of a random UUID string are hex digits, giving a
                    // short random suffix.
                    name = new StringBuilder(String.valueOf(strArr[1])).append(UUID.randomUUID().toString().substring(0, 5)).toString();
                }
            } else {
                cacheDir.mkdirs();
                name = new StringBuilder(String.valueOf(strArr[1])).append(UUID.randomUUID().toString().substring(0, 5)).toString();
            }
            new StringBuilder(strings[5]).append(name);
            Logger.info();
            // commit writes synchronously, so a following call reads back this name instead of
            // choosing again.
            prefs.edit().putString(strings[4], name).commit();
            pathName = name;
        }
        return pathName;
    }

    public static String getExternalSubDir(Context context) {
        if (JPushUtils.isSdCardMounted()) {
            String rootPath = appendSeparator(Environment.getExternalStorageDirectory().getAbsolutePath());
            String[] strArr = strings;
            // The folder name is resolved, and stored if new, before the directory check.
            String cachePath = new StringBuilder(String.valueOf(rootPath)).append(getStorageFolderName(context)).append(strArr[0]).toString();
            File cacheDir = new File(cachePath);
            if (!cacheDir.isDirectory()) {
                // A missing subdirectory triggers creation of all four external directories, not
                // just this one.
                createExternalDirs(context);
            }
            // The returned path always ends with File.separator.
            return new StringBuilder(String.valueOf(cachePath)).append(File.separator).toString();
        }
        return "";
    }

    private static String appendSeparator(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // The separator is added whenever the last separator is not at index 0.
        if (path.lastIndexOf(File.separator) != 0) {
            return new StringBuilder(String.valueOf(path)).append(File.separator).toString();
        }
        return path;
    }

    public static String getExternalAltSubDir(Context context) {
        if (JPushUtils.isSdCardMounted()) {
            String rootPath = appendSeparator(Environment.getExternalStorageDirectory().getAbsolutePath());
            String[] strArr = strings;
            // Built like getExternalSubDir but with a different decoded suffix.
            String cachePath = new StringBuilder(String.valueOf(rootPath)).append(getStorageFolderName(context)).append(strArr[2]).toString();
            File cacheDir = new File(cachePath);
            if (!cacheDir.isDirectory()) {
                createExternalDirs(context);
            }
            return new StringBuilder(String.valueOf(cachePath)).append("").toString();
        }
        return "";
    }

    public static String getPackageSubDir(Context context, String id) {
        if (JPushUtils.isSdCardMounted()) {
            String[] strArr = strings;
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // Path is root, a decoded fragment, package name, then id, each followed by
            // File.separator; mkdirs creates every missing level.
            String cachePath = new StringBuilder(String.valueOf(rootPath)).append(strArr[1]).append(context.getPackageName()).append(File.separator).append(id).append(File.separator).toString();
            File cacheDir = new File(cachePath);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            return cachePath;
        }
        // Without a card the per-id folders live under the internal files directory instead.
        String nonSdCardTotalPath = new StringBuilder(String.valueOf(context.getFilesDir())).append(wrappedSeparatorPath).toString();
        File totalDir = new File(nonSdCardTotalPath);
        if (totalDir.exists() && totalDir.isDirectory()) {
            File[] cacheDirs = totalDir.listFiles();
            // Once more than ten entries exist, the last one after sorting is removed.
            if (cacheDirs.length > 10) {
                // With eleven entries one is removed, and the id folder may then be added, leaving
                // eleven again.
                Arrays.sort(cacheDirs, new FileTimeComparator());
                deleteRecursively(cacheDirs[cacheDirs.length - 1]);
            }
        }
        String cacheDirPath2 = new StringBuilder(String.valueOf(context.getFilesDir())).append(wrappedSeparatorPath).append(id).toString();
        File cacheDir2 = new File(cacheDirPath2);
        if (!cacheDir2.exists()) {
            cacheDir2.mkdirs();
        }
        return new StringBuilder(String.valueOf(cacheDirPath2)).append("").toString();
    }

    /**
     * Deletes depth-first; child failures are ignored but make the final dir.delete fail, since a
     * non-empty directory cannot be removed.
     */
    private static boolean deleteRecursively(File dir) {
        try {
            if (!dir.exists()) {
                return false;
            }
            if (dir.isFile()) {
                return dir.delete();
            }
            for (String name : dir.list()) {
                File entry = new File(dir, name);
                if (entry.isDirectory()) {
                    deleteRecursively(entry);
                } else {
                    entry.delete();
                }
            }
            return dir.delete();
        } catch (Exception e) {
            Logger.warn();
            return false;
        }
    }

    public static void deleteMatchingFiles(Context context) {
        for (File file : context.getFilesDir().listFiles()) {
            String name = file.getName();
            // matches requires the whole name to match the pattern, not just part of it.
            if (!TextUtils.isEmpty(name) && Pattern.compile(strings[6]).matcher(name).matches()) {
                FileUtil.deletePath(file.getAbsolutePath());
            }
        }
    }

    // XORs each character with a repeating five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 77;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 99;
                    break;
                case 3:
                    key = 20;
                    break;
                default:
                    key = 119;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // intern returns the pooled instance for equal strings.
        return new String(chars).intern();
    }

    static {
        // Runs once at class initialization, before any static method can read strings or
        // wrappedSeparatorPath.
        String[] encoded = {"", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = decode(encoded[i]);
        }
        strings = decoded;
        wrappedSeparatorPath = new StringBuilder(File.separator).append(decode("")).append(File.separator).toString();
    }
}
