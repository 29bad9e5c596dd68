/*
 * Turns an inflated root view into the promotion screen's binding, as a view-to-binding function.
 */
package io.melsator.sdk.main.promotion

import android.view.View
import io.melsator.sdk.databinding.SlrFragmentPromotionBinding

private object PromotionFragmentBinder : (View) -> SlrFragmentPromotionBinding {
    override fun invoke(view: View) = SlrFragmentPromotionBinding.bind(view)
}
