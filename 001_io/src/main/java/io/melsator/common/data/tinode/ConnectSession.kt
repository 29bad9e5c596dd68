/*
 * Runs the opening handshake on a client stream. It sends a hi message and needs a ctrl reply with
 * code 201. It then sends a login carrying the SDK key and token and needs code 200. On success it
 * stores the user id from the login reply in the shared session, fetches topics and contacts over
 * the same stream, and pushes that pair into updatesFlow. A failed step throws and stops the
 * connect.
 */
package io.melsator.common.data.tinode

import com.google.protobuf.ByteString
import io.grpc.stub.StreamObserver
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.serialization.builtins.serializer
import pbx.Model

internal suspend fun CoroutineScope.connectSession(
    tinodeService: TinodeService,
    client: StreamObserver<Model.ClientMsg>,
    clientUuid: String,
    sdkKey: String,
    token: String,
) {

    val hiMsg = Model.ClientMsg.newBuilder()
        .setHi(
            Model.ClientHi.newBuilder()
                .setId("hi")
                .setVer("0.22.0-rc.3")
                .setPlatform(tinodeService.deviceInfoManager.os)
                .setDeviceId(tinodeService.deviceInfoManager.id)
                .setLang(Locale.getDefault().language)
        )
        .build()

    // updatesFlow has no replay, so each reply's wait starts before its request goes out.
    val hiReply = async(start = CoroutineStart.UNDISPATCHED) { tinodeService.getServerCtrl("hi") }
    client.onNext(hiMsg)

    val hiCtrl = hiReply.await()
    SLRLog.i("TinodeService", "Client hiResult $hiCtrl $clientUuid")

    // Any other code, or a scope cancelled while waiting, aborts before the login is ever sent.
    if (hiCtrl.code != 201 || !isActive) {
        throw RuntimeException("Client hiResult failed")
    }

    val loginMsg = Model.ClientMsg.newBuilder()
        .setLogin(
            Model.ClientLogin.newBuilder()
                .setId("login")
                .setSdkKey(sdkKey)
                .setScheme("rest")
                .setSecret(ByteString.copyFrom(token, "UTF-8"))
        )
        .build()

    val loginReply = async(start = CoroutineStart.UNDISPATCHED) { tinodeService.getServerCtrl("login") }
    client.onNext(loginMsg)

    val loginCtrl = loginReply.await()
    if (loginCtrl.code != 200 || !isActive) {
        throw RuntimeException("Client idLogin failed")
    }

    // The "user" param holds the user id as a JSON string
    loginCtrl.paramsMap?.get("user")?.let { user ->
        val userId = runCatching {
            // A value that is not a quoted JSON string fails to decode and leaves userId null; the
            // failure is logged only for non-empty text.
            val raw = user.toString("UTF-8")
            runCatching { json.decodeFromString(String.serializer(), raw) }
                .onFailure {
                    if (raw.isNotEmpty()) {
                        SLRLog.w("JsonUtil", "json parsing exception:  $raw")
                        it.printStackTrace()
                    }
                }
                .getOrNull()
        }.getOrNull()
        SLRLog.i("TinodeService", "Client tinodeUserId $userId $clientUuid")
        // Written even when decoding failed, so a bad param stores null; with no "user" param this
        // is skipped and the old id stays.
        tinodeService.session.tinodeUserId = userId
    }
    
    SLRLog.i("TinodeService", "Client loginResult $loginCtrl $clientUuid")

    val topics = tinodeService.fetchConnectTopic(client)
    SLRLog.i(
        "TinodeService",
        "Client fetch topics topics=${topics.first.size} contacts=${topics.second.size}"
    )

    // The Boolean result is ignored, so a value the flow can't take at once is not retried.
    tinodeService.updatesFlow.tryEmit(topics)

    SLRLog.i("TinodeService", "Client connected $clientUuid")
}
