/*
 * Adapts a Boolean-returning go-back callback to a Unit function by discarding its result.
 */
package io.melsator.sdk.main

internal class PopBackStackGoBackBoolean(
    private val goBack: () -> Boolean,
) : () -> Unit {
    override fun invoke() {
        goBack()
    }
}
