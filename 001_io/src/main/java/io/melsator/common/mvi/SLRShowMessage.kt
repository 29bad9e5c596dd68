/*
 * View event holding a string resource id, checked by the @StringRes annotation, rather than text.
 */
package io.melsator.common.mvi

import androidx.annotation.StringRes

data class SLRShowMessage(@StringRes val messageRes : Int) : SLRViewEvent
