/*
 * Sends analytics events over one long-lived gRPC client stream that is opened on demand and
 * reopened after it closes. upload opens a stream if none exists, then emits the event into a
 * shared flow. A collector coroutine started with the stream turns each event into a SendRequest
 * and writes it to the current request observer. A generation counter ties each server-side close
 * callback to the stream it belongs to. restartStream and onStreamClosed are synchronized on the
 * instance, so opening a stream and clearing one never interleave.
 */
package io.melsator.sdk.repository.analytics.service

import android.content.Context

import com.melsator.analytics.streaming.v1.SendRequest
import com.melsator.analytics.streaming.v1.SendResponse
import com.melsator.analytics.streaming.v1.UploadServiceGrpc

import io.grpc.stub.StreamObserver
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.analytics.AnalyticsEventPayload
import io.melsator.sdk.model.analytics.AnalyticsEventType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

private const val TAG = "AnalyticsUploaderV2"

internal class AnalyticsServiceV2(
    private val socialGraphRepo: Repository.SocialGraph,
    private val appInfo: AppInfo,
    private val env: SLEnv,
    private val appContext: Context,
    private val authInterceptor: AuthInterceptor?,
    private val uploadRequestBuilder: UploadRequestBuilder,
) : AnalyticsService {

    /**
     * The gRPC stub and its network channel are created lazily, on the first call to
     * restartStream.
     */
    private val serviceV2 by lazy {
        UploadServiceGrpc
            .newStub(
                NetworkModule.provideNetworkChannel(
                    env = env,
                    appContext = appContext,
                    authInterceptor = authInterceptor,
                    appInfo = appInfo,
                )
            )
    }
    /**
     * No replay or buffer is configured, so emit waits until the collector takes the value. If no
     * collector is subscribed, the value is dropped.
     */
    private val analyticsFlow = MutableSharedFlow<SdkAnalyticsEvent>()
    /**
     * Read without the lock by Collector and by upload; volatile makes a stream set or cleared
     * under the lock visible to those threads.
     */
    @Volatile
    private var streamObserver: StreamObserver<SendRequest>? = null
    private var streamingJob: Job = Job()
    /**
     * Counts restarts; each stream's close callback captures the value that was current when that
     * stream was opened.
     */
    private var streamGeneration = 0

    /**
     * Both error and completion from the server call onDisconnected, which clears the stream so
     * the next upload reopens it.
     */
    private fun _observer(onDisconnected: () -> Unit) = object : StreamObserver<SendResponse> {

        override fun onNext(value: SendResponse?) {
            SLRLog.i("AnalyticsUploaderV2", "onNext $value")
        }

        override fun onError(t: Throwable?) {
            SLRLog.i("AnalyticsUploaderV2", "onError", t)
            onDisconnected.invoke()
        }

        override fun onCompleted() {
            SLRLog.i("AnalyticsUploaderV2", "onCompleted")
            onDisconnected.invoke()
        }
    }

    @Synchronized
    private fun restartStream() {
        // Completes the request side of any previous stream and cancels its collector before the
        // new stream and collector replace them.
        streamObserver?.onCompleted()
        streamObserver = null
        streamingJob.cancel()
        val generation = ++streamGeneration
        // The callback captures this generation. Suppose stream 1 is restarted into stream 2, and
        // stream 1's server side then completes, for example because of the onCompleted above.
        // onStreamClosed(1) then arrives after the counter reached 2, so it is ignored and does
        // not clear the new stream.
        streamObserver = serviceV2.send(_observer { onStreamClosed(generation) })
        streamingJob = CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO, CoroutineStart.UNDISPATCHED) {
            // The collector subscribes to the flow before this function returns.
            analyticsFlow
                .mapNotNull(SdkAnalyticsEvent::uploadEventRequest)
                .map { request -> uploadRequestBuilder.buildSendRequest(uploadEvent = request) }
                .collect(Collector())
        }
    }

    @Synchronized
    private fun onStreamClosed(generation: Int) {
        // Only a close from the current stream clears it. The next upload then sees a null
        // observer and opens a fresh stream.
        if (generation == streamGeneration) {
            streamObserver = null
            streamingJob.cancel()
        }
    }

    inner class Collector : FlowCollector<SendRequest> {
        override suspend fun emit(value: SendRequest) {
            // After a close the observer is null, so the request is skipped.
            streamObserver?.onNext(value)
        }
    }

    /**
     * The null check and restart run under the instance lock, so concurrent callers open only one
     * stream. The emit happens outside the lock, so it is not held while waiting for the
     * collector. The result is always true.
     */
    override suspend fun <T : AnalyticsEventPayload> upload(type: AnalyticsEventType, payload: T): Boolean {
        synchronized(this) {
            if (streamObserver == null) {
                restartStream()
            }
        }
        analyticsFlow.emit(
            SdkAnalyticsEvent(
                type = type,
                payload = payload,
            )
        )
        return true
    }
}
