/*
 * Wraps relative ByteBuffer reads so that a truncated or malformed packet does not throw to the
 * caller. Each read helper tries one get. On any exception it passes the throwable, packet and
 * buffer to logReadError, which logs the error and reports it to CrashHandler. The helper then
 * marks the packet with errorCode 10000 and returns its fallback. Fallbacks such as -1 or 0 can
 * also be real field values, so callers tell a failure apart by the packet's errorCode, which is
 * set only when a packet is passed.
 */
package cn.jpush.android.util;

import cn.jpush.android.api.CrashHandler;
import cn.jpush.protocol.core.packet.ProtocolPacket;

import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * ByteBuffer reads for protocol packets.
 * <p>
 * On failure each helper logs and reports the error, sets
 * {@link ProtocolPacket#errorCode} to 10000 and returns a fallback value
 * instead of throwing.
 */
public final class SafeByteReader {

    /**
     * Reads four bytes at the buffer position in the buffer's byte order and returns -1 on
     * failure.
     */
    public static int readInt(ByteBuffer buffer, ProtocolPacket packet) {
        try {
            return buffer.getInt();
        } catch (BufferUnderflowException e) {
            logReadError(e.fillInStackTrace(), packet, buffer);
        } catch (BufferOverflowException e) {
            logReadError(e.fillInStackTrace(), packet, buffer);
        } catch (Exception e) {
            logReadError(e.fillInStackTrace(), packet, buffer);
        }
        // With a null packet, a failure shows only in the log, the crash report and the -1 return.
        if (packet != null) {
            packet.errorCode = 10000;
        }
        return -1;
    }

    /**
     * Two-byte read; like readInt it returns -1 on failure, which is also a valid short value.
     */
    public static short readShort(ByteBuffer buffer, ProtocolPacket packet) {
        try {
            return buffer.getShort();
        } catch (BufferUnderflowException e) {
            logReadError(e.fillInStackTrace(), packet, buffer);
        } catch (BufferOverflowException e) {
            logReadError(e.fillInStackTrace(), packet, buffer);
        } catch (Exception e) {
            logReadError(e.fillInStackTrace(), packet, buffer);
        }
        if (packet != null) {
            packet.errorCode = 10000;
        }
        return -1;
    }

    /**
     * Fills the whole array from the buffer and returns that same buffer on success. If fewer than
     * bytes.length bytes remain, ByteBuffer transfers none and the helper returns null, so the
     * array contents should not be used after a null result.
     */
    public static ByteBuffer readBytes(ByteBuffer buffer, byte[] bytes, ProtocolPacket packet) {
        try {
            return buffer.get(bytes);
        } catch (BufferUnderflowException e) {
            logReadError(e.fillInStackTrace(), packet, buffer);
        } catch (BufferOverflowException e) {
            logReadError(e.fillInStackTrace(), packet, buffer);
        } catch (Exception e) {
            logReadError(e.fillInStackTrace(), packet, buffer);
        }
        if (packet != null) {
            packet.errorCode = 10000;
        }
        return null;
    }

    /**
     * Returns a boxed Byte so that failure can be signalled with null; check the result for null
     * before unboxing it.
     */
    public static Byte readByte(ByteBuffer buffer, ProtocolPacket packet) {
        try {
            return buffer.get();
        } catch (BufferUnderflowException e) {
            logReadError(e.fillInStackTrace(), packet, buffer);
        } catch (BufferOverflowException e) {
            logReadError(e.fillInStackTrace(), packet, buffer);
        } catch (Exception e) {
            logReadError(e.fillInStackTrace(), packet, buffer);
        }
        if (packet != null) {
            packet.errorCode = 10000;
        }
        return null;
    }

    /**
     * Eight-byte read whose fallback is 0 rather than -1, so a zero field and a failed read look
     * alike unless errorCode is checked.
     */
    public static long readLong(ByteBuffer buffer, ProtocolPacket packet) {
        try {
            return buffer.getLong();
        } catch (BufferUnderflowException e) {
            logReadError(e.fillInStackTrace(), packet, buffer);
        } catch (BufferOverflowException e) {
            logReadError(e.fillInStackTrace(), packet, buffer);
        } catch (Exception e) {
            logReadError(e.fillInStackTrace(), packet, buffer);
        }
        if (packet != null) {
            packet.errorCode = 10000;
        }
        return 0;
    }

    /**
     * Builds a context string from packet.toString() and the buffer's toString(), but only when a
     * packet is given. Logs an error line with that context and a second line about the throwable,
     * both under tag strings[2]. Then hands the throwable and the context to the CrashHandler
     * singleton; with a null packet the reported context is empty.
     */
    private static void logReadError(Throwable e, ProtocolPacket packet, ByteBuffer buffer) {
        CrashHandler handler = CrashHandler.getInstance();

        StringBuilder sb = new StringBuilder();

        if (packet != null) {
            sb.append(packet == null ? strings[3] : packet.toString());
            String bufferStr = new StringBuilder(strings[1]).append(buffer == null ? strings[4] : buffer.toString()).toString();
            sb.append(bufferStr);
        }

        String str = new StringBuilder(strings[5]).append(sb.toString()).toString();

        Logger.e(strings[2], str);

        str = new StringBuilder(strings[0]).append(e.getStackTrace().toString()).toString();

        Logger.e(strings[2], str);

        handler.reportException(e, sb.toString());
    }
    private static final String[] strings;

    static {
        // Fills six slots in order 0 to 5. step starts at -1, so the first decoded item goes
        // through the default branch into slot 0. Each numbered case stores its item and moves to
        // the next slot, and case 4 publishes the array into strings and exits the labelled loop.
        String[] items = new String[6];
        int i = 0;
        String item = "";
        int step = -1;
        decode:
        do {
            int previous = step;
            char[] items1 = item.toCharArray();
            int length = items1.length;
            int pos = 0;
            // XOR-decode each character with a five-value rolling key
            do {
                char ch = items1[pos];
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 85;
                        break;
                    case 1:
                        key = 28;
                        break;
                    case 2:
                        key = 47;
                        break;
                    case 3:
                        key = 42;
                        break;
                    default:
                        key = 66;
                        break;
                }
                // Each character is XORed with one of five fixed values, chosen by its index
                // modulo 5; for example, index 7 uses the value from case 2.
                items1[pos] = (char) (ch ^ key);
                pos++;
            } while (pos < length);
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
                    i = 5;
                    item = "";
                    step = 4;
                    break;
                case 4:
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
