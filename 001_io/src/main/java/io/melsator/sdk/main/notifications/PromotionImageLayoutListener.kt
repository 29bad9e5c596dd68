/*
 * Waits for a view's first layout change, then passes the view's measured height to the promotion
 * view so it can size and set the promotion image.
 */
package io.melsator.sdk.main.notifications

import android.view.View
import io.melsator.sdk.databinding.SlrItemNotificationPromotionBinding
import io.melsator.sdk.model.games.PromotionNotification

internal class PromotionImageLayoutListener(private val promotionView: NotificationViewsProvider.NotificationPromotionView,
                                   private val binding: SlrItemNotificationPromotionBinding,
                                   private val notification: PromotionNotification): View.OnLayoutChangeListener {
	override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
		// Removed first, so the image is set once and not again on later layout passes.
		v.removeOnLayoutChangeListener(this)
		promotionView.setPromotionImage(binding, notification, v.height)
	}

}
