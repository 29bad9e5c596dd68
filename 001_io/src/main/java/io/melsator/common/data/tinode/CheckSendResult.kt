/*
 * Throws on a ServerCtrl whose code isn't 202; anything else passes.
 */
package io.melsator.common.data.tinode

internal fun checkSendResult(result: Any?) {
    if (result is ServerCtrl && result.code != 202) {
        throw RuntimeException(result.toString())
    }
}
