/*
 * Shows the device's phone contacts in a searchable, paged list and sends an invite message to a
 * picked contact through the view model. onViewCreated runs setupUi to wire the toolbar, the
 * debounced search, and the header and contact adapters, then bind to subscribe to the view
 * model's invited ids, one-off events, connectivity and contacts. Contacts are collected only
 * while contacts permission is held; syncContacts requests that permission and collects contacts
 * once it is granted. A NavigateToChat event goes to an inner overlay host when that host has a
 * navigator; otherwise the SDK host's navigator pops back and may open the chat.
 */
package io.melsator.sdk.invitecontacts

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.paging.PagingData
import androidx.recyclerview.widget.ConcatAdapter
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.scrollHideBehavior
import io.melsator.common.extensions.setOnTapListener
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRShowLoading
import io.melsator.common.permissions.PermissionManager
import io.melsator.common.utils.PermissionsUtil
import io.melsator.common.utils.ShareUtil
import io.melsator.common.views.LayoutAdapter
import io.melsator.common.views.SLRDebounceTextWatcher
import io.melsator.common.views.SLREmptySyncView
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.base.findInnerOverlayHost
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.base.uiScope
import io.melsator.sdk.databinding.SlrFragmentInvitecontactsBinding
import io.melsator.sdk.messaging.chat.NavigateToChat
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.PermissionType
import io.melsator.sdk.model.contact.InviteContactsFrom
import io.melsator.sdk.model.contact.PhoneContact
import io.melsator.sdk.model.invites.AnyListItem
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setToolbarTitle
import io.melsator.sdk.usecases.InviteTemplate
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class InviteContactsFragment : OverlayFragment(
    R.layout.slr_fragment_invitecontacts,
    SlrFragmentInvitecontactsBinding::bind
) {

    /**
     * The default lambda reaches the parent's parent; requireParentFragment throws
     * IllegalStateException if either level has no parent fragment.
     */
    var ownerProducer: () -> Fragment = { requireParentFragment().requireParentFragment() }

    private val permissionManager = PermissionManager.from(this)

    internal val viewModel: InviteContactsViewModel by viewModel<InviteContactsViewModel>()
    /**
     * Created with the fragment, so it outlives each view; onDestroyView detaches it from the
     * RecyclerView. Row clicks go to inviteContact.
     */
    private val contactsAdapter = InvitePhoneAdapter {
        inviteContact(it)
    }

    private val args: InviteContactsFragmentArgs by navArgs()

    /**
     * Casts the base class's binding, so it is valid only between view creation and onDestroyView.
     */
    private val binding: SlrFragmentInvitecontactsBinding
        get() = viewBinding as SlrFragmentInvitecontactsBinding

    private fun bind() {
        // Passes the invited ids into the adapter so it can render those rows differently.
        viewModel.invitedContactIds.collectWhenResumed { setInvitedContacts(it) }

        viewModel.viewEvents.collectWhenResumed { event ->
            when (event) {
                is ShareInviteMessage -> shareInviteMessage(event.message)
                is SLRShowLoading -> showLoader(event.isLoading)
                is SLRShowError -> showError(event.message)

                is NavigateToChat -> {
                    val chatId = event.chatId
                    val continueActionId = args.continueActionId
                    val topicId = args.topicId

                    // With an inner host, the event is forwarded and the overlay is hidden;
                    // returning skips the SDK host path. If that host has no innerNavigator, the
                    // code falls through to the SDK host as well.
                    findInnerOverlayHost()?.let { innerOverlayHost ->

                        innerOverlayHost.sendEvent(event)

                        // the inner overlay handles the chat itself
                        innerOverlayHost.innerNavigator?.let { navController ->

                            navController.showOverlay(false)
                            return@collectWhenResumed
                        }
                    }

                    findSdkHost()?.navigator?.let { navController ->

                        if (continueActionId != Menu.NONE) {
                            navController.popBackStack(continueActionId, false)
                        } else {
                            navController.popBackStack()
                        }

                        // When chatId equals the topicId argument, no chat screen is pushed and
                        // only the pop takes effect.
                        if (chatId != topicId) {
                            navController.navigate(MainNavGraphDirections.actionChat(chatId))
                        }
                    }
                }
            }
        }

        // Losing the connection closes this screen.
        viewModel.networkConnection.collectWhenStarted { isConnected ->
            if (!isConnected) navigateBack()
        }

        // Covers the case where permission was already granted before the screen opened.
        collectContacts()

    }

    @SuppressLint("ClickableViewAccessibility", "ResourceType")
    private fun setupUi() {

        val uiScope = uiScope

        val binding = binding

        val type = args.from

        setToolbarTitle(
            when (type) {
                InviteContactsFrom.CHAT -> R.string.slr_chat_share_link
                else -> R.string.slr_whoiswatching_share_link
            }
        )

        binding.toolbar.toolbarAction.setOnClickListener { navigateBack() }

        val searchBlock = binding.slSearchContainer

        val slSearchET = searchBlock.slSearchET
        // Clearing the field sends the empty query right away; the text watcher still fires later,
        // after its debounce.
        searchBlock.slSearchCancelBtn.setOnClickListener {
            slSearchET.text = null
            viewModel.searchContacts(slSearchET.text.toString())
            viewModel.triggerInteractionEvent()
        }

        // Posted so that layout has run; before layout, the search block height would read as 0.
        slSearchET.post {

            val searchBlockHeight = searchBlock.slSearchBlock.height.toFloat()

            binding.slInviteContactsRV.scrollHideBehavior(
                searchBlock.slSearchBlock,
                viewHeightMin = searchBlockHeight,
                hideOnInit = slSearchET.text.isNullOrEmpty(),
                lifecycleCoroutineScope = uiScope,
                bottomSheetBehavior = (findInnerOverlayHost()?.innerNavigator ?: findSdkHost()?.navigator)?.sheetBehavior
            ).apply {
                // Hiding of the search block is conditioned on the behaviour's own
                // isFirstItemVisible.
                predicate = { this.isFirstItemVisible }
            }

            // Waits 300 ms after typing stops. The query is read from the field when the watcher
            // fires, and the cancel button shows only while there is text.
            slSearchET.addTextChangedListener(
                SLRDebounceTextWatcher(
                    300,
                    uiScope
                ) {
                    viewModel.searchContacts(slSearchET.text.toString())
                    searchBlock.slSearchCancelBtn.visibleIf(!slSearchET.text.isNullOrEmpty())
                }
            )
        }

        slSearchET.setOnTapListener { viewModel.triggerInteractionEvent() }

        slSearchET.setOnFocusChangeListener { view, hasFocus -> if (!hasFocus) view.hideKeyboard() }

        // The header's bind action receives this fragment, so header controls can call
        // syncContacts and invite.
        val header = LayoutAdapter(R.layout.slr_invite_contacts_header).also { adapter ->
            adapter.onBind = InviteHeaderAction(this)
        }

        binding.slInviteContactsRV.adapter = ConcatAdapter(header, contactsAdapter)

        // ACTION_UP clears search focus, which hides the keyboard. Returning false leaves
        // scrolling and row clicks to the list.
        binding.slInviteContactsRV.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_UP)
                slSearchET.clearFocus()
            false
        }

        // Adds 72 dp of bottom padding, converted to pixels.
        binding.slInviteContactsRV.setPadding(
            binding.slInviteContactsRV.paddingLeft,
            binding.slInviteContactsRV.paddingTop,
            binding.slInviteContactsRV.paddingRight,
            72.0f.dp
        )
    }

    /**
     * One flag drives both the sync button and the message.
     */
    internal fun visibleEmptyView(emptyView: SLREmptySyncView, visible: Boolean) {
        emptyView.syncButtonVisibility(visible)
        emptyView.messageVisibility(visible)
    }

    /**
     * If permission is granted, the callback runs before contacts are collected. If it is denied,
     * an interaction event and an address-book permission-not-provided event are reported.
     */
    internal fun syncContacts(callback: () -> Unit) =
        PermissionsUtil.requestContactsPermission(permissionManager, this, {
            callback()
            collectContacts()
        }, {
            viewModel.triggerInteractionEvent()
            viewModel.triggerPermissionEvent(
                PermissionType.ADDRESS_BOOK,
                CommonKind.PERMISSION_NOT_PROVIDED
            )
        })

    /**
     * Without permission nothing is collected and the list stays empty; null emissions are
     * skipped.
     */
    internal fun collectContacts() {
        if (PermissionsUtil.hasContactsPermission(requireContext()))
            viewModel.phoneContacts.collectWhenStarted { data ->
                if (data != null) setContacts(data)
            }
    }

    private fun setInvitedContacts(invitedIds: Set<Int>) {
        contactsAdapter.invitedContacts = invitedIds
    }

    /**
     * submitData is tied to the fragment lifecycle, so the paging submission stops when that
     * lifecycle is destroyed.
     */
    private fun setContacts(contacts: PagingData<AnyListItem>) =
        contactsAdapter.submitData(lifecycle, contacts)

    /**
     * A contact with exactly one number is marked invited and shared at once. Any other count,
     * including zero, goes to the picker dialog.
     */
    private fun inviteContact(contact: PhoneContact) =
        if (contact.phoneNumbers.size == 1) {
            viewModel.addInvitedContact(contact)

            invite(
                InviteTemplate(
                    value = getString(getInviteMessageRes()),
                    phoneNumber = contact.phoneNumbers.first()
                )
            )
        } else {
            showShareDialog(contact)
        }

    private fun showShareDialog(contact: PhoneContact) {
        // index selects which entry of phoneNumbers is shared. The contact is marked invited only
        // after a pick.
        ShareUtil.showPhonePickerShareDialog(requireContext(), contact) { dialog, index ->
            dialog.dismiss()

            viewModel.addInvitedContact(contact)

            invite(
                InviteTemplate(
                    value = getString(getInviteMessageRes()),
                    phoneNumber = contact.phoneNumbers[index]
                )
            )
        }
    }

    /**
     * The topicId and source arguments travel with the template to the view model.
     */
    internal fun invite(template: InviteTemplate) = viewModel.share(template, args.topicId, args.from)

    private fun navigateBack() {
        (findInnerOverlayHost()?.innerNavigator ?: findSdkHost()?.navigator)?.popBackStack()
    }

    /**
     * The when expression covers both enum values with no else branch, so adding a value breaks
     * compilation here until it is mapped.
     */
    internal fun getInviteMessageRes() = when (args.from) {
        InviteContactsFrom.CHAT -> R.string.slr_invite_messaging_template
        InviteContactsFrom.WHO_IS_WATCHING -> R.string.slr_invite_whos_watching_template
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapters must be set before bind starts delivering invited ids and paging data.
        setupUi()
        bind()
    }

    override fun onDestroyView() {
        // Clears the listeners and the adapter, since the adapter outlives the view.
        with(binding.slInviteContactsRV) {
            clearOnScrollListeners()
            setOnTouchListener(null)
            adapter = null
        }
        super.onDestroyView()
    }

    override fun onBackPressed(view: View?) = navigateBack()

    override fun onResume() {
        super.onResume()
        // Checked again on each resume, so granting permission elsewhere reveals search when the
        // user returns.
        binding.slSearchContainer.root.visibleIf(
            PermissionsUtil.hasContactsPermission(requireContext())
        )
    }
}
