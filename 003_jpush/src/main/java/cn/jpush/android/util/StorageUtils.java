/*
 * Chooses and creates the SDK's storage folders. With external storage mounted it uses a
 * per-install folder under the stringTable[2] prefix, holding two table-named subfolders and one
 * named after the package. Otherwise it uses folders below getFilesDir() plus rootDirName.
 * getOrCreateFolderName picks the folder name once and keeps it in the default SharedPreferences,
 * so the external path methods agree across calls and runs, and getExternalDataDir and
 * getExternalLogDir call ensureStorageDirs when their subfolder is missing. Internal storage is
 * kept small by getOrCreateDir, which deletes the oldest entry once more than ten exist, and by
 * cleanOldFiles, which deletes files whose names match a pattern.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StorageUtils {
    /**
     * Seven entries from the static block. Index 0 is a file-name regex, 1 and 3 are the
     * subfolders used by getExternalDataDir and getExternalLogDir, 2 is the external base prefix,
     * 5 is the preference key for the folder name, and 4 and 6 prefix log messages.
     */
    private static final String[] stringTable;
    /**
     * A path segment with File.separator on both sides, so it can be appended directly to
     * getFilesDir().
     */
    public static final String rootDirName;

    static {
        // Decodes the string table and builds the root folder name.
        String[] parts = new String[7];
        String[] target = parts;
        int idx = 0;
        String source = "";
        int phase = -1;
        String rootPath = null;
        // Uses the same per-string loop as the table passes. Phases -1 through 4 fill indices 0–5
        // and phase 5 fills index 6, then builds rootPath from one more string before exiting.
        l1:
        while (true) {
            char[] chars = source.toCharArray();
            int n = chars.length;
            int pos = 0;
            int n2 = n;
            char[] chars2 = chars;
            int state;
            if (n <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] text = chars2;
                    int j = pos;
                    do {
                        int tmp;
                        int matchKey;
                        tmp = text[j];
                        switch (pos % 5) {
                            case 0: {
                                matchKey = 119;
                                break;
                            }
                            case 1: {
                                matchKey = 52;
                                break;
                            }
                            case 2: {
                                matchKey = 106;
                                break;
                            }
                            case 3: {
                                matchKey = 120;
                                break;
                            }
                            default: {
                                matchKey = 78;
                                break;
                            }
                        }
                        text[j] = (char) (tmp ^ matchKey);
                        ++pos;
                        if ((n2 = n2) != 0) {
                            break;
                        }
                        text = chars2;
                        j = n2;
                    } while (true);
                    state = 1;
                    continue;
                }
                if ((n2 = n2) <= pos) break;
                state = 0;
            }
            String value = new String(chars2).intern();
            int n3 = n2;
            switch (phase) {
                case -1: {
                    target[idx] = value;
                    target = parts;
                    idx = 1;
                    phase = 0;
                    source = "";
                    continue;
                }
                case 0: {
                    target[idx] = value;
                    target = parts;
                    idx = 2;
                    phase = 1;
                    source = "";
                    continue;
                }
                case 1: {
                    target[idx] = value;
                    target = parts;
                    idx = 3;
                    phase = 2;
                    source = "";
                    continue;
                }
                case 2: {
                    target[idx] = value;
                    target = parts;
                    idx = 4;
                    phase = 3;
                    source = "";
                    continue;
                }
                case 3: {
                    target[idx] = value;
                    target = parts;
                    idx = 5;
                    phase = 4;
                    source = "";
                    continue;
                }
                case 4: {
                    target[idx] = value;
                    target = parts;
                    idx = 6;
                    phase = 5;
                    source = "";
                    continue;
                }
                case 5: {
                    target[idx] = value;
                    // The last string is placed between two separators, so rootDirName starts and
                    // ends with File.separator.
                    String string = File.separator;
                    StringBuilder b = new StringBuilder().append(string);
                    source = "";
                    chars = source.toCharArray();
                    n = chars.length;
                    pos = 0;
                    n3 = n;
                    char[] chars2_ = chars;
                    if (n <= 1) {
                        state = 0;
                        chars = chars2_;
                    } else {
                        state = 1;
                    }
                    while (true) {
                        if (state == 0) {
                            char[] text = chars;
                            int j = pos;
                            do {
                                int tmp;
                                int matchKey;
                                tmp = text[j];
                                switch (pos % 5) {
                                    case 0: {
                                        matchKey = 119;
                                        break;
                                    }
                                    case 1: {
                                        matchKey = 52;
                                        break;
                                    }
                                    case 2: {
                                        matchKey = 106;
                                        break;
                                    }
                                    case 3: {
                                        matchKey = 120;
                                        break;
                                    }
                                    default: {
                                        matchKey = 78;
                                        break;
                                    }
                                }
                                text[j] = (char) (tmp ^ matchKey);
                                ++pos;
                                if ((n3 = n3) != 0) {
                                    break;
                                }
                                text = chars;
                                j = n3;
                            } while (true);
                            state = 1;
                            continue;
                        }
                        if ((n3 = n3) <= pos) break;
                        state = 0;
                    }
                    String string2 = new String(chars).intern();
                    String string3 = b.append(string2).append(File.separator).toString();
                    rootPath = string3;
                    break;
                }
                default: {
                    target[idx] = value;
                    target = parts;
                    idx = 1;
                    phase = 0;
                    source = "";
                    continue;
                }
            }
            break;
        }
        stringTable = parts;
        rootDirName = rootPath;
    }

    /**
     * Creates, when absent, the root folder, the stringTable[1] and stringTable[3] subfolders, and
     * a folder named after the package, all under the external root plus the remembered folder
     * name. The mkdirs results are ignored. When storage is not mounted it only logs, and any
     * exception is printed and swallowed.
     */
    public static void ensureStorageDirs(Context context) {
        String extStorage;
        try {
            if (DeviceInfoHelper.isExternalStorageMounted()) {
                File tempPath2;
                // Asking for the folder name here fixes and saves it on first use, so later path
                // methods build the same paths.
                String tempPath = StorageUtils.getOrCreateFolderName(context);
                extStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
                File rootDir = new File(extStorage + tempPath);
                if (!rootDir.isDirectory()) {
                    rootDir.mkdirs();
                }
                File tempPath3 = new File(extStorage + tempPath + stringTable[1]);
                if (!tempPath3.isDirectory()) {
                    tempPath3.mkdirs();
                }
                if (!(tempPath2 = new File(extStorage + tempPath + stringTable[3])).isDirectory()) {
                    tempPath2.mkdirs();
                }
                String tempPath4 = extStorage + tempPath + File.separator + context.getPackageName();
                File pkgDir = new File(tempPath4);
                if (!pkgDir.isDirectory()) {
                    pkgDir.mkdirs();
                }
                return;
            }
            Logger.error();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends rootDirName and basePath to the files directory and creates every missing level with
     * mkdirs. The path string is returned even when creation failed or threw.
     */
    private static String createInternalDir(Context context, String basePath) {
        File temp;
        String path = context.getFilesDir() + rootDirName + basePath;
        try {
            temp = new File(path);
            if (!temp.exists()) {
                temp.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String tempPath = path + "";
        return tempPath;
    }

    /**
     * Unlike createInternalDir, this uses mkdir, which creates only the last level and fails if
     * the parent is missing. extra is appended with no separator, so the caller must supply one.
     */
    public static String createFilesDir(Context context, String extra) {
        File temp;
        String path = context.getFilesDir() + "" + extra;
        try {
            temp = new File(path);
            if (!temp.exists()) {
                temp.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String tempPath = path + "";
        return tempPath;
    }

    /**
     * Returns the folder name saved in the default preferences when one exists. Otherwise it picks
     * a name, logs it and saves it, so later calls and runs reuse the same folder.
     */
    private static String getOrCreateFolderName(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String tempPath = sp.getString(stringTable[5], "");
        if (TextUtils.isEmpty(tempPath)) {
            String extStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
            String prefix = stringTable[2];
            // This is the base directory whose subfolders are candidates for reuse, and it is
            // created when absent.
            String extStorage2 = extStorage + prefix;
            tempPath = null;
            File localFile = new File(extStorage2);
            try {
                if (localFile.exists()) {
                    // Reuse an existing folder if there is one, else pick a random name.
                    ArrayList<String> list = new ArrayList<String>();
                    File[] files = localFile.listFiles();
                    // listFiles returns null when the directory cannot be read, and that case is
                    // treated as zero entries, which falls through to a random name.
                    int l = files != null ? files.length : 0;
                    int i = 0;
                    File[] files2 = files;
                    files = files2;
                    // Only subdirectories are collected; plain files in the base directory are
                    // ignored.
                    for (int i2 = l; i < i2; i = i + 1) {
                        File file = files[i];
                        boolean bl = file.isDirectory();
                        if (bl) {
                            String string = file.getName();
                            list.add(string);
                            new StringBuilder(stringTable[4]).append(file.getName());
                            Logger.verbose();
                        }
                    }
                    int n = list.size();
                    if (n > 0) {
                        // Takes the middle element at index n/2, so three folders give index 1 and
                        // one folder gives index 0. listFiles has no fixed order, so which of
                        // several folders is picked is not guaranteed.
                        String index = list.get(n /= 2);
                        tempPath = prefix + index;
                    } else {
                        // Takes the first five characters of a random UUID, which fall within its
                        // leading group of hex digits, so the name is the prefix plus five hex
                        // characters.
                        String string = UUID.randomUUID().toString().substring(0, 5);
                        tempPath = prefix + string;
                    }
                } else {
                    localFile.mkdirs();
                    String string = UUID.randomUUID().toString().substring(0, 5);
                    tempPath = prefix + string;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            new StringBuilder(stringTable[6]).append(tempPath);
            Logger.info();
            sp.edit().putString(stringTable[5], tempPath).commit();
        }
        return tempPath;
    }

    /**
     * Builds the external root, a separator, the folder name and stringTable[1]. It runs
     * ensureStorageDirs if that path is not a directory and returns the path with a trailing
     * separator, or "" when storage is not mounted. The returned path is not rechecked after
     * ensureStorageDirs runs.
     */
    public static String getExternalDataDir(Context context) {
        boolean bl = DeviceInfoHelper.isExternalStorageMounted();
        if (bl) {
            Object object;
            String extStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
            extStorage = StorageUtils.withTrailingSeparator(extStorage) + (object = StorageUtils.getOrCreateFolderName(context)) + stringTable[1];
            object = new File(extStorage);
            boolean bl2 = ((File) object).isDirectory();
            if (!bl2) {
                StorageUtils.ensureStorageDirs(context);
            }
            object = extStorage + File.separator;
            return (String) object;
        }
        return "";
    }

    /**
     * Adds File.separator unless the last separator is at index 0. For example,
     * "/storage/emulated/0" becomes "/storage/emulated/0/", while "/sdcard" comes back unchanged.
     * Null or empty input gives "".
     */
    private static String withTrailingSeparator(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int n = path.lastIndexOf(File.separator);
        return n == 0 ? path : path + File.separator;
    }

    /**
     * Works like getExternalDataDir but uses the stringTable[3] subfolder and returns the path
     * without a trailing separator.
     */
    public static String getExternalLogDir(Context context) {
        boolean bl = DeviceInfoHelper.isExternalStorageMounted();
        if (bl) {
            Object object;
            String extStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
            extStorage = StorageUtils.withTrailingSeparator(extStorage) + (object = StorageUtils.getOrCreateFolderName(context)) + stringTable[3];
            object = new File(extStorage);
            boolean bl2 = ((File) object).isDirectory();
            if (!bl2) {
                StorageUtils.ensureStorageDirs(context);
            }
            object = extStorage + "";
            return (String) object;
        }
        return "";
    }

    /**
     * With external storage mounted, it returns the external root plus stringTable[2], the package
     * name and dirName, with a trailing separator, creating that path as needed. Otherwise it
     * prunes the internal root and delegates to createInternalDir. Any exception yields "".
     */
    public static String getOrCreateDir(Context context, String dirName) {
        try {
            boolean externalStorageMounted = DeviceInfoHelper.isExternalStorageMounted();
            if (externalStorageMounted) {
                String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();
                // This path uses the package name instead of the remembered folder name, so it
                // does not depend on getOrCreateFolderName.
                String targetDir = baseDir + stringTable[2] + context.getPackageName() + File.separator + dirName + File.separator;
                File dir = new File(targetDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                return targetDir;
            }
            String rootPath = context.getFilesDir() + StorageUtils.rootDirName;
            File rootDir = new File(rootPath);
            if (rootDir.exists() && rootDir.isDirectory()) {
                File[] files = rootDir.listFiles();
                // More than ten entries triggers one deletion per call. For example, a call that
                // finds 13 entries leaves 12, and the new dirName folder may then be added.
                if (files.length > 10) {
                    // Drop the least recently modified entry.
                    Arrays.sort(files, new LastModifiedComparator());
                    StorageUtils.deleteRecursively(files[files.length - 1]);
                }
            }
            return StorageUtils.createInternalDir(context, dirName);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Deletes a file directly. For a directory it first deletes its contents, depth first, then
     * the directory itself. Failures on children are ignored, and the result reflects only the
     * final delete. A missing path or any exception gives false.
     */
    private static boolean deleteRecursively(File file) {
        try {
            boolean bl = file.exists();
            if (!bl) {
                return false;
            }
            boolean bl3 = file.isFile();
            if (bl3) {
                return file.delete();
            }
            String[] childrenList = file.list();
            int n3 = childrenList.length;
            for (int n4 = 0; n4 < n3; ++n4) {
                String sub = childrenList[n4];
                File temp = new File(file, sub);
                boolean bl5 = temp.isDirectory();
                if (bl5) {
                    StorageUtils.deleteRecursively(temp);
                } else {
                    temp.delete();
                }
            }
            return file.delete();
        } catch (Exception e) {
            Logger.error();
            return false;
        }
    }

    /**
     * Scans only the top level of getFilesDir() and passes every entry whose name matches
     * stringTable[0] to FileUtil.deletePath. An exception partway through stops the scan and
     * leaves the remaining entries in place.
     */
    public static void cleanOldFiles(Context context) {
        try {
            File filesDir = context.getFilesDir();
            File[] files = filesDir.listFiles();
            int n = files.length;
            int i = 0;
            File[] files2 = files;
            files = files2;
            for (int i2 = n; i < i2; ++i) {
                File file = files[i];
                CharSequence name = file.getName();
                boolean bl = TextUtils.isEmpty(name);
                if (bl) continue;
                // matches() requires the whole name to fit the pattern; a match on part of the
                // name is not enough.
                Pattern compile = Pattern.compile(stringTable[0]);
                Matcher matcher = compile.matcher(name);
                if (!matcher.matches()) continue;
                String absolutePath = file.getAbsolutePath();
                FileUtil.deletePath(absolutePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
