package io.melsator.sdk.model.advertising

/**
 * An advertising template, known by its id and name.
 */
data class AdvertisingTemplate(
    val id: String,
    val name: String
)
