package io.melsator.sdk.invite

import android.widget.ImageView
import io.melsator.sdk.R

/**
 * Sets the watch party drawable on an [ImageView].
 */
internal val WatchPartyIconSetter: (ImageView) -> Unit = { icon ->
    icon.setImageResource(R.drawable.slr_ic_watch_party)
}
