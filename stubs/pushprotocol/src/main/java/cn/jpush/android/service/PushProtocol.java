// Stand-in for the push SDK's native PushProtocol library (JNI), which can't be had: it keeps
// connection handles and reports every send and receive (register and login too) as failed, since
// no push server is reachable.
package cn.jpush.android.service;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class PushProtocol {

    // The lowest library version the SDK's Java side accepts; this stand-in claims no more.
    private static final int SDK_VERSION = 200;

    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Set<Long> open = ConcurrentHashMap.newKeySet();

    private PushProtocol() {
    }

    public static int GetSdkVersion() {
        return SDK_VERSION;
    }

    // Opens a connection handle.
    public static long InitConn() {
        long handle = nextHandle.getAndIncrement();
        open.add(handle);
        return handle;
    }

    // Closes a handle; the caller stores the returned value as its new (closed) handle.
    public static long Close(long handle) {
        open.remove(handle);
        return 0;
    }

    // Reads into buffer; returns the byte count, or -1: nothing is connected behind a handle.
    public static int RecvPush(long handle, byte[] buffer, int timeoutSeconds) {
        return -1;
    }

    // Registers the device under the app key; 0 when the server took it.
    public static int Register(long handle, String appKey, String deviceId, String channel, boolean force) {
        return send(handle);
    }

    // Logs the registered user in; 0 logged in, above 0 the server's refusal code.
    public static int Login(long handle, long userId, String password, String appKey, int imLoginFlag) {
        return send(handle);
    }

    public static int HbJPush(long handle, long requestId, int sessionId, long timestamp, int imLoginFlag) {
        return send(handle);
    }

    public static int IMProtocol(long handle, byte[] packet, int flag) {
        return send(handle);
    }

    public static int TagAlias(long handle, long requestId, int sessionId, long timestamp, String appKey, String tagAlias) {
        return send(handle);
    }

    public static int MsgResponse(long sequence, int code, long userId, byte type, long responseTs, long encryptionType, String sessionToken) {
        return -1;
    }

    // An unknown handle is an error (-1); on an open one the write fails too, with no server (-2).
    private static int send(long handle) {
        return open.contains(handle) ? -2 : -1;
    }
}
