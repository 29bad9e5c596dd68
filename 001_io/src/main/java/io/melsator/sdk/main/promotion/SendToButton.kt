/*
 * Fixed set of send-to targets. Each target bundles its label, its success message and its icon
 * resources, for phone and email delivery of a promotion.
 */
package io.melsator.sdk.main.promotion

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.melsator.sdk.R

internal enum class SendToButton(
    @StringRes val stringResId: Int,
    @StringRes val successStringResId: Int,
    @DrawableRes val drawableResId: Int
) {
    ToPhone(
        R.string.slr_promotion_phone,
        R.string.slr_promotion_phone_success,
        R.drawable.slr_ic_phone
    ),
    ToEmail(
        R.string.slr_promotion_email,
        R.string.slr_promotion_email_success,
        R.drawable.slr_ic_email
    ),
}
