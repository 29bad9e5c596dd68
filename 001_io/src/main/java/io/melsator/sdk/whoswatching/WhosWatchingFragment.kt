/*
 * Shows the who's-watching screen: one RecyclerView stacks a header, active watch parties, online
 * and offline friends and invitable phone contacts, alongside a debounced search box, an empty
 * state and start buttons. onViewCreated first runs setupUI, which wires the adapters, listeners
 * and inner overlay navigator. It then runs bind, which collects flows from the
 * WhosWatchingViewModel, InviteContactsViewModel and InnerOverlayHostViewModel into those views,
 * and finally initializes the navigator's state. Each search query goes to both the friends and
 * the invite view models, and list taps and view events lead to chat, watch party or invite
 * navigation. Scroll position and keyboard visibility are kept in the saved-state bundle, and
 * onDestroyView drops the view-bound references.
 */
package io.melsator.sdk.whoswatching

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.defaultActionListener
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.isKeyboardVisible
import io.melsator.common.extensions.keyboardIsVisible
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.scrollHideBehavior
import io.melsator.common.extensions.setInputKeyboardEventListener
import io.melsator.common.extensions.setOnTapListener
import io.melsator.common.extensions.showKeyboard
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRViewEvent
import io.melsator.common.permissions.PermissionManager
import io.melsator.common.utils.PermissionsUtil
import io.melsator.common.utils.ShareUtil
import io.melsator.common.views.LayoutAdapter
import io.melsator.common.views.SLRDebounceTextWatcher
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.base.InnerOverlayHost
import io.melsator.sdk.base.InnerOverlayNavigator
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.base.resoleAttributeResId
import io.melsator.sdk.base.uiScope
import io.melsator.sdk.calls.call.NavigateToWatchParty
import io.melsator.sdk.calls.call.openWatchParty
import io.melsator.sdk.calls.recent.WatchPartiesAdapter
import io.melsator.sdk.databinding.SlrFragmentWhoswatchingBinding
import io.melsator.sdk.databinding.SlrLayoutInnerOverlayBinding
import io.melsator.sdk.invitecontacts.InviteContactsViewModel
import io.melsator.sdk.invitecontacts.InvitePhoneAdapter
import io.melsator.sdk.invitecontacts.ShareInviteMessage
import io.melsator.sdk.invitecontacts.shareInviteMessage
import io.melsator.sdk.messaging.chat.ChatFragmentArgs
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.PermissionType
import io.melsator.sdk.model.contact.InviteContactsFrom
import io.melsator.sdk.model.contact.PhoneContact
import io.melsator.sdk.model.invites.AnyListItem
import io.melsator.sdk.model.invites.Category
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.overlay.InnerOverlayHostViewModel
import io.melsator.sdk.overlay.InnerOverlayNavigatorImpl
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import io.melsator.sdk.usecases.InviteTemplate
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

private const val ARG_SCROLL_STATE = "scrollState"

private const val ARG_KEYBOARD_VISIBLE = "keyboard_visible"

