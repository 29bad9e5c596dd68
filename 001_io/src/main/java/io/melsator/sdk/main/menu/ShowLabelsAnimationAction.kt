/*
 * Slides one label in from menuView.labelTranslation with a staggered fade-in. An index past the
 * end of the label list does nothing.
 */
package io.melsator.sdk.main.menu

import android.view.View

internal class ShowLabelsAnimationAction(
    private val index: Int,
    private val labelViews: List<View>,
    private val menuView: MenuView,
    private val itemViews: List<View>
): () -> Unit {
    override fun invoke() {
        if (index < labelViews.size) {
            labelViews[index].apply {
                translationX = menuView.labelTranslation
                animate().setStartDelay(menuView.getLabelDelay(index))
                    .translationX(0f).alpha(1f).setDuration(menuView.labelDuration).start()
            }
            // Only the last item's action clears the playing flag and shows the indicator on the
            // first item.
            if (index == itemViews.size - 1) {
                menuView.isAnimationPlay = false
                menuView.showIndicator(itemViews[0])
            }
        }
    }
}
