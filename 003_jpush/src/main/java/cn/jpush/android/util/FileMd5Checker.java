/*
 * Checks a file against an expected hex digest string. verifyFileDigest is the public entry: it
 * returns early on an empty expectation or on a missing or empty file. Otherwise computeHexDigest
 * streams the file through computeDigest and renders the bytes as lowercase hex for an exact
 * string comparison. The digest algorithm name and the log texts come from the strings table,
 * which the static block fills once at class load.
 */
package cn.jpush.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public final class FileMd5Checker {
    /**
     * Streams the file in 1024-byte chunks into a MessageDigest, so the file is never fully loaded
     * into memory. Returns null if opening, algorithm lookup, reading or closing fails.
     */
    private static byte[] computeDigest(File file) {
        MessageDigest messagedigest;
        InputStream fis = null;
        byte[] bytes = null;
        try {
            fis = new FileInputStream(file);
            byte[] buf = new byte[1024];
            int n;
            // The algorithm is looked up after the stream is opened, so a lookup failure still
            // reaches the finally block, which closes the file.
            messagedigest = MessageDigest.getInstance(strings[4]);
            do {
                n = fis.read(buf);
                if (n > 0) {
                    messagedigest.update(buf, 0, n);
                }
            } while (n != -1);
        } catch (Exception e) {
            Logger.logError();
            return null;
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Logger.logError();
                    return null;
                }
            }
        }

        // Reached only when both reading and closing succeeded; digest() also resets the
        // MessageDigest.
        bytes = messagedigest.digest();
        return bytes;
    }

    /**
     * Encodes each digest byte as two lowercase hex digits. Returns an empty string when
     * computeDigest returns null or no bytes.
     */
    private static String computeHexDigest(File file) {
        String s = "";
        byte[] bytes = computeDigest(file);
        if (bytes != null && bytes.length > 0) {

            for (int i = 0; i < bytes.length; i++) {
                // Adding 0x100 forces a three-digit hex string, so substring(1) keeps a leading
                // zero. Byte 0x0A gives 266, which is "10a", then "0a". Byte -1 masks to 255,
                // gives 511, which is "1ff", then "ff".
                s += Integer.toString((bytes[i] & 0xFF) + 0x100, 16).substring(1);
            }
        }
        return s;
    }

    public static boolean verifyFileDigest(String digest, File file) {
        String str = new StringBuilder(strings[3]).append(digest).toString();

        Logger.logDebug();

        // A null or empty expected digest counts as a pass, and the file is never checked.
        if (digest == null || "".equals(digest)) {
            String str2 = new StringBuilder(strings[1]).append(digest).append(strings[2]).toString();

            Logger.logDebug();

            return true;
        }
        // A missing or zero-length file fails before any hashing is attempted.
        if (!file.exists() || file.length() == 0) {
            return false;
        }

        String fileDigest = computeHexDigest(file);

        str = new StringBuilder(strings[0]).append(fileDigest).toString();

        Logger.logDebug();

        // An empty result means hashing failed, so it is treated as a mismatch.
        if (fileDigest == null || "".equals(fileDigest)) {
            Logger.logDebug();
            return false;
        }

        // The comparison is case-sensitive, so the expected digest must be lowercase hex to match.
        if (fileDigest.equals(digest)) {
            Logger.logDebug();
            return true;
        }

        Logger.logDebug();

        return false;
    }

    private static final String[] strings;

    static {
        // Fills the five slots in order 0 to 4. step starts at -1, so the first decoded item goes
        // through the default branch into slot 0. Each numbered case stores its item, moves to the
        // next slot and advances step, until case 3 publishes the array into strings and leaves
        // the labelled loop.
        String[] items = new String[5];
        int i = 0;
        String item = "";
        int step = -1;
        decode:
        do {
            int previous = step;
            char[] items1 = item.toCharArray();
            int length = items1.length;
            int j = 0;
            // XOR-decode each character with a five-value rolling key
            do {
                char ch = items1[j];
                int key;
                switch (j % 5) {
                    case 0:
                        key = 108;
                        break;
                    case 1:
                        key = 121;
                        break;
                    case 2:
                        key = 38;
                        break;
                    case 3:
                        key = 61;
                        break;
                    default:
                        key = 69;
                        break;
                }
                items1[j] = (char) (ch ^ key);
                j++;
            } while (j < length);
            item = new String(items1).intern();
            switch (previous) {
                case 0:
                    items[i] = item;
                    i = 2;
                    item = "";
                    step = 1;
                    break;
                case 1:
                    items[i] = item;
                    i = 3;
                    item = "";
                    step = 2;
                    break;
                case 2:
                    items[i] = item;
                    i = 4;
                    item = "";
                    step = 3;
                    break;
                case 3:
                    items[i] = item;
                    strings = items;
                    break decode;
                default:
                    items[i] = item;
                    i = 1;
                    item = "";
                    step = 0;
                    break;
            }
        } while (true);
    }
}