internal class WhosWatchingFragment :
    OverlayFragment(R.layout.slr_fragment_whoswatching, SlrFragmentWhoswatchingBinding::bind),
    InnerOverlayHost {

    private val binding: SlrFragmentWhoswatchingBinding
        get() = viewBinding as SlrFragmentWhoswatchingBinding

    /**
     * All three are resolved through Koin and are scoped to the fragment, so they outlive any
     * single view; their flows are collected in bind.
     */
    internal val viewModel: WhosWatchingViewModel by viewModel()
    internal val inviteViewModel: InviteContactsViewModel by viewModel()
    private val innerOverlayHostViewModel: InnerOverlayHostViewModel by viewModel()

    private val permissionManager = PermissionManager.from(this)

    /**
     * The adapters are lazy and owned by the fragment, so the same instances are attached to each
     * new view; onDestroyView detaches them from the RecyclerView.
     */
    private val inviteContactsAdapter: InvitePhoneAdapter by lazy {
        InvitePhoneAdapter(::inviteContact)
    }
    private val activeWatchPartyAdapter: WatchPartiesAdapter by lazy {
        WatchPartiesAdapter(wpListener)
    }
    private val tinodeContactsAdapter: TinodeContactsAdapter by lazy {
        TinodeContactsAdapter(contactsListener, session)
    }
    private val headerAdapter = LayoutAdapter(R.layout.slr_item_ww_header)

    /**
     * Set in setupUI and read by onSaveInstanceState; once onDestroyView clears it, no scroll
     * state is saved.
     */
    internal var contactsLayoutManager: LinearLayoutManager? = null
    /**
     * Header views, nulled in onDestroyView; setEmptyStatusMessage skips them while they are null.
     */
    internal var noFriendsTextView: TextView? = null
    internal var friendsTitleView: TextView? = null
    internal var shareLinkIcon: View? = null

    /**
     * Non-null only between setupUI and onDestroyView, and exposed as innerNavigator, so the
     * detail tap in wpListener does nothing outside that window.
     */
    private var innerNavigatorImpl: InnerOverlayNavigatorImpl? = null

    /**
     * Both actions use the contact's chatUserId: one opens a watch party with a list holding only
     * that user, the other opens a chat with that user.
     */
    private val contactsListener = object : TinodeContactsAdapter.Listener {
        override fun onWatchPartyClick(contact: TinodeContact) {
            viewModel.openWp(listOf(contact.chatUserId))
        }

        override fun onChatClick(contact: TinodeContact) {
            viewModel.openChat(contact.chatUserId)
        }
    }

    /**
     * Tapping a row opens the party's details inside the inner overlay, while the join button
     * opens the party itself.
     */
    private val wpListener = object : WatchPartiesAdapter.Listener {
        override fun onWatchPartyClick(chatId: String) {
            innerNavigatorImpl?.navigate(MainNavGraphDirections.actionWatchPartyDetails(chatId))
        }

        override fun onWatchPartyJoinClick(chatId: String) {
            openWatchParty(chatId)
        }
    }

    private fun bind() {
        // combine emits once both flows have a value and again whenever either emits, so friends
        // and phone contacts are laid out together.
        collectWhenStarted(
            viewModel.tinodeContacts.combine(inviteViewModel.phoneContacts) { p, q ->
                Pair(p, q)
            }
        ) { (p, q) ->
            val onlineContacts = p.filter { it.online }
            val offlineContacts = p.filter { !it.online }
            val items = mutableListOf<AnyListItem>()
            if (onlineContacts.isNotEmpty()) {
                items += Category(getString(R.string.slr_online_friends))
                items += onlineContacts
            }
            if (offlineContacts.isNotEmpty()) {
                items += Category(getString(R.string.slr_offline_friends))
                items += offlineContacts
            }
            tinodeContactsAdapter.setItems(items)
            // Phone contacts are submitted only while the contacts permission is held; without it
            // the invite section keeps whatever it last showed.
            if (PermissionsUtil.hasContactsPermission(requireContext())) {
                setPhoneContacts(q)
            }
            // Only friends count as contacts here, not phone contacts.
            setEmptyStatusMessage(items.isNotEmpty())
        }

        collectWhenStarted(viewModel.active) {
            activeWatchPartyAdapter.setData(it)
        }
        collectWhenStarted(viewModel.showWelcomeDialog) {
            binding.slWelcomeDialog.visibleIf(it)
        }
        collectWhenStarted(inviteViewModel.invitedContactIds) {
            inviteContactsAdapter.invitedContacts = it
        }

        // A watch-party topic opens the party directly; any other topic hides the keyboard and
        // opens the chat screen with the topic id.
        collectWhenResumed(viewModel.viewEvents) { event ->
            when (event) {
                is SLRShowError -> showError(event.message)
                is ShareInviteMessage -> shareInviteMessage(event.message)
                is NavigateToTopic -> {
                    if (event.isWPTopic) {
                        openWatchParty(event.topicId, true)
                    } else {
                        view?.hideKeyboard()
                        findSdkHost()?.navigator?.navigate(
                            R.id.fragmentChat,
                            ChatFragmentArgs(event.topicId).toBundle()
                        )
                    }
                }
            }
        }

        // Events sent through sendEvent come back here; only NavigateToWatchParty is acted on.
        collectWhenResumed(innerOverlayHostViewModel.viewEvents) { event ->
            if (event is NavigateToWatchParty) {
                openWatchParty(event.topicId, event.isCreating)
            }
        }

        collectWhenStarted(viewModel.isLoading) {
            showProgressCircle(it)
        }
    }

    /**
     * Decides which of the search field, empty view and list are shown, from hasContacts, the
     * current query and the contacts permission.
     */
    private fun setEmptyStatusMessage(hasContacts: Boolean) {
        // The search field stays visible while a query is typed even if it matches nothing, so the
        // user can still clear it.
        binding.slSearchContainer.slSearchET.visibleIf(
            binding.slSearchContainer.slSearchET.text.isNullOrEmpty().not() || hasContacts || PermissionsUtil.hasContactsPermission(
                requireContext()
            )
        )

        // True when contacts can be read, or when the phone-contacts UI is turned off.
        val contactTabEnabled =
            PermissionsUtil.hasContactsPermission(requireContext()) || !session.isPhoneContactsUiEnabled

        // The empty view offers syncing contacts, so it only shows while the permission is still missing
        val emptyStatus =
            !hasContacts && binding.slSearchContainer.slSearchET.text.isNullOrEmpty() && !contactTabEnabled
        // Example: no friends, an empty query, a missing permission and the phone-contacts UI
        // enabled give emptyStatus true; granting the permission flips contactTabEnabled and shows
        // the list instead.
        binding.slEmptyViewContainer.visibleIf(
            emptyStatus
        )
        binding.slRV.visibleIf(emptyStatus.not())

        // The start buttons show only while the keyboard is hidden.
        setStartButtonsVisibility(!requireActivity().isKeyboardVisible())

        // Read before posting, so the header reflects the query at call time rather than when the
        // post runs.
        val isSearchEmpty = binding.slSearchContainer.slSearchET.text.isNullOrEmpty()
        // Runs after pending layout; header views that are still null are skipped. With no friends
        // and an empty query, the hint and title show and the share icon takes the themed color,
        // otherwise translucent white.
        binding.root.post {
            noFriendsTextView?.visibleIf(!hasContacts && isSearchEmpty)
            friendsTitleView?.visibleIf(!hasContacts && isSearchEmpty)
            val color = if (!hasContacts && isSearchEmpty) resoleAttributeResId(R.attr.slrShareInviteLinkIconColor) else R.color.slr_white_alpha_20
            shareLinkIcon?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), color))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupUI(savedInstanceState: Bundle?) {
        // A local copy avoids repeating the cast in the binding getter throughout setup.
        val binding = binding

        // The title comes from the theme attribute, falling back to the default string.
        setupToolbarWithNavController(
            titleRes = binding.root.context.resoleAttributeResId(R.attr.slrToolbarTitle, R.string.slr_whoiswatching_empty_title),
            navIconResource = R.drawable.slr_ic_ww_nav_icon
        )

        binding.slWelcomeDialog.setOnClickListener {
            viewModel.hideWelcomeDialog()
        }

        headerAdapter.onBind = FriendsHeaderBinder(this)

        // The navigator binds the inner-overlay views inside this layout to the overlay state; its
        // state is initialized only after bind, in onViewCreated.
        innerNavigatorImpl = InnerOverlayNavigatorImpl(this, SlrLayoutInnerOverlayBinding.bind(binding.root), innerOverlayHostViewModel.state, viewModel)

        binding.slrStartWatchPartyBtn.setOnClickListener {
            viewModel.openWp()
        }

        // Passes this fragment's id as continueActionId and CHAT as the origin.
        binding.slrStartMessagingBtn.setOnClickListener {
            findSdkHost()?.navigator?.navigate(
                WhosWatchingFragmentDirections.actionFragmentWhosWatchingToFragmentSendMessage(
                    R.id.fragmentWhosWatching, InviteContactsFrom.CHAT
                )
            )
        }

        contactsLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        binding.slRV.layoutManager = contactsLayoutManager
        // Sections appear on screen in adapter order: header, active watch parties, friends, then
        // invitable phone contacts.
        binding.slRV.adapter =
            ConcatAdapter(
                headerAdapter,
                activeWatchPartyAdapter,
                tinodeContactsAdapter,
                inviteContactsAdapter
            )
        // A zero change duration swaps updated rows without the default cross-fade, for example
        // when invited flags change.
        binding.slRV.itemAnimator = DefaultItemAnimator().apply { changeDuration = 0 }
        // The key must match the one written in onSaveInstanceState; the restore is launched on
        // uiScope rather than done inline.
        savedInstanceState?.getParcelable<Parcelable>("scrollState")?.let {
            uiScope.launch {
                contactsLayoutManager?.onRestoreInstanceState(it)
            }
        }

        binding.slSearchContainer.apply {
            // Clearing the field immediately searches friends with an empty string.
            slSearchCancelBtn.setOnClickListener {
                slSearchET.setText(null)
                viewModel.searchContacts(slSearchET.text.toString())
                viewModel.triggerInteractionEvent()
            }

            // Posted so that the search block has been measured, because its height feeds the
            // scroll-hide behaviour; the guard stops the work if the view was destroyed first.
            slSearchET.post {
                if (!canUseBinding) return@post
                // The key must match the one written in onSaveInstanceState.
                if (savedInstanceState?.getBoolean("keyboard_visible", false) == true) {
                    slSearchET.showKeyboard()
                }
                slSearchCancelBtn.visibleIf(!slSearchET.text.isNullOrEmpty())
                val listener = binding.slRV.scrollHideBehavior(
                    slSearchBlock,
                    slSearchBlock.height.toFloat(),
                    slSearchET.text.isNullOrEmpty(),
                    uiScope,
                    findSdkHost()?.navigator?.sheetBehavior
                )
                // The predicate reads the listener's own first-item flag, so the scroll hide
                // behaviour only reacts while the list is at its top.
                listener.predicate = { listener.isFirstItemVisible }
                // Typing is debounced by 300 ms; the same query then goes to both view models, and
                // the cancel button shows only for a non-empty query.
                slSearchET.addTextChangedListener(SLRDebounceTextWatcher(300, uiScope) {
                    val query = slSearchET.text.toString()
                    slSearchCancelBtn.visibleIf(query.isNotEmpty())
                    viewModel.searchContacts(query)
                    inviteViewModel.searchContacts(query)
                })
            }

            slSearchET.setOnTapListener {
                viewModel.triggerInteractionEvent()
            }

            slSearchET.defaultActionListener {
                view?.hideKeyboard()
            }

            // Only the latest keyboard change is applied: the previous job is cancelled before a
            // new one toggles the start buttons.
            setInputKeyboardEventListener(isResizable = true) { isVisible ->
                hideStartButtonsJob?.cancel()
                hideStartButtonsJob = uiScope.launch {
                    setStartButtonsVisibility(!isVisible)
                }
            }

            // A query already in the field, such as text restored after recreation, is searched
            // again at once so the lists match it.
            val query = slSearchET.text.toString()
            if (query.isNotEmpty()) {
                viewModel.searchContacts(slSearchET.text.toString())
                inviteViewModel.searchContacts(slSearchET.text.toString())
                slSearchET.isFocusable = true
            }
        }

        binding.slEmptyView.apply {
            // The sync button follows the phone-contacts UI flag; invite goes through the
            // permission check, while sync opens invite contacts directly.
            setSyncButtonVisibility(session.isPhoneContactsUiEnabled)
            setOnInviteButtonClickListener { addFromContacts() }
            setOnSyncButtonClickListener { navigateToInviteContacts() }
        }

        // Without watch parties, the messaging button is anchored to the parent start; -1 clears
        // its old start-to-end constraint.
        if (!session.isWpEnabled) {
            binding.slrStartWatchPartyBtn.gone()

            binding.slrStartMessagingBtn.run {
                updateLayoutParams<ConstraintLayout.LayoutParams> {
                    marginStart = resources.getDimensionPixelSize(R.dimen.slr_horizontal_margin)
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    startToEnd = -1
                }
            }
        }
    }

    /**
     * Holds the latest keyboard-driven visibility update and is replaced on each keyboard event.
     */
    internal var hideStartButtonsJob: Job? = null

    internal fun setStartButtonsVisibility(visibility: Boolean) {
        binding.slStartButtonsContainer.visibleIf(visibility)
    }

    /**
     * Submits after a 200 ms delay. insertSeparators adds the invite header only before the first
     * item (before null, after present), so empty data gets no header.
     */
    private fun setPhoneContacts(pagedList: PagingData<AnyListItem>) {
        uiScope.launch {
            delay(200)
            inviteContactsAdapter.submitData(pagedList.insertSeparators { before, after ->
                if (before == null && after != null) Category(getString(R.string.slr_invite_contacts)) else null
            })
        }
    }

    /**
     * With the permission, refreshes friends, resets the invite search to an empty query and opens
     * invite contacts. Otherwise it requests the permission; a grant opens invite contacts and
     * records PERMISSION_PROVIDED, and a denial records an interaction and
     * PERMISSION_NOT_PROVIDED.
     */
    internal fun addFromContacts() {
        if (PermissionsUtil.hasContactsPermission(requireContext())) {
            viewModel.refresh()
            inviteViewModel.searchContacts("")
            navigateToInviteContacts()
        } else {
            PermissionsUtil.requestContactsPermission(permissionManager = permissionManager,
                fragment = this,
                onGranted = {
                    navigateToInviteContacts()
                    viewModel.triggerPermissionEvent(
                        PermissionType.ADDRESS_BOOK,
                        CommonKind.PERMISSION_PROVIDED
                    )
                },
                onDeny = {
                    viewModel.triggerInteractionEvent()
                    viewModel.triggerPermissionEvent(
                        PermissionType.ADDRESS_BOOK,
                        CommonKind.PERMISSION_NOT_PROVIDED
                    )
                })
        }
    }

    /**
     * Passes this fragment's id as continueActionId and WHO_IS_WATCHING as the origin.
     */
    internal fun navigateToInviteContacts() {
        findSdkHost()?.navigator?.navigate(
            MainNavGraphDirections.actionInviteContacts(
                R.id.fragmentWhosWatching,
                InviteContactsFrom.WHO_IS_WATCHING
            )
        )
    }

    /**
     * Null before setupUI and after onDestroyView.
     */
    override val innerNavigator: InnerOverlayNavigator?
        get() = innerNavigatorImpl

    /**
     * Routed through the overlay view model, so the collector set up in bind receives the event.
     */
    override fun sendEvent(event: SLRViewEvent) {
        innerOverlayHostViewModel.sendEvent(event)
    }

    /**
     * Detaches the listeners and the adapter, so the fragment-owned adapters no longer reference
     * the old RecyclerView; the navigator is released before super and the header views are
     * cleared after it.
     */
    override fun onDestroyView() {
        binding.slRV.apply {
            clearOnScrollListeners()
            setOnTouchListener(null)
            adapter = null
        }
        contactsLayoutManager = null
        with(innerNavigatorImpl) {
            this?.release()
            innerNavigatorImpl = null
        }
        super.onDestroyView()
        noFriendsTextView = null
        friendsTitleView = null
        shareLinkIcon = null
    }

    /**
     * setupUI comes first because bind renders into the adapters and views it sets up; initState
     * runs once the collectors are in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI(getSavedInstanceState(savedInstanceState))
        bind()
        innerNavigatorImpl?.initState()
    }

    /**
     * setupUI reads both values back; no scroll state is stored after contactsLayoutManager is
     * cleared, and the keyboard flag is stored only while a view exists.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        contactsLayoutManager?.onSaveInstanceState()?.let {
            outState.putParcelable("scrollState", it)
        }
        view?.let {
            outState.putBoolean("keyboard_visible", it.keyboardIsVisible())
        }
    }

    /**
     * A contact with exactly one number is marked invited and shared at once; zero or several
     * numbers open the picker dialog instead.
     */
    internal fun inviteContact(contact: PhoneContact) {
        if (contact.phoneNumbers.size == 1) {
            inviteViewModel.addInvitedContact(contact)
            share(contact.phoneNumbers.first())
        } else {
            showShareDialog(contact)
        }
    }

    /**
     * The contact is marked invited only when a number is picked, and that number at the chosen
     * index is shared.
     */
    private fun showShareDialog(contact: PhoneContact) {
        ShareUtil.showPhonePickerShareDialog(
            context = requireContext(),
            contact = contact,
            listener = { dialog, index ->
                dialog.dismiss()
                inviteViewModel.addInvitedContact(contact)
                share(contact.phoneNumbers[index])
            }
        )
    }

    /**
     * Records an interaction, then asks the view model to share the invite template; a null
     * phoneNumber leaves the recipient unset.
     */
    internal fun share(phoneNumber: String? = null) {
        viewModel.triggerInteractionEvent()

        viewModel.share(
            InviteTemplate(
                value = requireContext().getString(R.string.slr_invite_whos_watching_template),
                phoneNumber = phoneNumber
            )
        )
    }
}
