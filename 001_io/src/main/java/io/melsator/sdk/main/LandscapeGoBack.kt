/*
 * Runs the go-back callback and only afterwards clears the navigator's skipOpeningWpMinified flag,
 * so the flag is reset even once the back step is done.
 */
package io.melsator.sdk.main

internal class LandscapeGoBack(
    private val goBack: () -> Unit,
    private val navigator: MelsaTorNavigator,
) : () -> Unit {
    override fun invoke() {
        goBack()
        navigator.skipOpeningWpMinified = false
    }
}
