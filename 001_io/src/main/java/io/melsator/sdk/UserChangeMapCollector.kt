/*
 * Adapts a collector of SDK `User` values into one that receives `MelsaTorDemo.User`, converting
 * each value with `toDemo` in the demo's scope and passing null through as null.
 */
package io.melsator.sdk

import io.melsator.sdk.model.auth.User

import kotlinx.coroutines.flow.FlowCollector

internal class UserChangeMapCollector(
    private val collector: FlowCollector<MelsaTorDemo.User?>,
    private val demo: MelsaTorDemo
) : FlowCollector<User?> {

    override suspend fun emit(value: User?) {

        collector.emit(value?.let { with(demo) { it.toDemo() } })
    }
}
