package io.melsator.sdk.repository.analytics.service

import com.melsator.analytics.streaming.v1.SendResponse
import io.grpc.stub.StreamObserver
import io.melsator.common.utils.SLRLog

/**
 * Watches the server side of the analytics stream: responses are only logged, and an error or the
 * end of the stream calls onDisconnected so the owner can open a new stream.
 */
internal class SendObserver(
    private val onDisconnected: () -> Unit,
) : StreamObserver<SendResponse> {

    override fun onNext(value: SendResponse) {
        SLRLog.d(TAG, "send response $value")
    }

    override fun onError(t: Throwable) {
        SLRLog.e(TAG, "analytics stream failed", t)
        onDisconnected()
    }

    override fun onCompleted() {
        SLRLog.d(TAG, "analytics stream completed")
        onDisconnected()
    }
}

private const val TAG = "AnalyticsServiceV2"
