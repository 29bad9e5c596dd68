/*
 * Wraps one gRPC bidirectional message loop on the given channel. Client messages go out through
 * observer, and server events are relayed to forwardingObserver until disconnect is called. A
 * single AtomicBoolean gates all of this: once it is set, server events are dropped, isAvailable
 * returns false and disconnect returns early. The stream opens as soon as the object is
 * constructed.
 */
package io.melsator.common.data.tinode

import io.grpc.ConnectivityState
import io.grpc.ManagedChannel
import io.grpc.stub.StreamObserver
import io.melsator.common.utils.SLRLog
import pbx.Model.ClientMsg
import pbx.Model.ServerMsg
import pbx.NodeGrpc
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

internal class TinodeClient(
    val channel: ManagedChannel,
    val forwardingObserver: StreamObserver<ServerMsg>
) {
    val uuid = UUID.randomUUID().toString()
    val isDisconnected get() = _isDisconnected.get()

    private val _isDisconnected = AtomicBoolean(false)
    private val _observer: StreamObserver<ClientMsg> =
        NodeGrpc.newStub(channel).messageLoop(object : StreamObserver<ServerMsg> {
            override fun onError(t: Throwable?) {
                if (isDisconnected)
                    return
                forwardingObserver.onError(t)
            }

            override fun onCompleted() {
                if (isDisconnected)
                    return
                forwardingObserver.onCompleted()
            }

            override fun onNext(value: ServerMsg?) {
                if (isDisconnected)
                    return
                forwardingObserver.onNext(value)
            }
        })

    val observer: StreamObserver<ClientMsg>
        get() = _observer

    fun isAvailable(): Boolean {
        if (isDisconnected)
            return false
        // getState(true) also asks an idle channel to start connecting, so IDLE counts as
        // available; TRANSIENT_FAILURE and SHUTDOWN do not.
        val state = channel.getState(true)
        return listOf(
            ConnectivityState.IDLE,
            ConnectivityState.READY,
            ConnectivityState.CONNECTING
        ).contains(state)
    }

    fun disconnect(release: Boolean) {
        if (isDisconnected)
            return
        // The flag is set before the stream is completed, so callbacks that arrive during shutdown
        // are swallowed instead of reaching forwardingObserver.
        _isDisconnected.set(true)
        runCatching {
            observer.onCompleted()
        }.onFailure {
            SLRLog.e("TinodeService", "disconnect error:${it.message}")
        }
        // With release true, shutdownNow cancels in-flight calls; otherwise shutdown refuses new
        // calls but lets existing ones finish.
        if (release) {
            channel.shutdownNow()
        } else {
            channel.shutdown()
        }
    }
}
