/*
 * Supplies the invite screen with two contact lists: a Tinode contact search and paged phone
 * contacts built against the current Tinode contacts. Each search cancels its previous job first,
 * so only the latest query keeps producing results. Results go through unbuffered channels that
 * are read as flows which skip a value equal to the one before. The collector and paging helpers
 * in this package use the internal channels, session, converters and pagination params directly,
 * so these fields are shared state.
 */
package io.melsator.sdk.usecases

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import io.melsator.common.data.database.Converters
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.session.Session
import io.melsator.sdk.model.invites.AnyListItem
import io.melsator.sdk.model.pagination.PhoneContactPaginationParams
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.repository.phonecontact.PhoneContactRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

private const val TAG = "InviteContactsUseCase"

internal class InviteContactsUseCase(
    private val tinodeRepo: TinodeContactRepo,
    internal val session: Session,
    internal val phoneRepo: PhoneContactRepo,
    private val coroutineDispatcherProvider: SLRCoroutineDispatcherProvider
) {
    /**
     * Unbuffered: each send waits until something collects the flow below.
     */
    internal val tinodeContactsChannel = Channel<List<TinodeContact>>()
    /**
     * receiveAsFlow hands each list to only one of several collectors; distinctUntilChanged drops
     * a list equal to the last one.
     */
    internal val tinodeContactsFlow = tinodeContactsChannel.receiveAsFlow().distinctUntilChanged()

    internal val phoneContactsChannel = Channel<PagingData<AnyListItem>>()
    private val phoneContactsFlow = phoneContactsChannel.receiveAsFlow().distinctUntilChanged()

    internal val converters = Converters()
    /**
     * Starts at page 1 with loadBefore off; each searchPhoneContacts call sets the query and
     * resets the page to 1.
     */
    internal var phoneContactPaginationParams = PhoneContactPaginationParams("").also {
        it.pageNumber = 1
        it.loadBefore = false
    }

    /**
     * Kept so each new search can cancel the previous one.
     */
    private var tinodeContactSearchJob: Job? = null
    private var phoneContactsJob: Job? = null

    fun getTinodeContactsFlow(): Flow<List<TinodeContact>> {
        return tinodeContactsFlow
    }

    fun searchTinodeContacts(query: String) {
        tinodeContactSearchJob?.cancel()
        // Runs in a scope from provideCoroutineScope on the io dispatcher rather than in a caller
        // scope; in this class only the next search cancels it.
        tinodeContactSearchJob = provideCoroutineScope(coroutineDispatcherProvider.io, "InviteContactsUseCase").launch {
            // the user's own contact is left out, online friends come first
            tinodeRepo.queryTinodeContacts(query).collect(TinodeContactsCollector<Unit>(this@InviteContactsUseCase))
        }
    }

    fun getPhoneContactsFlow(): Flow<PagingData<AnyListItem>> {
        return phoneContactsFlow
    }

    /**
     * Unlike the Tinode search, this runs in the caller's scope, which also holds the cachedIn
     * cache.
     */
    fun searchPhoneContacts(query: String, scope: CoroutineScope) {
        phoneContactPaginationParams.query = query
        phoneContactPaginationParams.pageNumber = 1
        phoneContactsJob?.cancel()
        phoneContactsJob = scope.launch {
            // Each new Tinode contact list restarts paging, and flatMapLatest cancels the current
            // pager flow when the next list arrives.
            tinodeRepo.allTinodeContacts
                .map { converters.fromTinodeContacts(it) }
                .flatMapLatest { tinodeContacts ->
                    TinodeContactPagingFlow(
                        Pager(
                            PagingConfig(pageSize = 20),
                            pagingSourceFactory = PhoneContactsPagingSource(this@InviteContactsUseCase)
                        ).flow,
                        tinodeContacts
                    )
                }
                .cachedIn(scope)
                .collect {
                    // Waits here until the flow from getPhoneContactsFlow is collected.
                    phoneContactsChannel.send(it)
                }
        }
    }

    fun getInvitedContacts(): Flow<List<Int>> = session.invitedContactIds

    fun addInvitedContact(contactId: Int) = session.addInvitedContact(contactId)
}
