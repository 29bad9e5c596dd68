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
     * Without replay or buffer, emit suspends until the streaming collector receives the event.
     */
    private val analyticsFlow = MutableSharedFlow<SdkAnalyticsEvent>()
    private var streamObserver: StreamObserver<SendRequest>? = null
    private var streamingJob: Job = Job()

    /**
     * Both error and completion from the server call onDisconnected, which is used to reopen the
     * stream.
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

    /**
     * Closes any current stream and cancels its collector before opening a new one, so only one
     * stream receives events.
     */
    private fun restartStream() {
        streamObserver?.onCompleted()
        streamObserver = null
        streamingJob.cancel()
        streamingJob = CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
            // The stream is assigned inside the coroutine, so it can still be null right after
            // this function returns.
            streamObserver = serviceV2.send(_observer(::restartStream))
            analyticsFlow
                .mapNotNull(SdkAnalyticsEvent::uploadEventRequest)
                .map { request -> uploadRequestBuilder.buildSendRequest(uploadEvent = request) }
                .collect(Collector())
        }
    }

    inner class Collector : FlowCollector<SendRequest> {
        override suspend fun emit(value: SendRequest) {
            // Events arriving while no stream is open are dropped.
            streamObserver?.onNext(value)
        }
    }

    /**
     * Always returns true; delivery over the stream is not confirmed.
     */
    override suspend fun <T : AnalyticsEventPayload> upload(type: AnalyticsEventType, payload: T): Boolean {
        // The first upload, or one after a disconnect, opens the stream.
        if (streamObserver == null) {
            restartStream()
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
