/*
 * Shows the label at index, passing that same index to showLabel.
 */
package io.melsator.sdk.main.menu

internal class ShowLabelAction(private val menuView: MenuView, private val index: Int): () -> Unit {
    override fun invoke() {
        with(menuView) { labelViews[index].showLabel(index) }
    }
}
