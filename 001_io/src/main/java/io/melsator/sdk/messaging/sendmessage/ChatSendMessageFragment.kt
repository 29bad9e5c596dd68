/*
 * Shows an overlay screen for starting a new chat: a list of chat contacts under a "friends"
 * category row, a header with create-group and share-link actions, a search field, and empty or
 * invite states. onViewCreated runs setupUI before bind, so every listener and adapter callback is
 * in place before the view model flows begin delivering. Search text is debounced and sent to
 * viewModel.searchContacts. Results return through the tinodeContacts flow and reach
 * TinodeAdapter.setItems, which diffs them against the current rows. setEmptyViewState switches
 * visibility based on whether there are friends and whether contacts permission is granted.
 * Navigation uses the inner overlay host when there is one, and otherwise the SDK host's
 * navigator.
 */
package io.melsator.sdk.messaging.sendmessage

import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.graphics.Typeface
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.*
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.permissions.PermissionManager
import io.melsator.common.recyclerview.CategoryViewHolder
import io.melsator.common.utils.PermissionsUtil
import io.melsator.common.views.LayoutAdapter
import io.melsator.common.views.SLRDebounceTextWatcher
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.base.*
import io.melsator.sdk.databinding.SlrFragmentChatSendMessageBinding
import io.melsator.sdk.databinding.SlrItemCategoryViewBinding
import io.melsator.sdk.databinding.SlrItemInviteContactBinding
import io.melsator.sdk.databinding.SlrItemInviteContactsBinding
import io.melsator.sdk.databinding.SlrLayoutChatSendMessageHeaderBinding
import io.melsator.sdk.messaging.chat.NavigateToChat
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.PermissionType
import io.melsator.sdk.model.invites.AnyListItem
import io.melsator.sdk.model.invites.Category
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.overlay.*
import io.melsator.sdk.profile.*
import io.melsator.sdk.whoswatching.TinodeContactsDiffCallback
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ChatSendMessageFragment : OverlayFragment(
    contentLayoutId = R.layout.slr_fragment_chat_send_message,
    viewBinder = SlrFragmentChatSendMessageBinding::bind
) {

    /**
     * Created when the fragment is constructed; syncContacts uses it to request contacts
     * permission.
     */
    private val permissionManager = PermissionManager.from(this)
    private val args by navArgs<ChatSendMessageFragmentArgs>()
    internal val viewModel: ChatSendMessageViewModel by viewModel()

    internal val binding: SlrFragmentChatSendMessageBinding
        get() = viewBinding as SlrFragmentChatSendMessageBinding

    /**
     * Created lazily. A click asks the view model to open a chat by the contact's chatUserId; the
     * outcome comes back as a NavigateToChat view event handled in bind.
     */
    internal val inviteTinodeAdapter: TinodeAdapter by lazy {
        TinodeAdapter(
            onClick = { contact -> viewModel.openChat(contact.chatUserId) }
        )
    }

    /**
     * Header row holding the create-chat and share-link buttons; setEmptyViewState and showButtons
     * reach its views through headerAdapter.binding, which gives null until the row is bound.
     */
    internal val headerAdapter = LayoutAdapter(
        layoutRes = R.layout.slr_layout_chat_send_message_header
    )

    /**
     * Trailing "invite from contacts" row; setEmptyViewState sets its currentItemCount to 1 or 0
     * to show or hide it.
     */
    internal val bottomAdapter = LayoutAdapter(
        layoutRes = R.layout.slr_item_invite_contacts,
        initiallyInvisible = false
    )

    private fun bind() {
        // Launched on uiScope with filteredList = false, separately from the flow collectors
        // below.
        uiScope.launch { ChatSendMessageBindContacts(this@ChatSendMessageFragment)(filteredList = false) }
        collectWhenResumed(viewModel.contactsLoaded) { loaded ->
            if (loaded) {
                // Only runs once contacts have loaded, so the empty state is not judged from a
                // list that has not arrived yet.
                setEmptyViewState(viewModel.currentState.tinodeContacts.isNotEmpty())
            }
        }
        collectWhenResumed(viewModel.tinodeContacts) { data ->
            binding.slRV.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // An empty list wraps its content so the list shrinks; otherwise a height of 0 in
                // ConstraintLayout makes it fill its constraints.
                height = if (data.isEmpty()) {
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                } else {
                    0
                }
            }
            // Copied into an ArrayList of AnyListItem so a Category can be inserted among the
            // contacts; for example, 3 contacts become 4 items with the category at position 0.
            val mutableData = data
                .toMutableList()
                .let { list ->
                    ArrayList<AnyListItem>(list)
                }

            // An empty result gets no category row, so the adapter receives an empty list.
            if (mutableData.isNotEmpty()) {
                mutableData.add(0, Category(title = getString(R.string.slr_category_friends)))
            }

            inviteTinodeAdapter.setItems(mutableData)
        }
        collectWhenResumed(viewModel.viewEvents) { event ->
            when (event) {
                is SLRShowError -> showError(event.message)
                is NavigateToChat -> {
                    // Inside an overlay, the event is passed to the host and this overlay closes.
                    // Otherwise the chat opens on the main navigator, popping back to
                    // fragmentChats, which stays on the stack.
                    val overlayHost = findInnerOverlayHost()
                    if (overlayHost != null) {
                        overlayHost.sendEvent(event)
                        navigateBack()
                    } else {
                        findSdkHost()?.navigator?.navigate(
                            MainNavGraphDirections.actionChat(event.chatId),
                            NavOptions.Builder()
                                .setPopUpTo(R.id.fragmentChats, inclusive = false)
                                .build()
                        )
                    }
                }
            }
        }
    }

    private fun setupUI() {
        addActionToolbarIcon(R.drawable.slr_ic_chat, findSdkHost()?.currentOverlayIconUrl)
        setToolbarTitle(R.string.slr_chat_new_message)

        binding.toolbar.toolbarAction.setOnClickListener { navigateBack() }
        binding.slContainerInviteContacts.apply {
            slIcon.setImageResource(
                binding.root.context.resoleAttributeResId(
                    R.attr.slrInviteFromContactsIcon,
                    R.drawable.slr_ic_invite_from_contacts
                )
            )
            slText.setText(R.string.slr_invite_friends_from_contacts)
        }

        binding.slContainerInviteContacts.root.setOnClickListener {
            navigateToInviteContacts()
        }

        // Returns false so the touch is not consumed; only a press-down hides the keyboard.
        binding.root.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                view.hideKeyboard()
            }
            false
        }

        // The header may be bound after contacts have already loaded, so the empty state is
        // applied again here; otherwise the header parts of setEmptyViewState would have been
        // skipped while the binding was null.
        headerAdapter.onBind = { view ->
            val binding = SlrLayoutChatSendMessageHeaderBinding.bind(view)
            if (viewModel.currentState.contactsLoaded) {
                setEmptyViewState(viewModel.currentState.tinodeContacts.isNotEmpty())
            }
            binding.slCreateChat.setOnClickListener {
                navigateToGhatGroupInvite()
            }
            binding.slShareLink.apply {
                // The share-link button is shown only when the session has invites enabled.
                isVisible = session.isInvitesEnabled
            }
            binding.slShareLink.setOnClickListener {
                navigateToInviteContacts()
            }
        }

        bottomAdapter.onBind = { view ->
            val binding = SlrItemInviteContactsBinding.bind(view)
            binding.slIcon.setImageResource(
                this@ChatSendMessageFragment.binding.root.context.resoleAttributeResId(
                    R.attr.slrInviteFromContactsIcon,
                    R.drawable.slr_ic_invite_from_contacts
                )
            )
            binding.slText.setText(R.string.slr_invite_friends_from_contacts)
            view.setOnClickListener { navigateToInviteContacts() }
            view.visibleIf(session.isPhoneContactsUiEnabled)
        }

        binding.slSearchContainer.slSearchET.apply {
            this.setHint(R.string.slr_chat_search_user)
            // Cancel clears the query, brings the header buttons back, hides the keyboard and then
            // hides itself.
            binding.slSearchContainer.slSearchCancelBtn.setOnClickListener { view ->
                this.text = null
                showButtons(true)
                view.hideKeyboard()
                view.gone()
            }
        }

        // Posted so the search block has been measured before its height is used as viewHeightMin.
        // canUseBinding stops the runnable if the view was destroyed before it ran.
        binding.slSearchContainer.slSearchET.post {
            if (!canUseBinding) return@post

            binding.slSearchContainer.slSearchET.defaultActionListener()
            binding.slRV
                .scrollHideBehavior(
                    view = binding.slSearchContainer.slSearchBlock,
                    viewHeightMin = binding.slSearchContainer.slSearchBlock.height.toFloat(),
                    hideOnInit = binding.slSearchContainer.slSearchET.text?.isEmpty() != false,
                    lifecycleCoroutineScope = uiScope,
                    bottomSheetBehavior = (findInnerOverlayHost()?.innerNavigator
                        ?: findSdkHost()?.navigator)
                        ?.sheetBehavior
                )
                .also { listener ->
                    listener.predicate = { listener.isFirstItemVisible }
                }

            // After 300 ms without typing, the cancel button shows for a non-empty query and the
            // search runs, with a null query sent as an empty string.
            binding.slSearchContainer.slSearchET
                .addTextChangedListener(
                    SLRDebounceTextWatcher(
                        debounce = 300L,
                        coroutineScope = uiScope,
                        onDebounce = { query ->
                            binding.slSearchContainer.slSearchCancelBtn.isVisible = !query.isNullOrEmpty()
                            viewModel.searchContacts(query.orEmpty())
                        }
                    )
                )
        }
        binding.slSearchContainer.slSearchET.setOnTapListener {
            viewModel.triggerInteractionEvent()
        }

        // Focusing the field hides the header buttons, and losing focus shows them again.
        binding.slSearchContainer.slSearchET.setOnFocusChangeListener { _, value ->
            showButtons(!value)
        }

        // When the keyboard closes, focus is cleared, and the focus listener above then restores
        // the header buttons.
        setInputKeyboardEventListener(
            listener = { isOpened ->
                if (!isOpened) binding.slSearchContainer.slSearchET.clearFocus()
            }
        )

        // On Android 11+ the search field loses focus once the keyboard is hidden
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // The insets are returned unchanged; the listener only watches the keyboard's bottom
            // inset.
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
                val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
                if (imeInsets.bottom == 0) {
                    binding.slSearchContainer.slSearchET.clearFocus()
                }
                insets
            }
        }

        binding.slEmptyView.setSyncButtonClick {
            syncContacts()
        }
    }

    /**
     * Closes the inner overlay, or pops the SDK back stack if no inner overlay navigator is found.
     */
    private fun navigateBack() {
        findInnerOverlayHost()?.innerNavigator?.showOverlay(false)
            ?: findSdkHost()?.navigator?.popBackStack()
    }

    private fun navigateToGhatGroupInvite() {
        // The same direction is sent through the inner overlay navigator or, failing that, the SDK
        // navigator.
        findInnerOverlayHost()?.innerNavigator?.navigate(
            MainNavGraphDirections.actionFragmentChatInviteGroup()
        ) ?: findSdkHost()?.navigator?.navigate(
            MainNavGraphDirections.actionFragmentChatInviteGroup()
        )
    }

    private fun navigateToInviteContacts() {
        // The continueActionId and from arguments this screen received are passed on to the
        // invite-contacts screen.
        val navDirections = MainNavGraphDirections.actionInviteContacts(
            continueActionId = args.continueActionId,
            from = args.from
        )

        findInnerOverlayHost()?.innerNavigator?.navigate(navDirections)
            ?: findSdkHost()?.navigator?.navigate(navDirections)
    }

    private fun showButtons(value: Boolean) {
        // Does nothing while the header is not bound.
        headerAdapter.binding(SlrLayoutChatSendMessageHeaderBinding::bind)?.apply {
            slCreateChat.showAnimate(value)
            slShareLink.showAnimate(value)
        }
    }

    private fun syncContacts() {
        // When permission is granted, the provided event is logged before navigating to invite
        // contacts. When it is denied, an interaction event and the not-provided event are logged,
        // and the user stays on this screen.
        PermissionsUtil.requestContactsPermission(
            permissionManager = permissionManager,
            fragment = this,
            onGranted = {
                viewModel.triggerPermissionEvent(
                    PermissionType.ADDRESS_BOOK,
                    CommonKind.PERMISSION_PROVIDED
                )
                navigateToInviteContacts()
            },
            onDeny = {
                viewModel.triggerInteractionEvent()
                viewModel.triggerPermissionEvent(
                    PermissionType.ADDRESS_BOOK,
                    CommonKind.PERMISSION_NOT_PROVIDED
                )
            }
        )
    }

    internal fun setEmptyViewState(hasFriends: Boolean) {
        // Permission is checked on every call, so a grant made elsewhere shows up the next time
        // this runs.
        val permissionGranted = PermissionsUtil.hasContactsPermission(requireContext())
        // The empty view appears only when there are no friends and no contacts permission.
        binding.slEmptyView.visibleIf(!hasFriends && !permissionGranted)

        headerAdapter.binding(SlrLayoutChatSendMessageHeaderBinding::bind)?.also { binding ->
            binding.slCreateChat.visibleIf(hasFriends)
            // The themed slrCircleButtonColor attribute is resolved only when there is neither
            // permission nor friends; in every other case the plain slr_white_alpha_20 color is
            // used, and it is also the attribute's fallback.
            binding.slShareLinkIcon.backgroundTintList = ContextCompat
                .getColorStateList(
                    binding.root.context,
                    binding
                        .takeIf { !permissionGranted && !hasFriends }
                        ?.let { itBinding ->
                            itBinding.root.context.resoleAttributeResId(
                                R.attr.slrCircleButtonColor,
                                R.color.slr_white_alpha_20
                            )
                        }
                        ?: R.color.slr_white_alpha_20
                )

        }

        // The trailing invite row is kept only when friends exist; for example, false gives 0
        // items, which removes it.
        bottomAdapter.currentItemCount =
            if (hasFriends) 1 else 0

        val searchBinding = binding.slSearchContainer
        // The search container's visibility is changed in a posted runnable, not immediately.
        searchBinding.slSearchBlock.post {
            searchBinding.slSearchContainer.visibleIf(hasFriends)
        }
        // The fixed invite-from-contacts container is the opposite of the bottom adapter row: it
        // shows only when there are no friends.
        binding.slContainerInviteContacts.root.visibleIf(!hasFriends)

        binding.slEmptyView.syncButtonVisibility(
            value = session.isPhoneContactsUiEnabled && !permissionGranted
        )

        // The message is the base text followed either by the sync hint or, when phone contacts
        // are off, by a closing period.
        binding.slEmptyView.setMessage(
            buildString {
                append(getString(R.string.slr_chat_empty_send_message))
                if (session.isPhoneContactsUiEnabled) {
                    append(getString(R.string.slr_chat_empty_send_message_sync))
                } else {
                    append(".")
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        bind()
    }

    /**
     * Scroll and touch listeners are removed and the adapter is detached before super, so the list
     * holds no references to this fragment's adapters once its view is gone.
     */
    override fun onDestroyView() {
        binding.slRV.also { slRV ->
            slRV.clearOnScrollListeners()
            slRV.setOnTouchListener(null)
            slRV.adapter = null
        }

        super.onDestroyView()
    }

    override fun onBackPressed(view: View?) {
        navigateBack()
    }

    /**
     * Shows two kinds of rows, contacts and category titles, from one list of AnyListItem.
     */
    internal class TinodeAdapter(
        private val onClick: (TinodeContact) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val items: MutableList<AnyListItem> = mutableListOf()

        /**
         * Contacts map to type 0 and categories to type 1; any other item type throws.
         */
        override fun getItemViewType(position: Int): Int = when (items[position]) {
            is TinodeContact -> 0
            is Category -> 1
            else -> throw Exception("Unsupported View type")
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                0 -> {
                    val binding = SlrItemInviteContactBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    ViewHolder(binding)
                }
                1 -> {
                    val binding = SlrItemCategoryViewBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    // The category title is restyled to the normal text size in a regular
                    // sans-serif face.
                    CategoryViewHolder(binding)
                        .apply {
                            binding.slCategoryTitleTV.apply {
                                setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    resources.getDimension(R.dimen.slr_ts_normal)
                                )
                                setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
                            }
                        }
                }
                else -> throw Exception("Unsupported View type")
            }
        }

        /**
         * The holder's class decides which cast applies, so items must match the view type given
         * by getItemViewType.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ViewHolder) {
                holder.bind(items[position] as TinodeContact)
            } else if (holder is CategoryViewHolder) {
                holder.bind(items[position] as Category)
            }
        }

        override fun getItemCount(): Int = items.size

        fun setItems(items: List<AnyListItem>) {
            // The diff is computed against the old contents before they are replaced; updates are
            // dispatched only after the new items are stored, so the adapter already reports the
            // new count.
            val diff = DiffUtil.calculateDiff(TinodeContactsDiffCallback(this.items, items))
            this.items.clear()
            this.items.addAll(items)
            diff.dispatchUpdatesTo(this)
        }

        inner class ViewHolder(
            internal val binding: SlrItemInviteContactBinding
        ) : RecyclerView.ViewHolder(binding.root) {
            init {
                // Hidden once, when the holder is created, because this list has no selection.
                binding.inviteCheck.gone()
            }

            fun bind(item: TinodeContact) {
                // The click listener is set again on every bind, so a recycled holder opens the
                // contact it now shows.
                binding.root.setOnClickListener { onClick(item) }
                binding.inviteAvatar.loadContactAvatarWithStatus(
                    item.chatName,
                    item.photoData,
                    item.online
                )
                binding.inviteName.text = item.chatName
                binding.inviteStatus.setText(
                    if (item.online) R.string.slr_status_online else R.string.slr_status_offline
                )
            }
        }
    }
}
