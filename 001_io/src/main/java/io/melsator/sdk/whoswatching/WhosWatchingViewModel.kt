/*
 * Backs the who's-watching screen by holding a State and exposing parts of it as flows. The init
 * block starts the collectors. Contact search results arrive through the contacts use case's flow,
 * with newly online contacts placed first. Client settings changes re-run the search with the
 * stored query. Watch parties are collected by WatchPartyCollector. User actions such as share,
 * openWp and openChat set isLoading, call a use case, act on its result and then clear isLoading.
 */
package io.melsator.sdk.whoswatching

import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.session.PromoSession
import io.melsator.common.session.Session
import io.melsator.sdk.calls.recent.Item
import io.melsator.sdk.model.analytics.AnalyticNotificationType
import io.melsator.sdk.model.analytics.CommonCategory
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.analytics.InvitationCategory
import io.melsator.sdk.model.analytics.InvitationFrom
import io.melsator.sdk.model.analytics.NotificationKind
import io.melsator.sdk.model.analytics.PermissionType
import io.melsator.sdk.model.analytics.PollSource
import io.melsator.sdk.model.analytics.TopicSubType
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.analytics.WaveCategory
import io.melsator.sdk.model.sdksettings.AnalyticsVersion
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.usecases.InviteContactsUseCase
import io.melsator.sdk.usecases.InviteTemplate
import io.melsator.sdk.usecases.InviteUseCase
import io.melsator.sdk.usecases.TopicInviteUseCase
import io.melsator.sdk.usecases.WatchPartyUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Maps the chat fields one to one onto the UI model.
 */
fun TinodeContact.toUI(): TinodeContactUI =
    TinodeContactUI(
        id = this.chatUserId,
        name = this.chatName,
        online = this.online,
        photo = this.photoData,
    )

/**
 * Implements AnalyticsRepo by delegating to analyticsRepo, so analytics calls made on the
 * ViewModel are forwarded there.
 */
internal class WhosWatchingViewModel(
    internal val session: Session,
    private val invitesContactUC: InviteContactsUseCase,
    private val inviteUseCase: InviteUseCase,
    private val analyticsRepo: AnalyticsRepo,
    private val watchPartyUseCase: WatchPartyUseCase,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
    private val chatInviteUseCase: TopicInviteUseCase,
    private val tinodeContactRepo: TinodeContactRepo,
    internal val context: Context,
    promoSession: PromoSession,
) : SLRViewModel<State>(State(), dispatcherProvider), AnalyticsRepo by analyticsRepo {

    val isLoading: Flow<Boolean> = stateSlice { isLoading }
    // filterNotNull means nothing is emitted until the contacts are first loaded.
    val tinodeContacts: Flow<List<TinodeContact>> = stateSlice { tinodeContacts }.filterNotNull()
    val active: Flow<List<Item>> = stateSlice { active }.filterNotNull()
    val showWelcomeDialog: Flow<Boolean> = stateSlice { showWelcomeDialog }

    init {
        viewModelScope.launch {
            // distinctUntilChanged skips repeated equal settings values, so only a real change
            // triggers refresh.
            session.clientSettingsChangeListener
                .distinctUntilChanged()
                .collect { refresh() }
        }

        // Starts an initial search with an empty query. searchQuery in State is not updated here.
        viewModelScope.launch { searchTinodeContacts("") }

        viewModelScope.launch {
            // contacts that came online are marked as viewed once the screen is opened
            val newContactsOnline = tinodeContactRepo.observeNewContactsOnline().first()
            tinodeContactRepo.setViewedNewContacts(newContactsOnline)
            // Results of every search call arrive through this flow, not as return values.
            invitesContactUC.tinodeContactsFlow.collect { contacts ->
                updateState {
                    // true sorts above false, and the sort is stable. For example, with [A, B, C]
                    // where only B is new, the result is [B, A, C].
                    copy(tinodeContacts = contacts.sortedByDescending { it.chatUserId in newContactsOnline })
                }
            }
        }

        viewModelScope.launch(dispatcherProvider.default) {
            // Runs on the default dispatcher, and every emission is handed to the collector.
            watchPartyUseCase.observeWatchParties(true).collect(WatchPartyCollector(this@WhosWatchingViewModel))
        }

        // The flag is set right after the dialog is requested, so only the first visit shows it.
        if (!promoSession.isWhosWatchingAccessed) {
            updateState { copy(showWelcomeDialog = true) }
            promoSession.isWhosWatchingAccessed = true
        }
    }


    // Leaves the promo flag untouched.
    fun hideWelcomeDialog() = updateState { copy(showWelcomeDialog = false) }

    fun searchContacts(query: String) {
        // The query is stored so that refresh can re-run it later.
        updateState { copy(searchQuery = query) }
        searchTinodeContacts(query)
    }

    internal fun searchTinodeContacts(query: String) {
        invitesContactUC.searchTinodeContacts(query = query)
    }

    // Repeats the last query given to searchContacts, with results arriving through
    // tinodeContactsFlow.
    fun refresh() {
        invitesContactUC.searchTinodeContacts(query = currentState.searchQuery)
    }

    fun share(inviteTemplate: InviteTemplate) {
        viewModelScope.launch {
            updateState { copy(isLoading = true) }

            // startActivity is called on the stored Context, which may not be an Activity, hence
            // FLAG_ACTIVITY_NEW_TASK.
            inviteUseCase.getInviteMessage(template = inviteTemplate).consume { message ->
                context.startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            // Receiving apps get message.value as plain text.
                            putExtra(Intent.EXTRA_TEXT, message.value)
                        },
                        null
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }

            updateState { copy(isLoading = false) }
        }
    }

    // The list is converted to a set, so duplicate ids are dropped. The default creates the party
    // with no preset users.
    fun openWp(presetContacts: List<String> = emptyList()) {
        viewModelScope.launch {
            updateState { copy(isLoading = true) }

            // Refreshes the contact search before navigating with the created result.
            chatInviteUseCase.createWp(
                userIds = presetContacts.toSet(),
            ).consume { refresh(); OpenWpNavigator(this@WhosWatchingViewModel)(it) }

            updateState { copy(isLoading = false) }
        }
    }

    fun openChat(userId: String) {
        // Uses the io dispatcher, unlike share and openWp.
        viewModelScope.launch(dispatcherProvider.io) {
            updateState { copy(isLoading = true) }

            // The type is fully qualified because the imported TopicType is the analytics one.
            chatInviteUseCase.create(
                userIds = setOf(userId),
                topicType = io.melsator.sdk.model.messaging.TopicType.CHAT,
            ).consume { refresh(); OpenChatNavigator(this@WhosWatchingViewModel)(it) }

            updateState { copy(isLoading = false) }
        }
    }

}
