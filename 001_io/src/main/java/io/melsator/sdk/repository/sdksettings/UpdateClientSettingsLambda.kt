package io.melsator.sdk.repository.sdksettings

import com.melsator.sdkSettings.client.ClientGrpc
import com.melsator.sdkSettings.client.ClientSettings
import com.melsator.sdkSettings.client.UpdateRequest
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.sdksettings.toDomain

/**
 * Sends the client settings built by [buildSettings] to the server and stores the returned settings in the session.
 * Failures are logged and returned as a failed [Result].
 */
internal class UpdateClientSettingsLambda(
    private val buildSettings: ClientSettings.Builder.() -> ClientSettings,
    private val repo: SdkSettingsRepoImpl
) {
    /**
     * runCatching also catches CancellationException, so a cancelled call ends as a failed Result
     * rather than rethrowing.
     */
    suspend operator fun invoke(): Result<io.melsator.sdk.model.sdksettings.ClientSettings> = runCatching {
        val request = UpdateRequest.newBuilder()
            .setSettings(ClientSettings.newBuilder().buildSettings())
            .build()

        // The request goes out as one unary call on the repository's shared channel.
        val response = repo.grpcService.managedChannel
            .unaryRpc(ClientGrpc.getUpdateMethod(), request)

        val clientSettings = response.data.attributes.toDomain()

        // The session is updated only after the server answers, so it holds what the server
        // accepted, not what was sent.
        repo.session.clientSettings = clientSettings

        clientSettings
    }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
}
