/*
 * Enumerates top overlay UI kinds; Promotions is its only entry.
 */
package io.melsator.sdk.model.sdksettings

enum class SdkTopOverlayUIType {
    Promotions
}
