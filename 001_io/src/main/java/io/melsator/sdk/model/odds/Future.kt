/*
 * Named integer entry with an optional link; isEmpty compares against the defaults through
 * data-class equality.
 */
package io.melsator.sdk.model.odds

data class Future(
    val name: String = "",
    val value: Int = 0,
    val link: String? = null
) {
    fun isEmpty() = this == Future()
}
