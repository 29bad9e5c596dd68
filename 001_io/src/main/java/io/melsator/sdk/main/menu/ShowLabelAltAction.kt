/*
 * Like ShowLabelAction, shows the label at index using that same index.
 */
package io.melsator.sdk.main.menu

internal class ShowLabelAltAction(private val menuView: MenuView, private val index: Int): () -> Unit {
    override fun invoke() {
        with(menuView) { labelViews[index].showLabel(index) }
    }
}
