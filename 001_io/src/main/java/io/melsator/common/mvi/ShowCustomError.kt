package io.melsator.common.mvi

import androidx.annotation.StringRes

/**
 * An error whose text is a string resource the receiver resolves, shown without the generic title.
 */
data class ShowCustomError(@StringRes val textId: Int) : SLRViewEvent
