/*
 * Runs a background handler thread that sends push-protocol commands, tracks each until a reply
 * arrives, and retries or abandons it. access$400 takes a command with its timeout and records it
 * in the pending map. It then either sends it at once through b(p) or appends it to the send
 * queue. Each sent command that expects a reply waits in the in-flight deque with a 9800 ms 7404
 * message, and access$500 clears a reply's item from the deque, the map and the queue. a() sets
 * g_2 and posts 7405, access$600 drains the queue, and b() moves in-flight items back to the
 * queue's front.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.util.aa;

import java.util.Deque;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

public final class n extends HandlerThread
{
    /**
     * Items still awaiting a reply, keyed by request id; access$400 adds every command except
     * no-reply IM types, and d() removes them.
     */
    Map<Long, p> a_2;
    /**
     * Items waiting to be sent, taken from the front by access$600; retries and items moved back
     * by b() go in at the front, so they leave before newer commands appended at the back.
     */
    Deque<p> b_2;
    /**
     * True between a() and b(); while false, access$400 and access$200 queue items instead of
     * sending them.
     */
    boolean g_2;
    /**
     * Caller-supplied handler, used only to receive 1005 two seconds after a retry whose item has
     * c of at least 2.
     */
    Handler f;
    /**
     * Handler on this thread's looper; every 7401 to 7405 message here targets it, so its work
     * runs on this thread in posting order.
     */
    Handler e;
    /**
     * Sent items awaiting a reply; c(p) adds without duplicate request ids and a(Long) removes,
     * each entry having a 7404 message carrying its id.
     */
    private Deque<p> c;
    private Context d_2;
    /**
     * Read from cn.jpush.android.a.i() in a() and reset to 0 in b(); passed to every send in b(p).
     */
    private int h;
    /**
     * Filled once by the static block; index 3 serves as both thread name and log tag.
     */
    static final String[] z;
    
    public n(final Context context, final Handler callbackHandler) {
        super(z[3]);
        this.a_2 = new ConcurrentHashMap<Long, p>();
        this.b_2 = new LinkedBlockingDeque<p>();
        this.g_2 = false;
        this.c = new LinkedBlockingDeque<p>();
        this.h = 0;
        this.d_2 = context;
        this.f = callbackHandler;
        // start() must come first, because HandlerThread.getLooper() returns null for a thread not
        // yet started, leaving handler e without a looper.
        this.start();
        this.e = new o(this.getLooper(), this);
    }
    
    @Override
    public final void run() {
        new StringBuilder(z[7]).append(Thread.currentThread().getId());
        aa.b();
        // super.run() prepares the looper and loops; without it e would never process messages.
        super.run();
    }
    
    public final void a(final long connection, final Object response) {
        ConnectingHelper.sendConnectionToHandler(Message.obtain(this.e, 7402, response), connection);
    }
    
    /**
     * Only posts 7401 with the timeout in arg1 and the command as obj; access$400 takes the same
     * two values.
     */
    public final void a(final cn.jpush.proto.common.commands.g command, final int timeout) {
        Message.obtain(this.e, 7401, timeout, 0, command).sendToTarget();
    }
    
    public final void a() {
        aa.b(z[3], z[18]);
        // g_2 and h are set before 7405 is posted, so whatever handles it already sees the new
        // state.
        this.g_2 = true;
        this.h = cn.jpush.android.a.i();
        this.e.sendEmptyMessage(7405);
    }
    
    public final void b() {
        // Undoes a(): clears k.b_2, h and g_2, cancels every pending 7404 wait, then moves
        // in-flight items back for resending.
        aa.a(z[3], z[17]);
        k.b_2.set(false);
        this.h = 0;
        this.g_2 = false;
        new StringBuilder(z[16]).append(this.c.size());
        aa.b();
        this.e.removeMessages(7404);
        // Deferred commands go back to the front of the send queue.
        p deferred;
        // Polling from the back and offering at the front keeps their order: in-flight A, B, C
        // ahead of queued D end as A, B, C, D.
        while ((deferred = this.c.pollLast()) != null) {
            this.b_2.offerFirst(deferred);
        }
        this.c();
        this.d();
    }
    
    /**
     * Gives up on an item: d() drops it from the map and queue and cancels its 7403 message, then
     * a notice goes out by command type, while heartbeats (type 2) are dropped silently.
     */
    private void a(final p item) {
        new StringBuilder(z[26]).append(item.toString());
        aa.b();
        final int command = item.a.d();
        final Long requestId = item.a.e().a();
        this.d(item);
        switch (command) {
            case 2: {
                return;
            }
            case 10: {
                final cn.jpush.proto.common.commands.g tagAliasCommand = item.a;
                aa.b();
                // For tag/alias (type 10) a broadcast carries cn.jpush.android.api.d.b and the
                // request id.
                final Intent intent = new Intent();
                intent.addCategory(cn.jpush.android.b.c);
                intent.setAction(z[20]);
                intent.putExtra(z[27], cn.jpush.android.api.d.b);
                intent.putExtra(z[23], tagAliasCommand.e().a().longValue());
                this.d_2.sendBroadcast(intent);
                return;
            }
            case 100: {
                final int type = ((cn.jpush.proto.common.commands.b)item.a).a().b();
                final long id = requestId;
                new StringBuilder(z[22]).append(type);
                aa.b();
                // Only IM type 1 triggers helpers.g.b; every type then gets a bundle with a true
                // flag, the request id and the type.
                switch (type) {
                    case 1: {
                        cn.jpush.android.helpers.g.b(cn.jpush.android.b.e);
                        break;
                    }
                }
                final Bundle bundle = new Bundle();
                bundle.putBoolean(z[21], true);
                bundle.putLong(z[25], id);
                bundle.putInt(z[19], type);
                cn.jpush.android.util.a.a(this.d_2, z[24], bundle);
                return;
            }
            default: {
                aa.b();
            }
        }
    }
    
    /**
     * Sends on connection k.a_2 with h and the uid from cn.jpush.android.a.s(); access$400 and
     * access$200 call it only while g_2 is true.
     */
    final void b(final p item) {
        aa.b(z[3], z[2]);
        aa.a(z[3], item.toString());
        final cn.jpush.proto.common.commands.g command = item.a;
        final Long requestId = command.e().a();
        final int commandType = command.d();
        final long uid = cn.jpush.android.a.s();
        boolean noAck = false;
        aa.b(z[3], new StringBuilder(z[6]).append(commandType).append(z[5]).append(this.h).append(z[4]).append(uid).toString());
        switch (commandType) {
            case 2: {
                PushProtocol.HbJPush(k.a_2.get(), requestId, this.h, uid, ConnectingHelper.getIMLoginFlag());
                break;
            }
            case 10: {
                PushProtocol.TagAlias(k.a_2.get(), requestId, this.h, uid, cn.jpush.android.b.f_2, ((cn.jpush.proto.common.commands.l)command).a());
                break;
            }
            case 100: {
                // IM commands carry h and the uid in their own body, so both are set before f()
                // produces the payload.
                command.d(this.h);
                command.b(uid);
                PushProtocol.IMProtocol(k.a_2.get(), command.f(), 0);
                // IM types for which helpers.g.a returns true expect no reply and skip in-flight
                // tracking.
                noAck = cn.jpush.android.helpers.g.a(((cn.jpush.proto.common.commands.b)command).a().b());
                break;
            }
            default: {
                aa.d();
                break;
            }
        }
        if (!noAck) {
            // Keep the command until its response arrives or the wait expires.
            this.c(item);
            final Long id = requestId;
            aa.b();
            final Message message = Message.obtain(this.e, 7404, id);
            // This wait applies to each send, including resends from access$200 and access$600.
            this.e.sendMessageDelayed(message, 9800L);
            return;
        }
        aa.a();
    }
    
    /**
     * Linear scan by request id; an item already in flight is not added again, so a resend creates
     * no second entry.
     */
    private synchronized void c(final p item) {
        aa.b();
        final long requestId = item.a.e().a();
        final Iterator<p> iterator = this.c.iterator();
        boolean found = false;
        while (iterator.hasNext()) {
            if (iterator.next().a.e().a() == requestId) {
                found = true;
                break;
            }
        }
        if (found) {
            return;
        }
        this.c.offerLast(item);
        final int size = this.c.size();
        new StringBuilder(z[11]).append(size);
        aa.a();
    }
    
    /**
     * Removes every in-flight item with the id and returns the last found, or null; the
     * LinkedBlockingDeque iterator is weakly consistent, so removal during the loop is allowed.
     */
    private synchronized p a(final Long requestId) {
        aa.b();
        p found = null;
        final Iterator<p> iterator = this.c.iterator();
        while (iterator.hasNext()) {
            final p item = iterator.next();
            final long id = item.a.e().a();
            // Unboxing the Long makes this a value comparison.
            if (requestId == id) {
                this.c.remove(item);
                found = item;
            }
        }
        return found;
    }
    
    /**
     * Called on a reply (access$500) and on giving up (a(p)); it also cancels the 7403 deadline
     * set in access$400.
     */
    final void d(final p item) {
        aa.a();
        final Long requestId = item.a.e().a();
        if (this.a_2.remove(requestId) == null) {
            aa.d();
        }
        this.b_2.remove(item);
        this.e.removeMessages(7403, requestId);
    }
    
    /**
     * Only walks the send queue building entry strings and changes no state; d() does the same for
     * the pending map.
     */
    final void c() {
        final int size = this.b_2.size();
        new StringBuilder(z[15]).append(size);
        aa.a();
        int index = 0;
        final Iterator<p> iterator = this.b_2.iterator();
        while (iterator.hasNext()) {
            ++index;
            final p item = iterator.next();
            new StringBuilder().append(index).append("").append(size).append(z[9]).append(item.toString());
            aa.a();
        }
    }
    
    final void d() {
        final int size = this.a_2.size();
        new StringBuilder(z[8]).append(size);
        aa.a();
        int index = 0;
        final Iterator<p> iterator = this.a_2.values().iterator();
        while (iterator.hasNext()) {
            ++index;
            final p item = iterator.next();
            new StringBuilder().append(index).append("").append(size).append(z[9]).append(item.toString());
            aa.a();
        }
    }
    
    /**
     * Retries or abandons an item after taking it out of the in-flight deque: while its b value is
     * positive it is resent if g_2 is true, or else put at the queue's front; otherwise a(p) gives
     * up.
     */
    static void access$200(final n thread, final p item) {
        new StringBuilder(z[0]).append(item.toString());
        aa.a();
        thread.a(item.a.e().a());
        if (item.b > 0) {
            if (thread.g_2) {
                new StringBuilder(z[1]).append(item.toString());
                aa.a();
                item.a();
                thread.b(item);
            } else {
                aa.a();
                thread.b_2.offerFirst(item);
            }
            // From a c of 2 upward, the callback handler also gets 1005 after 2000 ms.
            if (item.c >= 2) {
                thread.f.sendEmptyMessageDelayed(1005, 2000L);
            }
        } else {
            thread.a(item);
        }
    }
    
    static void access$300(final n thread, final p item) {
        // Gives up at once, with no check of b.
        thread.a(item);
    }
    
    static void access$400(final n thread, final cn.jpush.proto.common.commands.g command, final int timeout) {
        aa.b(z[3], new StringBuilder(z[13]).append(k.a_2.get()).append(z[12]).append(timeout).append(z[14]).append(Thread.currentThread().getId()).toString());
        command.toString();
        aa.a();
        final Long requestId = command.e().a();
        boolean noAck = false;
        // No-reply IM commands stay out of the pending map here and out of the in-flight deque in
        // b(p).
        if (command.d() == 100 && cn.jpush.android.helpers.g.a(((cn.jpush.proto.common.commands.b)command).a().b())) {
            noAck = true;
        }
        final p item = new p(command, timeout);
        if (!noAck) {
            thread.a_2.put(requestId, item);
        }
        // Strictly greater: a timeout of 20000 schedules 7403 after item.b ms, while exactly 10000
        // schedules none.
        if (timeout > 10000) {
            aa.a();
            final Long id = item.a.e().a();
            final Message message = Message.obtain(thread.e, 7403, id);
            thread.e.sendMessageDelayed(message, item.b);
        }
        switch (command.d()) {
            case 100: {
                // An IM command whose own d() is 2 calls cn.jpush.android.a.a(false) before being
                // sent or queued.
                if (((cn.jpush.proto.common.commands.b)command).d() == 2) {
                    cn.jpush.android.a.a(false);
                }
                break;
            }
            default: {
                break;
            }
        }
        // Sends at once only when k.b_2 is false and g_2 is true; otherwise the item waits at the
        // back of the queue.
        if (!k.b_2.get() && thread.g_2) {
            item.a();
            thread.b(item);
            return;
        }
        aa.c();
        thread.b_2.offerLast(item);
    }
    
    static void access$500(final n thread, final long connection, final Object response) {
        final cn.jpush.proto.common.commands.h reply = (cn.jpush.proto.common.commands.h)response;
        new StringBuilder(z[30]).append(connection).append(z[28]).append(reply.toString());
        aa.b();
        // A reply from a connection other than k.a_2 is only logged; processing continues.
        if (connection != k.a_2.get()) {
            aa.d();
        }
        Long requestId = reply.e().a();
        // The reply first leaves the in-flight deque with its 7404 wait cancelled; then d() clears
        // any pending entry and its 7403 message.
        final p deferred = thread.a(requestId);
        if (deferred == null) {
            aa.d();
        } else {
            // The id is taken from the stored item, so the 7404 removal uses the id that message
            // was created with.
            requestId = deferred.a.e().a();
            new StringBuilder(z[29]).append(requestId);
            aa.b();
            thread.e.removeMessages(7404, requestId);
        }
        final p pending = thread.a_2.get(requestId);
        if (pending != null) {
            thread.d(pending);
            return;
        }
        aa.d();
    }
    
    /**
     * Drains the send queue from the front; b(p) adds only to the in-flight deque, never back to
     * b_2, so the loop ends once the queue is empty.
     */
    static void access$600(final n thread) {
        new StringBuilder(z[10]).append(thread.b_2.size());
        aa.b();
        thread.c();
        thread.d();
        p item;
        while ((item = thread.b_2.pollFirst()) != null) {
            // Heartbeats queued while disconnected are dropped.
            if (item.a.d() == 2) {
                thread.b_2.remove(item);
                thread.a_2.remove(item.a.e().a());
                continue;
            }
            // Each remaining item gets item.a() before sending, as in the retry path of
            // access$200.
            item.a();
            thread.b(item);
        }
    }
    
    static {
        // Each entry is XOR-decoded with a rolling five-value key.
        final String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            ""
        };
        // Sized for the 31 entries, indexes 0 to 30, that z exposes.
        final String[] decoded = new String[31];
        for (int index = 0; index < encoded.length; index++) {
            final char[] chars = encoded[index].toCharArray();
            int position = 0;
            do {
                int key;
                // Position 0 uses 100, 1 uses 107, 4 uses 125, and position 5 wraps back to 100.
                switch (position % 5) {
                    case 0:
                        key = 100;
                        break;
                    case 1:
                        key = 107;
                        break;
                    case 2:
                        key = 108;
                        break;
                    case 3:
                        key = 53;
                        break;
                    default:
                        key = 125;
                        break;
                }
                chars[position] = (char) (chars[position] ^ key);
                position++;
            } while (position < chars.length);
            // Interned so equal strings share one instance.
            decoded[index] = new String(chars).intern();
        }
        z = decoded;
    }
}
