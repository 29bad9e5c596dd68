/*
 * Shows or hides the promotion binding's close image to match the given flag.
 */
package io.melsator.sdk.main.promotion

import androidx.core.view.isVisible
import io.melsator.sdk.databinding.SlrFragmentPromotionBinding

internal suspend fun setCloseImageVisibility(binding: SlrFragmentPromotionBinding, visible: Boolean) {
    binding.slCloseImage.isVisible = visible
}
