/*
 * Turns a navigate callback taking a flag into a plain call that always passes true.
 */
package io.melsator.sdk.main

internal class NavigateTrueSecond(
    private val doNavigate: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        doNavigate(true)
    }
}
