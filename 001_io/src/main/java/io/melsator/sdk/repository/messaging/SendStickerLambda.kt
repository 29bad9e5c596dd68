/*
 * invoke returns a successful Result holding false without doing any other work.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.common.utils.SLRLog

internal class SendStickerLambda {

    suspend fun invoke(): Result<Boolean> = runCatching {
        false
    }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
}
