/*
 * Collects the flow, handing each value, typed Any?, to block through CollectWhenResumedCollector.
 */
package io.melsator.common.mvi

import kotlinx.coroutines.flow.Flow

suspend fun Flow<Any?>.collectWhenResumedBlock(block: suspend (Any?) -> Unit) {
    collect(CollectWhenResumedCollector(block))
}
