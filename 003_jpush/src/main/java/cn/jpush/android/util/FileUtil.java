/*
 * File helpers: recursive deletion, reading trimmed non-blank lines from a stream, writing a
 * string or byte array to a path, and taking a path's name or suffix. Character-set names and
 * messages come from the strings table, which the static initializer fills once at class load by
 * passing each entry of an encoded table through decode. Text writes log an IOException and return
 * false, while byte writes rethrow any failure unchecked.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class FileUtil {
    /**
     * Filled once by the static block; entry 2 is the character set used both to read lines and to
     * encode written text.
     */
    private static final String[] strings;

    public static void deletePath(String path) {
        File f = new File(path);
        if (!f.exists()) {
            return;
        }
        // Children go first, depth first, because File.delete fails on a directory that is not
        // empty.
        if (f.isDirectory()) {
            for (File file : f.listFiles()) {
                deletePath(file.getAbsolutePath());
                file.delete();
            }
        }
        f.delete();
    }

    /**
     * On an exception the lines gathered so far are still returned, so a caller cannot tell a
     * partial read from a complete one.
     */
    public static ArrayList<String> readLines(InputStream inputStream) {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            InputStreamReader ins = new InputStreamReader(inputStream, strings[2]);
            BufferedReader reader = new BufferedReader(ins, 2048);
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                line = line.trim();
                // Blank lines are dropped after trimming: "  a \n\n b" gives ["a", "b"].
                if (!"".equals(line)) {
                    arrayList.add(line);
                }
            }
            ins.close();
            reader.close();
        } catch (Exception e) {
            e.getMessage();
            Logger.warn();
        }
        return arrayList;
    }

    /**
     * Returns true only after the content is written and flushed; an empty path or empty content
     * returns false without touching the file.
     */
    public static boolean writeTextFile(String pathString, String content, Context context) {
        boolean written = false;
        if (context == null) {
            throw new IllegalArgumentException(strings[0]);
        }
        new StringBuilder(strings[3]).append(pathString).append(strings[1]).append(content);
        Logger.verbose();
        if (!(TextUtils.isEmpty(pathString) || TextUtils.isEmpty(content))) {
            try {
                File file = new File(pathString);
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(file);
                    outputStream.write(content.getBytes(strings[2]));
                    outputStream.flush();
                } finally {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
                written = true;
            } catch (IOException e) {
                Logger.error();
            }
        }
        return written;
    }

    /**
     * Storage directories are made first; an empty array returns false, and any failure, even a
     * checked IOException, escapes unchecked through sneakyThrow.
     */
    public static boolean writeBytesFile(String pathString, byte[] content, Context context) {
        try {
            StorageUtils.ensureStorageDirs(context);
            if (!(TextUtils.isEmpty(pathString) || content.length <= 0)) {
                File file = new File(pathString);
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(file);
                    outputStream.write(content);
                    outputStream.flush();
                } finally {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
                return true;
            }
            return false;
        } catch (Throwable th) {
            // sneakyThrow never returns; the throw keyword only lets the compiler see that this
            // branch ends.
            throw sneakyThrow(th);
        }
    }

    public static String getFileSuffix(String filepath) {
        if (!StringUtils.isEmpty(filepath)) {
            int point = filepath.lastIndexOf("");
            int length = filepath.length();
            if (point > 0 && point + 1 != length) {
                return filepath.substring(point, filepath.length());
            }
        }
        return "";
    }

    public static String getFileName(String filepath) {
        if (StringUtils.isEmpty(filepath)) {
            return "";
        }
        return filepath.substring(filepath.lastIndexOf("") + 1, filepath.length());
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the throwable passed in is thrown as it is; callers
        // infer T as RuntimeException, so nothing has to be declared.
        throw (T) thrown;
    }

    // XORs each character with a repeating five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key is chosen by position, so index 7 uses the same key as index 2.
            switch (i % 5) {
                case 0:
                    key = 84;
                    break;
                case 1:
                    key = 25;
                    break;
                case 2:
                    key = 29;
                    break;
                case 3:
                    key = 66;
                    break;
                default:
                    key = 47;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        String[] encoded = {"", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = decode(encoded[i]);
        }
        // Assigned only after every entry is decoded, before any method of the class can run.
        strings = decoded;
    }
}
