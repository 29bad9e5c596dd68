/*
 * Wakes the push service when an alarm broadcast arrives. If the SDK cannot be initialized,
 * nothing happens. Otherwise a stopped service is resumed through ServiceInterface, and a running
 * one is sent a start intent carrying a fixed action and an integer extra of 0. The strings table
 * filled by the static initializer supplies the log text, the action and the extra key, and class
 * loading fills it before onReceive can run.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.PushSdk;
import cn.jpush.android.util.Logger;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Four strings filled once by the static initializer: slots 0 and 2 go to the debug log, 3 is
     * the service action and 1 is the extra key.
     */
    private static final String[] strings;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logDebug(strings[0], strings[2]);
        // A failed initialization ends the broadcast here, with no service started and no retry
        // from this receiver.
        if (!PushSdk.initSdk(context.getApplicationContext())) {
            return;
        }
        // Only a running service gets the direct start intent below; a stopped one goes through
        // ServiceInterface.resume with false.
        if (ServiceInterface.isStopped(context)) {
            ServiceInterface.resume(context, false);
        } else {
            try {
                Intent i = new Intent(context, PushService.class);
                i.setAction(strings[3]);
                i.putExtra(strings[1], 0);
                context.startService(i);
            } catch (SecurityException e) {
                e.printStackTrace();
                Logger.debug();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.debug();
            }
        }
    }

    static {
        // Each pass of the outer loop XORs one literal with the keys 41, 21, 12, 91, 110 chosen by
        // index mod 5 and stores the result at decryptIndex. The state walks -1, 0, 1, 2, so slots
        // 0 to 3 fill in order, and the last pass publishes the array to strings.
        String[] stringsToDecrypt = new String[4];
        String[] stringsArray = stringsToDecrypt;
        int decryptIndex = 0;
        String currentString = "";
        int currentState = -1;
        l1: while (true) {
            int prevState = currentState;
            char[] charArray = currentString.toCharArray();
            int length = charArray.length;
            int i = 0;
            int finalIndex = length;
            char[] encryptedChars = charArray;
            int loopControl = (length > 1) ? 1 : 0;
            while (true) {
                if (loopControl == 0) {
                    char[] buffer = encryptedChars;
                    int position = i;
                    while (true) {
                        char encryptedChar = buffer[position];
                        int decryptionKey;
                        switch (i % 5) {
                        case 0:
                            decryptionKey = 41;
                            break;
                        case 1:
                            decryptionKey = 21;
                            break;
                        case 2:
                            decryptionKey = 12;
                            break;
                        case 3:
                            decryptionKey = 91;
                            break;
                        default:
                            decryptionKey = 110;
                            break;
                        }
                        buffer[position] = (char) (encryptedChar ^ decryptionKey);
                        i++;
                        if (finalIndex != 0) {
                            break;
                        }
                        buffer = encryptedChars;
                        position = finalIndex;
                    }
                    loopControl = 1;
                    continue;
                }
                if (finalIndex <= i) {
                    // Interning makes every equal result share one String instance.
                    String decryptedString = new String(encryptedChars).intern();
                    switch (prevState) {
                    case 0:
                        stringsArray[decryptIndex] = decryptedString;
                        stringsArray = stringsToDecrypt;
                        decryptIndex = 2;
                        currentString = "";
                        currentState = 1;
                        continue l1;
                    case 1:
                        stringsArray[decryptIndex] = decryptedString;
                        stringsArray = stringsToDecrypt;
                        decryptIndex = 3;
                        currentString = "";
                        currentState = 2;
                        continue l1;
                    case 2:
                        stringsArray[decryptIndex] = decryptedString;
                        strings = stringsToDecrypt;
                        break l1;
                    default:
                        stringsArray[decryptIndex] = decryptedString;
                        stringsArray = stringsToDecrypt;
                        decryptIndex = 1;
                        currentString = "";
                        currentState = 0;
                        continue l1;
                    }
                }
                loopControl = 0;
            }
        }
    }
}
