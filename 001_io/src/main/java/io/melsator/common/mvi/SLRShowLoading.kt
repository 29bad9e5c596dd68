/*
 * View event carrying one isLoading flag, which data class equality compares.
 */
package io.melsator.common.mvi

data class SLRShowLoading(val isLoading: Boolean) : SLRViewEvent
