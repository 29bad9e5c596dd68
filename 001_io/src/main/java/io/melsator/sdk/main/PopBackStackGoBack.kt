/*
 * Wraps a go-back callback as a plain no-argument function and runs it.
 */
package io.melsator.sdk.main

internal class PopBackStackGoBack(
    private val goBack: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        goBack()
    }
}
