/*
 * View event telling the screen which topic to open next.
 */
package io.melsator.sdk.whoswatching

import io.melsator.common.mvi.SLRViewEvent

data class NavigateToTopic(val topicId: String, val isWPTopic: Boolean) : SLRViewEvent
