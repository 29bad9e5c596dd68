package io.melsator.sdk.model.sdksettings

enum class VisibleStatus {
    INCOGNITO,
    VISIBLE;

    companion object {

        // Maps the numeric value of the client protocol status onto this enum.
        fun from(id: Int): VisibleStatus {
            // Only the visible protocol value maps to VISIBLE; every other id, unknown ones
            // included, falls back to INCOGNITO.
            return when (id) {
                com.melsator.sdkSettings.client.VisibleStatus.VISIBLE_STATUS_VISIBLE.getNumber() -> VISIBLE
                else -> INCOGNITO
            }
        }

    }
}
