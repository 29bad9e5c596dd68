/*
 * Wraps a go-back callback as a no-argument function object that only invokes it.
 */
package io.melsator.sdk.main

internal class LandscapeDoNavigateGoBack(
    private val doGoBack: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        doGoBack()
    }
}
