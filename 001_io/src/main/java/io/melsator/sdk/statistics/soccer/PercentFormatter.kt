/*
 * Appends a percent sign to the Double's text, so 12.0 becomes "12.0%".
 */
package io.melsator.sdk.statistics.soccer

internal object PercentFormatter : (Double) -> String {
    override fun invoke(value: Double): String {
        return "$value%"
    }
}
