/*
 * Builds a new group chat, or adds people to an existing chat, by letting the user tick contacts
 * and submit them with an optional chat name. Contacts from the view model fill TinodeAdapter,
 * which adds a Friends header when no search is active. The selected contacts fill the
 * TinodeSelectedAdapter strip, the set of ticked ids and the count on the action button. A tap in
 * either list calls viewModel.toggleSelection, and the view model's new selection then flows back
 * through the collectors here. onCreate initialises the view model from the nav args before
 * onViewCreated runs setupUI and then bind, while keyboard events show or hide the name field, the
 * action button and the strip.
 */
package io.melsator.sdk.messaging.invite

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.keyboardIsVisible
import io.melsator.common.extensions.scrollHideBehavior
import io.melsator.common.extensions.setInputKeyboardEventListener
import io.melsator.common.extensions.setOnTapListener
import io.melsator.common.extensions.showAnimate
import io.melsator.common.extensions.showKeyboard
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.NavigateBackEvent
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.recyclerview.CategoryViewHolder
import io.melsator.common.views.SLRDebounceTextWatcher
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.base.findInnerOverlayHost
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.base.uiScope
import io.melsator.sdk.databinding.SlrFragmentChatInviteGroupBinding
import io.melsator.sdk.databinding.SlrItemCategoryViewBinding
import io.melsator.sdk.databinding.SlrItemChatFriendSelectedBinding
import io.melsator.sdk.databinding.SlrItemInviteContactBinding
import io.melsator.sdk.databinding.SlrLayoutButtonWithIndicatorBinding
import io.melsator.sdk.messaging.chat.NavigateToChat
import io.melsator.sdk.model.contact.InviteContactsFrom
import io.melsator.sdk.model.invites.AnyListItem
import io.melsator.sdk.model.invites.Category
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setToolbarTitlePosition
import io.melsator.sdk.overlay.setupToolbarWithNavController
import io.melsator.sdk.profile.loadContactAvatar
import io.melsator.sdk.profile.loadContactAvatarWithStatus
import io.melsator.sdk.whoswatching.TinodeContactsDiffCallback
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ChatInviteGroupFragment :
    OverlayFragment(R.layout.slr_fragment_chat_invite_group, SlrFragmentChatInviteGroupBinding::bind) {

    /**
     * Initialised in onCreate with the topic id and preset contacts, before any view collector
     * subscribes.
     */
    internal val viewModel: ChatInviteGroupViewModel by viewModel()
    private val args: ChatInviteGroupFragmentArgs by navArgs()
    private val binding get() = viewBinding as SlrFragmentChatInviteGroupBinding

    /**
     * Held by the fragment rather than the view, so the same instance and its items are reattached
     * when the view is recreated; onDestroyView only detaches it.
     */
    internal val inviteTinodeAdapter: TinodeAdapter by lazy {
        TinodeAdapter {
            viewModel.toggleSelection(it)
        }
    }

    /**
     * Removing from the strip also unticks the row in the main list straight away through
     * updateSelected, before the view model's next selectedContacts emission replaces
     * selectionIds.
     */
    internal val selectedTinodeAdapter: TinodeSelectedAdapter by lazy {
        TinodeSelectedAdapter {
            viewModel.toggleSelection(it)
            inviteTinodeAdapter.updateSelected(it)
        }
    }

    /**
     * Collectors that push view model state into the adapters; contacts and selection run while
     * started, one-off events only while resumed.
     */
    private fun bind() {
        collectWhenStarted(viewModel.contacts) { contacts ->
            if (contacts != null) {
                // Copied into a mutable list so the header can be inserted at index 0 without
                // touching the emitted list.
                val modifiedList = contacts.toMutableList()
                var insertFriendsTitle = true
                val searchFieldText = binding.slSearchContainer.slSearchET.text

                // The header is decided from the search field at emission time: empty text gives
                // [Friends, c1, c2], while text "an" gives just the matching contacts with no
                // header.
                if (!searchFieldText.isNullOrEmpty()) {
                    insertFriendsTitle = false
                }
                if (insertFriendsTitle) {
                    modifiedList.add(0, Category(title = getString(R.string.slr_category_friends)))
                }
                inviteTinodeAdapter.setItems(modifiedList)
            }
        }
        // Each emission replaces the strip items, rebuilds selectionIds as a fresh mutable set
        // (updateSelected later removes from it) and re-runs the strip layout animation.
        collectWhenStarted(viewModel.selectedContacts) { selectedList ->
            selectedTinodeAdapter.setItems(selectedList.toList())
            inviteTinodeAdapter.selectionIds = selectedList.map { it.chatUserId }.toMutableSet()
            animateShowViews(selectedList.size)
        }

        // NavigateToChat goes first to an inner overlay host; that path stops here only when the
        // host has an inner navigator. If it has none, the event is sent and the main navigator
        // below is also used.
        collectWhenResumed(viewModel.viewEvents) { event ->
            when (event) {
                is SLRShowError -> showError(event.message)

                is NavigateToChat -> {
                    val overlayHost = this.findInnerOverlayHost()
                    overlayHost?.let {
                        overlayHost.sendEvent(event)
                        overlayHost.innerNavigator?.let { innerNavigator ->
                            innerNavigator.showOverlay(false)
                            return@collectWhenResumed
                        }
                    }

                    val parentHost = this.findSdkHost()
                    val navigator = parentHost?.navigator
                    // Both the host and its navigator are needed; if either is missing, nothing is
                    // navigated.
                    if (parentHost != null && navigator != null) {
                        val directions =
                            MainNavGraphDirections.actionChat(event.chatId)

                        // Pops the existing Chat fragments but leaves the Chats fragment in the backstack.
                        val options = NavOptions.Builder()
                            .setPopUpTo(R.id.fragmentChats, false)
                            .build()

                        navigator.navigate(directions, options)
                    }
                }

                is NavigateBackEvent -> {
                    navigateBack()
                }
            }
        }
    }

    private fun setupUI() {
        // A null topicId means a new group is being created; otherwise contacts are added to an
        // existing chat.
        val isTopicNull = args.topicId == null

        // "Add person" applies only to an existing chat whose preset count is not exactly one:
        // topicId set with presets null gives null != 1, so "add person", while topicId set with
        // one preset gives "new group".
        val title =
            if (!isTopicNull && args.presetContacts?.size != 1) {
                R.string.slr_chat_add_person
            } else {
                R.string.slr_chat_new_group
            }

        setupToolbarWithNavController(titleRes = title) { _, _ -> navigateBack() }
        setToolbarTitlePosition(0.5f)

        binding.toolbar.toolbarAdSpace.invisible()

        val searchCancelBtn = binding.slSearchContainer.slSearchCancelBtn
        val searchET = binding.slSearchContainer.slSearchET

        // The name button is only wired for a new group, since the name views stay hidden for an
        // existing chat.
        if (isTopicNull) {
            binding.slChatNameBtn.setOnClickListener {
                showKeyboard(binding.slChatNameET)
                binding.slChatNameET.requestFocus()
            }
        }

        // The button is hidden while the name field has focus and comes back when focus leaves.
        binding.slChatNameET.setOnFocusChangeListener { _, focused ->
            binding.slChatNameBtn.visibility = if (!focused) View.VISIBLE else View.GONE
        }

        binding.slChatNameET.setOnTapListener {
            viewModel.triggerInteractionEvent()
        }

        setChatNameViewsVisible(binding, isTopicNull)

        // Sharing a link is only offered for an existing chat.
        binding.slShareLink.visibleIf(condition = !isTopicNull)

        binding.slShareLink.setOnClickListener {
            navigateToInviteContacts()
        }

        searchET.hint = getString(R.string.slr_search_friends)

        binding.slChatParticipantsRV.adapter = selectedTinodeAdapter
        // The initial visibility comes from the current state, so the strip is correct before the
        // first selectedContacts emission arrives.
        binding.slChatParticipantsRV.visibleIf(condition = viewModel.currentState.selectedContacts.isNotEmpty())
        binding.slRV.adapter = inviteTinodeAdapter

        // The included button layout is bound from the root; the other methods re-bind it the same
        // way instead of keeping a field.
        val actionLayoutBinding = SlrLayoutButtonWithIndicatorBinding.bind(binding.root)
        val actionButton = actionLayoutBinding.slActionBtn

        // Uses the same existing-chat rule as the toolbar title.
        actionButton.setText(if (!isTopicNull && args.presetContacts?.size != 1) {
            R.string.slr_chat_add_to_group
        } else {
            R.string.slr_chat_create_group
        })

        actionButton.setOnClickListener {
            // A null Editable gives null, while an empty field gives an empty string.
            val text = binding.slChatNameET.text?.trim()?.toString()
            viewModel.submit(text)
        }

        // Deferred with post so the search block's height is read after layout rather than as
        // zero, and the scroll-hide behaviour gets the real offset.
        searchET.post {
            binding.slRV.scrollHideBehavior(
                binding.slSearchContainer.slSearchBlock,
                binding.slSearchContainer.slSearchBlock.height.toFloat(),
                searchET.text.isNullOrEmpty(),
                lifecycleCoroutineScope = uiScope,
                bottomSheetBehavior = (this.findInnerOverlayHost()?.innerNavigator
                    ?: this.findSdkHost()?.navigator)?.sheetBehavior
            ).apply {
                // isFirstItemVisible is resolved against the behaviour object returned by
                // scrollHideBehavior.
                predicate = { this.isFirstItemVisible }
            }

            // Show search cancel button if field isn't empty.
            searchCancelBtn.visibleIf(!searchET.text.isNullOrEmpty())

            // Fires 300 ms after typing settles; a null query is searched as an empty string,
            // which also happens when the cancel button clears the field.
            searchET.addTextChangedListener(
                SLRDebounceTextWatcher(
                    300,
                    coroutineScope = uiScope
                ) { query ->
                    searchCancelBtn.visibleIf(!query.isNullOrEmpty())
                    viewModel.searchContacts(query.orEmpty())
                }
            )
        }

        searchET.setOnTapListener {
            viewModel.triggerInteractionEvent()
        }

        // Clearing the text reaches the debounced watcher above, which then searches with an empty
        // query and restores the full list.
        searchCancelBtn.setOnClickListener { view ->
            // Reset the search text.
            searchET.setText(null)

            binding.slChatParticipantsRV.showAnimate(true)

            // Reset visible views to non-search.
            setChatNameViewsVisible(binding, isTopicNull)

            // Hide the keyboard and the cancel button.
            hideKeyboard(view)
            view.gone()
        }

        // True on Android 10 and below, where only the keyboard listener is used.
        val isLegacy = Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q

        // Registered on every API level; on newer ones the insets listener below also reports, so
        // both may call viewVisibilityOnShowKeyboard.
        setInputKeyboardEventListener { keyboardVisible ->
            viewVisibilityOnShowKeyboard(binding, keyboardVisible, searchET)
        }

        if (isLegacy) return

        // A non-zero bottom IME inset is taken as the keyboard being shown; the insets are
        // returned unchanged so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val keyboardIsVisible = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom != 0
            viewVisibilityOnShowKeyboard(binding, keyboardIsVisible, searchET)
            insets
        }
    }

    /**
     * Navigate back to the previous fragment in backstack
     */
    private fun navigateBack() {
        // Prefers the inner overlay navigator and falls back to the SDK host navigator; if neither
        // exists, nothing is popped.
        hideKeyboard(view)
        (this.findInnerOverlayHost()?.innerNavigator ?: this.findSdkHost()?.navigator)
            ?.popBackStack()
    }

    /**
     * Navigate to Invite Contacts fragment
     */
    private fun navigateToInviteContacts() {
        (this.findInnerOverlayHost()?.innerNavigator ?: this.findSdkHost()?.navigator)
            ?.navigate(
                MainNavGraphDirections.actionInviteContacts(
                    continueActionId = args.continueActionId,
                    from = InviteContactsFrom.CHAT,
                    topicId = args.topicId
                )
            )
    }

    /**
     * Sets visibilities of the UI components when a keyboard is shown/hidden.
     *
     * @param visible  A boolean flag indicating the visibility of a keyboard.
     */
    internal fun viewVisibilityOnShowKeyboard(
        binding: SlrFragmentChatInviteGroupBinding,
        visible: Boolean,
        slSearchET: AppCompatEditText
    ) {
        // When the keyboard opens, views are hidden only if the search field has focus, so typing
        // a chat name leaves the layout unchanged.
        if (visible) {
            // Hide these elements only if the keyboard is shown from SearchET.
            if (slSearchET.isFocused) {
                setChatNameViewsVisible(binding, false)
                setActionButtonVisible(
                    SlrLayoutButtonWithIndicatorBinding.bind(this.binding.root),
                    false
                )
            }
        } else {
            // When the keyboard closes, the action button and strip follow whether any contact is
            // selected, and the name views return only for a new group.
            val selectedAdapterNotEmpty = selectedTinodeAdapter.itemCount > 0

            setActionButtonVisible(
                SlrLayoutButtonWithIndicatorBinding.bind(this.binding.root),
                selectedAdapterNotEmpty
            )
            setChatNameViewsVisible(binding, args.topicId == null)
            binding.slChatParticipantsRV.showAnimate(selectedAdapterNotEmpty)

            // Clearing focus means a later keyboard opened from the name field fails the isFocused
            // check above.
            slSearchET.clearFocus()
        }
    }

    /**
     * @param value  A state for visibilities of the UI components.
     */
    private fun setChatNameViewsVisible(
        binding: SlrFragmentChatInviteGroupBinding,
        value: Boolean
    ) {
        // Both views take the same state, so the name button and field are shown or hidden
        // together.
        binding.slChatNameBtn.showAnimate(value)
        binding.slChatNameET.showAnimate(value)
    }

    /**
     * @param value A state for visibilities of the UI components.
     */
    private fun setActionButtonVisible(binding: SlrLayoutButtonWithIndicatorBinding, value: Boolean) {
        binding.slIndicatorTV.visibleIf(value)
        binding.slActionBtn.visibleIf(value)
    }

    /**
     * Updates the count badge and slides the selected strip in or out by animating its top margin
     * and alpha.
     */
    private fun animateShowViews(selectedCount: Int) {
        val actionLayoutBinding = SlrLayoutButtonWithIndicatorBinding.bind(binding.root)

        actionLayoutBinding.slIndicatorTV.text = selectedCount.toString()

        // The action button stays hidden while the keyboard is open, even with a selection, so it
        // doesn't cover the list.
        setActionButtonVisible(
            actionLayoutBinding,
            selectedCount != 0 && !keyboardIsVisible(binding.root)
        )

        val selectedContactsConstraintSet = ConstraintSet()

        // Cloned from the live layout so only the strip's margin and alpha differ when applied.
        selectedContactsConstraintSet.clone(binding.root)

        // A negative margin of the strip's own height moves it fully above its anchor: with count
        // 0 and height 120 px the margin becomes -120.
        selectedContactsConstraintSet.setMargin(
            binding.slChatParticipantsRV.id,
            ConstraintSet.TOP,
            if (selectedCount != 0) binding.slChatParticipantsRV.resources.getDimensionPixelSize(
                R.dimen.slr_activity_vertical_margin
            ) else -binding.slChatParticipantsRV.height
        )

        selectedContactsConstraintSet.setAlpha(
            binding.slChatParticipantsRV.id,
            if (selectedCount != 0) 1.0f else 0f
        )

        val slChatParticipantsRV = binding.slChatParticipantsRV

        val animTransition = ChangeBounds().apply {
            // Hiding waits 100 ms before the 300 ms move, while showing starts at once.
            startDelay = if (selectedCount != 0) 0L else 100L
            duration = 300L
            addListener(object : TransitionListenerAdapter() {
                override fun onTransitionEnd(transition: Transition) {
                    // Visibility changes only after the bounds animation ends, so the strip can
                    // slide before it is set gone or visible.
                    slChatParticipantsRV.visibleIf(selectedCount != 0)
                }
            })
        }

        // Must come before applyTo so the constraint change is captured and animated rather than
        // applied instantly.
        TransitionManager.beginDelayedTransition(binding.root, animTransition)

        selectedContactsConstraintSet.applyTo(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The nav arg array is turned into a list, and a missing array becomes an empty list.
        viewModel.init(
            chatId = args.topicId,
            presetContacts = args.presetContacts?.toList() ?: emptyList()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        bind()
    }

    /**
     * Listeners and adapters are detached before the view is released, because the adapters belong
     * to the fragment and outlive this view.
     */
    override fun onDestroyView() {
        binding.slRV.clearOnScrollListeners()
        binding.slRV.setOnTouchListener(null)
        binding.slRV.adapter = null
        binding.slChatParticipantsRV.adapter = null
        super.onDestroyView()
    }

    override fun onBackPressed(view: View?) {
        navigateBack()
    }

    /**
     * Shows a mixed list of contact rows (view type 0) and category headers (view type 1); any
     * other item type throws.
     */
    class TinodeAdapter(private val onClick: (TinodeContact) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val items: MutableList<AnyListItem> = mutableListOf()

        /**
         * chatUserIds of ticked contacts; the fragment replaces this set on each selection
         * emission and rows read it when bound.
         */
        var selectionIds = mutableSetOf<String>()

        override fun getItemViewType(position: Int): Int {
            return when (items[position]) {
                is TinodeContact -> 0
                is Category -> 1
                else -> throw Exception("Unsupported View type")
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                0 -> ViewHolder(
                    SlrItemInviteContactBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )

                1 -> CategoryViewHolder(
                    SlrItemCategoryViewBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ),
                        parent,
                        false
                    ).apply {
                        // Category headers here are restyled in code to a normal sans serif face
                        // at a pixel size taken from a dimension resource.
                        this.slCategoryTitleTV.apply {
                            setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                resources.getDimension(R.dimen.slr_ts_normal)
                            )
                            setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)

                        }
                    }
                )

                else -> throw Exception("Unsupported View type")
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when {
                // The holder's class picks the cast, so each item must match the view type
                // getItemViewType gave for that position.
                holder is ViewHolder -> holder.bind(items[position] as TinodeContact)
                holder is CategoryViewHolder -> holder.bind(items[position] as Category)
            }
        }

        /**
         * Finds the row by equality in items and rebinds it, so its checkbox re-reads
         * selectionIds.
         */
        fun updateSelected(tinodeContact: TinodeContact) {
            selectionIds.remove(tinodeContact.chatUserId)
            notifyItemChanged(items.indexOf(tinodeContact))
        }

        override fun getItemCount() = items.size

        fun setItems(list: List<AnyListItem>) {
            // The diff is computed from a snapshot of the old items and the new list before the
            // items are replaced, and updates are dispatched only after the contents change.
            val diffResult =
                DiffUtil.calculateDiff(TinodeContactsDiffCallback(items.toList(), list))
            items.clear()
            items.addAll(list)
            diffResult.dispatchUpdatesTo(this)
        }

        inner class ViewHolder(private val binding: SlrItemInviteContactBinding) :
            RecyclerView.ViewHolder(binding.root) {

            private fun setItemChecked(isChecked: Boolean) {
                binding.inviteCheck.isChecked = isChecked
                // Checked and selected are both set so either drawable state reflects the tick.
                binding.inviteCheck.isSelected = isChecked
            }

            fun bind(item: TinodeContact) {
                binding.root.setOnClickListener {
                    // The checkbox flips at once for feedback; the view model's next selection
                    // emission then rebuilds selectionIds.
                    setItemChecked(!binding.inviteCheck.isChecked)
                    onClick(item)
                }

                binding.inviteAvatar.loadContactAvatarWithStatus(
                    item.chatName,
                    item.photoData,
                    item.online
                )

                binding.inviteName.text = item.chatName

                // Ticked state comes from selectionIds rather than the view, so recycled rows
                // don't keep a previous contact's tick.
                setItemChecked(selectionIds.contains(item.chatUserId))

                binding.inviteStatus.setText(if (item.online) R.string.slr_status_online else R.string.slr_status_offline)
            }
        }
    }

    /**
     * Shows the selected contacts as avatar chips with a remove control.
     */
    class TinodeSelectedAdapter(private val onClick: (TinodeContact) -> Unit) :
        RecyclerView.Adapter<TinodeSelectedAdapter.ViewHolder>() {

        private val items: MutableList<TinodeContact> = mutableListOf()

        fun setItems(list: List<TinodeContact>) {
            // The diff reads the live items list, which still holds the old contents until it is
            // cleared on the next line.
            val diffResult = DiffUtil.calculateDiff(TinodeContactsDiffCallback(items, list))

            items.clear()
            items.addAll(list)

            diffResult.dispatchUpdatesTo(this)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                SlrItemChatFriendSelectedBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size

        inner class ViewHolder(private val binding: SlrItemChatFriendSelectedBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(item: TinodeContact) {
                binding.slIconView.loadContactAvatar(item)
                binding.slNameView.text = item.chatName

                // Removal is passed to the fragment's callback, which toggles the contact in the
                // view model and unticks it in the main list.
                binding.slDeleteContainer.setOnClickListener {
                    onClick(item)
                }
            }
        }
    }
}
