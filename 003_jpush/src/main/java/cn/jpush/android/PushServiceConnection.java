package cn.jpush.android;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.jpush.android.util.Logger;

final class PushServiceConnection implements ServiceConnection
{
    private static final String[] strings;

    public final void onServiceConnected(final ComponentName name, final IBinder binder) {
        new StringBuilder(PushServiceConnection.strings[1]).append(name.toString());
        Logger.verbose();
        Logger.trace();
        PushSdk.pushStub = RemoteStoreStub.asInterface(binder);
    }
    
    public final void onServiceDisconnected(final ComponentName name) {
        new StringBuilder(PushServiceConnection.strings[0]).append(name.toString());
        Logger.verbose();
        PushSdk.pushStub = null;
    }
    
    static {
        // Each entry is XOR-masked with a repeating five-value key.
        final String[] encoded = { "", "" };
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            final char[] charArray = encoded[index].toCharArray();
            for (int n = 0; n < charArray.length; n++) {
                char key;
                switch (n % 5) {
                    case 0: {
                        key = '\\';
                        break;
                    }
                    case 1: {
                        key = '\u007f';
                        break;
                    }
                    case 2: {
                        key = 'A';
                        break;
                    }
                    case 3: {
                        key = 'E';
                        break;
                    }
                    default: {
                        key = '\u0003';
                        break;
                    }
                }
                charArray[n] = (char)(charArray[n] ^ key);
            }
            PushServiceConnection.strings[index] = new String(charArray).intern();
        }
    }
}
