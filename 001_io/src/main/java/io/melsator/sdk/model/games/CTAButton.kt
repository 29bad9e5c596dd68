package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

// Wire model for a call-to-action button.
//
// Wire keys are camelCase (e.g. `buttonType`, `textColor`).
// `icon` is optional and defaults to null when omitted.
@Serializable
data class CTAButton(
    val label: String,
    val color: String,
    val textColor: String,
    val buttonType: ButtonType,
    val icon: String? = null,
)
