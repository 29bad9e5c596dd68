/*
 * Exposes an untyped flow as Flow<ServerMeta> by casting each item, so it belongs after the
 * ServerMeta id filter.
 */
package io.melsator.common.data.tinode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import pbx.Model.ServerMeta

internal class GetServerMetaMapFlow(private val flow: Flow<Any?>) : Flow<ServerMeta> {
    override suspend fun collect(collector: FlowCollector<ServerMeta>) {
        flow.collect(GetServerMetaMapCollector(collector))
    }
}
