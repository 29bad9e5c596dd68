/*
 * Adapts a one-flag navigate callback to a no-argument call that always passes true.
 */
package io.melsator.sdk.main

internal class NavigateTrueFirst(
    private val doNavigate: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        doNavigate(true)
    }
}
