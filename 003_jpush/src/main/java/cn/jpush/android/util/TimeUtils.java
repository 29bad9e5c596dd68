/*
 * Formats the current time with a pattern decoded at class load, and exposes a second decoded
 * string in the public timestamp field. formatNow builds a new SimpleDateFormat on every call;
 * SimpleDateFormat is not thread-safe, and no instance is shared between calls.
 */
package cn.jpush.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeUtils {
    public static String formatNow() {
        SimpleDateFormat simpledateformat = new SimpleDateFormat(dateFormat);
        return simpledateformat.format(new Date());
    }

    public static String timestamp;

    private static final String dateFormat;

    static {
        // Runs the decode loop twice. The first pass, with previous at -1, stores its item as the
        // date pattern and restarts with i set to 0. The second pass stores its item in timestamp
        // and breaks out of the loop.
        String format = null;
        String item = "";
        int i = -1;
        do {
            int previous = i;
            char[] items = item.toCharArray();
            int length = items.length;
            int j = 0;
            // XOR-decode each character with a five-value rolling key
            do {
                char ch = items[j];
                int key;
                switch (j % 5) {
                    case 0:
                        key = 7;
                        break;
                    case 1:
                        key = 49;
                        break;
                    case 2:
                        key = 38;
                        break;
                    case 3:
                        key = 102;
                        break;
                    default:
                        key = 55;
                        break;
                }
                items[j] = (char) (ch ^ key);
                j++;
            } while (j < length);
            item = new String(items).intern();
            switch (previous) {
                case 0:
                    timestamp = item;
                    break;
                default:
                    format = item;
                    item = "";
                    i = 0;
                    continue;
            }
            break;
        } while (true);
        dateFormat = format;
    }
}
