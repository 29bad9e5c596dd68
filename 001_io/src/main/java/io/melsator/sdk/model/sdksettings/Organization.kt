/*
 * Converts the common settings message into the domain OrganizationSettings and adds a
 * null-tolerant chat-host check. Enum flags become booleans against a single constant, so
 * publicName counts as enabled unless explicitly disabled, while GetStream counts as enabled only
 * when explicitly true.
 */
package io.melsator.sdk.model.sdksettings

import com.melsator.sdkSettings.common.GetStreamEnabled
import com.melsator.sdkSettings.common.GetStreamSettingsClient
import com.melsator.sdkSettings.common.PublicName

/**
 * False for a null receiver or a null or empty tinodeHost.
 */
fun OrganizationSettings?.hasTinodeHost(): Boolean = this?.tinodeHost?.isNotEmpty() == true

/**
 * The id comes from the caller, not the message; overlays mapping to Unrecognized are dropped, so
 * the list may be shorter than overlaysList.
 */
fun com.melsator.sdkSettings.common.OrganizationSettings.toDomain(id: String): OrganizationSettings {
    return OrganizationSettings(
        id = id,
        overlays = overlaysList.map { it.toDomain() }.filterNot { it.type == SdkOverlayUIType.Unrecognized },
        name = name,
        buttonIcon = buttonIcon,
        tinodeHost = tinodeHost,
        // the public key is only kept when every JWK field is present
        pub = pub
            ?.takeIf {
                // A single null or empty field, such as kid, leaves pub null.
                !it.alg.isNullOrEmpty()
                        && !it.crv.isNullOrEmpty()
                        && !it.kid.isNullOrEmpty()
                        && !it.kty.isNullOrEmpty()
                        && !it.x.isNullOrEmpty()
                        && !it.y.isNullOrEmpty()
            }
            ?.let {
                Pub(
                    alg = it.alg,
                    crv = it.crv,
                    kid = it.kid,
                    kty = it.kty,
                    x = it.x,
                    y = it.y
                )
            },
        getStream = getstream?.toDomain(),
        publicNameEnabled = publicName != PublicName.PUBLIC_NAME_DISABLED,
        analyticsVersion = analyticsVersion?.toDomain()
    )
}

private fun GetStreamSettingsClient.toDomain(): GetStreamSettings {
    return GetStreamSettings(
        appId = appId,
        key = key,
        isEnabled = enabled == GetStreamEnabled.GETSTREAM_ENABLED_TRUE
    )
}

/**
 * Unknown versions map to null, the same as a missing analyticsVersion.
 */
private fun com.melsator.sdkSettings.common.AnalyticsVersion.toDomain(): AnalyticsVersion? {
    return when (this) {
        com.melsator.sdkSettings.common.AnalyticsVersion.ANALYTICS_VERSION_V1 -> AnalyticsVersion.V1
        com.melsator.sdkSettings.common.AnalyticsVersion.ANALYTICS_VERSION_V2 -> AnalyticsVersion.V2
        else -> null
    }
}
