/*
 * Supplies a Lottie colour filter that tints drawn content with textColor in SRC_ATOP mode,
 * keeping each shape's own alpha; Lottie asks for the value per frame, and each call builds a new
 * filter.
 */
package io.melsator.sdk.main.notifications.predictions

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import com.airbnb.lottie.value.LottieFrameInfo
import com.airbnb.lottie.value.SimpleLottieValueCallback

internal class TextColorFilterCallback(
    private val textColor: Int
) : SimpleLottieValueCallback<ColorFilter> {
  override fun getValue(frameInfo: LottieFrameInfo<ColorFilter>): ColorFilter {
    return PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_ATOP)
  }
}
