/*
 * Sets the toolbar's right option button visibility from the given flag.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.databinding.SlrToolbarChatLayoutBinding

internal fun applyOptionVisibility(toolbarBinding: SlrToolbarChatLayoutBinding, visible: Boolean) {
    toolbarBinding.toolbarRightOptionBtn.visibleIf(visible)
}
