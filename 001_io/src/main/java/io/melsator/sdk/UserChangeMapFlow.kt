/*
 * Wraps a `Flow<User?>` so that collecting it yields `MelsaTorDemo.User?` values. The conversion
 * happens lazily in `UserChangeMapCollector` on each emission.
 */
package io.melsator.sdk

import io.melsator.sdk.model.auth.User

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UserChangeMapFlow(
    private val flow: Flow<User?>,
    private val demo: MelsaTorDemo
) : Flow<MelsaTorDemo.User?> {

    override suspend fun collect(collector: FlowCollector<MelsaTorDemo.User?>) {

        flow.collect(UserChangeMapCollector(collector, demo))
    }
}
