/*
 * Stateless callback giving any ImageView the fixed centered watch-party drawable, whatever the
 * notification.
 */
package io.melsator.sdk.main.notifications

import android.widget.ImageView
import io.melsator.sdk.R

internal object WatchPartyIconAction: (ImageView) -> Unit {
	override fun invoke(view: ImageView) {
		view.setImageResource(R.drawable.slr_ic_watch_party_centered)
	}
}
