/*
 * Shows the label at reverseIndex but passes index to showLabel, so the view and its position can
 * differ.
 */
package io.melsator.sdk.main.menu

internal class ShowLabelReverseAction(
    private val menuView: MenuView,
    private val reverseIndex: Int,
    private val index: Int
): () -> Unit {
    override fun invoke() {
        with(menuView) { labelViews[reverseIndex].showLabel(index) }
    }
}
