/*
 * SLRViewEvent whose single flag isLBarMode is fixed at construction.
 */
package io.melsator.sdk.main

import io.melsator.common.mvi.SLRViewEvent

data class OpenPromotion(val isLBarMode: Boolean): SLRViewEvent
