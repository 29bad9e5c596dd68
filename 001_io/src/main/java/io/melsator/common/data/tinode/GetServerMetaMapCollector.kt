/*
 * Casts each incoming value to ServerMeta before forwarding; a value of another type or null makes
 * emit throw.
 */
package io.melsator.common.data.tinode

import kotlinx.coroutines.flow.FlowCollector

import pbx.Model.ServerMeta

internal class GetServerMetaMapCollector(
    private val downstream: FlowCollector<ServerMeta>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val meta = value as ServerMeta
        downstream.emit(meta)
    }
}
