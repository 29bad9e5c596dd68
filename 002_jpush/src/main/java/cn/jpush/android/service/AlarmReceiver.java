/*
 * Turns a broadcast into a start request for PushService, with a fixed action and an integer extra
 * of 0. Nothing is started when GlobalConfig says the application is not ready or ServiceInterface
 * reports that starting is blocked. The four strings it needs (two log arguments, the action and
 * the extra key) come from a table the static initializer fills once, so onReceive only reads it.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.GlobalConfig;
import cn.jpush.android.util.Logger;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Four entries, all set by the static block before any instance runs: slots 1 and 0 feed the
     * log call, slot 2 is the action and slot 3 the extra key.
     */
    private static final String[] stringTable;

    // Decodes the obfuscated string table with a rotating XOR key.
    static {
        String[] table = new String[4];
        String[] tableRef = table;
        int index = 0;
        String chunk = "";
        int previous = -1;
        l1: while (true) {
            int state = previous;
            char[] chars = chunk.toCharArray();
            int len = chars.length;
            int k = 0;
            int n = len;
            char[] buf = chars;
            int pass;
            // A chunk of at most one character goes straight to the XOR pass; a longer one first
            // reaches the completion check at the bottom, which fails while k is still 0 and sends
            // it to the XOR pass.
            if (len <= 1) {
                pass = 0;
            } else {
                pass = 1;
            }
            while (true) {
                if (pass == 0) {
                    char[] arr = buf;
                    int j = k;
                    while (true) {
                        char ch = arr[j];
                        int mask;
                        // The key cycles every five characters: the character at position k is
                        // XORed with the (k mod 5)-th of the five values, so the sixth character
                        // reuses the first value.
                        switch (k % 5) {
                            case 0:
                                mask = 105;
                                break;
                            case 1:
                                mask = 12;
                                break;
                            case 2:
                                mask = 25;
                                break;
                            case 3:
                                mask = 109;
                                break;
                            default:
                                mask = 122;
                                break;
                        }
                        arr[j] = (char) (ch ^ mask);
                        k++;
                        if ((n = n) != 0) {
                            break;
                        }
                        arr = buf;
                        j = n;
                    }
                    pass = 1;
                    continue;
                }
                // When k reaches the chunk length every character has been decoded; the result is
                // interned and stored, and the switch on the previous state picks the next slot.
                if ((n = n) <= k) {
                    String decoded = new String(buf).intern();
                    int j = n;
                    switch (state) {
                        case 0:
                            tableRef[index] = decoded;
                            tableRef = table;
                            index = 2;
                            chunk = "";
                            previous = 1;
                            continue l1;
                        case 1:
                            tableRef[index] = decoded;
                            tableRef = table;
                            index = 3;
                            chunk = "";
                            previous = 2;
                            continue l1;
                        // Slot 3 is the last one, and only here is the array assigned to
                        // stringTable, so the field is set only after all four slots hold decoded
                        // text.
                        case 2:
                            tableRef[index] = decoded;
                            stringTable = table;
                            break l1;
                        // The first chunk arrives with state -1 and lands here, filling slot 0 and
                        // moving on to slot 1 with state 0.
                        default:
                            tableRef[index] = decoded;
                            tableRef = table;
                            index = 1;
                            chunk = "";
                            previous = 0;
                            continue l1;
                    }
                }
                pass = 0;
            }
        }
    }

    /**
     * Each broadcast produces at most one start request. Both guards return silently, so a
     * broadcast that arrives while the app is unready or blocked is simply dropped.
     */
    public void onReceive(Context context, Intent intent) {
        Logger.logDebug(stringTable[1], stringTable[0]);

        if (!GlobalConfig.isReady(context.getApplicationContext())) {
            return;
        }

        if (ServiceInterface.isStartBlocked(context)) {
            return;
        }

        // The integer extra is always 0 here, so PushService can tell this start path apart by
        // action plus value.
        Intent i = new Intent(context, PushService.class);
        i.setAction(stringTable[2]);
        i.putExtra(stringTable[3], 0);
        context.startService(i);
    }
}
