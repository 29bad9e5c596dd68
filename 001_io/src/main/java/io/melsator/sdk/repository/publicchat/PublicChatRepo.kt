/*
 * Contract for a public chat service: set it up with a context and API key, clear it, and mute or
 * unmute users.
 */
package io.melsator.sdk.repository.publicchat

import android.content.Context
import io.getstream.chat.android.models.User

internal interface PublicChatRepo {
    fun isInitialized(): Boolean

    fun init(
        context: Context,
        apiKey: String
    )

    fun clear()

    suspend fun muteToggle(muted: Boolean, user: User): Result<Boolean>
}
