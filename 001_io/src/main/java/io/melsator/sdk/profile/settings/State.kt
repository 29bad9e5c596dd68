/*
 * Immutable view state whose client settings are null when not given.
 */
package io.melsator.sdk.profile.settings

import io.melsator.sdk.model.sdksettings.ClientSettings

data class State(
        val clientSettings: ClientSettings? = null
)
