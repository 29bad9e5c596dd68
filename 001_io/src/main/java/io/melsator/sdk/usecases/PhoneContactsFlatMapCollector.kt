/*
 * Flattens each list of Tinode contacts into one list of strings taken from their privateData and
 * passes it downstream. Only privateData containing "tel" is parsed, and other contacts or failed
 * parses add nothing, so two contacts giving 2 and 0 strings emit a list of 2.
 */
package io.melsator.sdk.usecases

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.tinodecontact.TinodeContact
import kotlinx.coroutines.flow.FlowCollector

internal class PhoneContactsFlatMapCollector(
    private val collector: FlowCollector<List<String>>,
    private val useCase: InviteContactsUseCase
) : FlowCollector<List<TinodeContact>> {
    override suspend fun emit(value: List<TinodeContact>) {
        collector.emit(value.map {
            try {
                if (it.privateData?.contains("tel") == true) {
                    useCase.converters.stringToStringList(it.privateData)
                } else {
                    null
                }
            } catch (e: Exception) {
                SLRLog.e("InviteContactsUseCase", "private data ${it.privateData} ${e.message}")
                null
            } ?: emptyList()
        }.flatten())
    }
}
