/*
 * Calls client() only for its side effect: when there is no active client this starts a connection
 * check, and the returned client is thrown away.
 */
package io.melsator.common.data.tinode

internal fun TinodeService.useClient() {
    client()
}
