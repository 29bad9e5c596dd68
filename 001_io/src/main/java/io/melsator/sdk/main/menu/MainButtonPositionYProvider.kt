/*
 * Supplies a fixed vertical position for the main button, always zero.
 */
package io.melsator.sdk.main.menu

internal object MainButtonPositionYProvider: () -> Int {
    override fun invoke(): Int = 0

}
