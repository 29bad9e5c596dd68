/*
 * Runs after each label's hide animation. Only the last label's action clears the playing flag and
 * hides the menu animator.
 */
package io.melsator.sdk.main.menu

import android.view.View

internal class HideAnimateEndAction(private val index: Int, private val labelViews: List<View>,
                   private val menuView: MenuView): () -> Unit {
    override fun invoke() {
        if (index == labelViews.size - 1) {
            menuView.isAnimationPlay = false
            menuView.hidePropertyAnimator()
        }
    }
}
