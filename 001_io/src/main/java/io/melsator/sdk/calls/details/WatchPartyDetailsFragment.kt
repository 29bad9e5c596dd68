/*
 * Shows a watch party's details inside an overlay and routes the user's actions to a view model.
 * onCreate starts the view model with the topic id from the navigation arguments, and it registers
 * for the name entered on the edit-name screen. onViewCreated first wires the toolbar, the buttons
 * and the list, then collects the view model's flows. The details state switches the layout
 * between a live party and an ended one, and the participant flows fill the adapter and the count
 * label. View events drive the loader, errors and navigation, and closing this screen hides the
 * overlay rather than popping a back stack.
 */
package io.melsator.sdk.calls.details

import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.navArgs
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.mvi.NavigateBackEvent
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRShowLoading
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.base.findInnerOverlayHost
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.calls.call.NavigateToWatchParty
import io.melsator.sdk.databinding.SlrFragmentWatchPartyDetailsBinding
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.addActionToolbarIcon
import org.koin.androidx.viewmodel.ext.android.viewModel

// WatchPartyDetailsFragment: fragment for displaying watch party details
internal class WatchPartyDetailsFragment : OverlayFragment(
    R.layout.slr_fragment_watch_party_details,
    SlrFragmentWatchPartyDetailsBinding::bind
) {
    private val viewModel: WatchPartyDetailsViewModel by viewModel()
    /**
     * The adapter is created lazily once per fragment, so it outlives any single view, which is
     * why onDestroyView detaches it.
     */
    private val adapter: WatchPartyParticipantsAdapter by lazy { WatchPartyParticipantsAdapter() }
    /**
     * This cast of the base class's binding is valid only while the view exists, between
     * onViewCreated and onDestroyView.
     */
    private val binding: SlrFragmentWatchPartyDetailsBinding
        get() = viewBinding as SlrFragmentWatchPartyDetailsBinding

    private fun setupUI() {
        with(binding) {
            // When no SDK host is found, null is passed as the icon URL.
            addActionToolbarIcon(
                R.drawable.slr_ic_watch_party,
                findSdkHost()?.currentOverlayIconUrl
            )
            toolbar.toolbarAction.setOnClickListener {
                navigateBack()
            }
            // Both buttons call the same view model action, which decides whether to join or
            // restart.
            watchPartyJoinBtn.setOnClickListener {
                viewModel.onActionClicked()
            }
            watchPartyRestartBtn.setOnClickListener {
                viewModel.onActionClicked()
            }
            slRV.adapter = adapter
        }
    }

    private fun bind() {
        with(binding) {
            collectWhenStarted(viewModel.watchPartyDetails) { state ->
                val context = root.context
                state.apply {
                    // A null isActive counts as not loaded yet, so the whole state is skipped and
                    // no view changes.
                    val watchPartyLive = isActive ?: return@collectWhenStarted
                    // A missing isFull counts as not full, which leaves the join button enabled.
                    val isFull = isFull ?: false
                    val watchPartyNameEndToStart =
                        if (watchPartyLive) watchPartyJoinBtn.id else slWatchPartyDateTV.id
                    // The title resource id is converted with toInt() before it is used.
                    titleResId?.let { it -> toolbar.toolbarTitle.setText(it.toInt()) }
                    date?.let {
                        slWatchPartyDateTV.text = it.capitalize()
                    }
                    slWatchPartyNameTV.text = watchPartyName
                    slWatchPartyStreamNameTV.setTextColor(
                        ContextCompat.getColor(
                            context,
                            if (watchPartyLive) R.color.slr_white else R.color.slr_white_alpha_60
                        )
                    )
                    slWatchPartyStreamNameIV.setImageResource(
                        if (watchPartyLive) R.drawable.slr_ic_live_tag else R.drawable.slr_ic_clock
                    )
                    slWatchPartyNameTV.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        endToStart = watchPartyNameEndToStart
                    }
                    slWatchPartyStreamNameTV.text = streamTitle
                    slWatchPartyRecentStreamNameTV.text = streamTitle
                    // A live party shows the join button and hides the restart container, and an
                    // ended party shows the reverse. A full party keeps the button visible but
                    // disabled, at half opacity and with the "full" label.
                    watchPartyJoinBtn.isVisible = watchPartyLive
                    watchPartyJoinBtn.setText(if (isFull) R.string.slr_full else R.string.slr_join)
                    watchPartyJoinBtn.alpha = if (isFull) 0.5f else 1f
                    watchPartyJoinBtn.isEnabled = !isFull
                    watchPartyRestartContainer.isVisible = !watchPartyLive
                    // The restart tint comes from the theme attribute and falls back to
                    // slr_primaryBlue.
                    watchPartyRestartBtn.backgroundTintList = ContextCompat.getColorStateList(
                        context,
                        context.resoleAttributeResId(
                            R.attr.slrWatchPartyLiveBackgroundColor,
                            R.color.slr_primaryBlue
                        )
                    )
                    slWatchPartyDateTV.isVisible = !watchPartyLive
                }
            }
            collectWhenStarted(viewModel.participants) {
                adapter.setItems(it)
            }
            collectWhenStarted(viewModel.participantsCountTitle) {
                // The pair's first value is a format string resource and its second value is that
                // format's argument.
                slWatchPartyParticipantCountTV.text = requireContext().getString(it.first, it.second)
            }
            // Events are handled only while the fragment is resumed.
            collectWhenResumed(viewModel.viewEvents) { event ->
                when (event) {
                    is SLRShowError -> {
                        showError(event.message)
                    }

                    is SLRShowLoading -> {
                        showLoader(event.isLoading)
                    }

                    is NavigateBackEvent -> {
                        navigateBack()
                    }

                    is NavigateToWatchParty -> {
                        // The event is sent to the inner overlay host before this overlay closes.
                        // Without a host, both calls do nothing.
                        findInnerOverlayHost()?.sendEvent(event)
                        navigateBack()
                    }

                    is EditWatchPartyName -> {
                        // The result of this screen returns through the listener registered in
                        // onCreate.
                        findInnerOverlayHost()
                            ?.innerNavigator
                            ?.navigate(
                                MainNavGraphDirections.actionWatchPartyEditName(
                                    event.hint,
                                    false
                                )
                            )
                    }
                }
            }
        }
    }

    private fun navigateBack() {
        // Closing means hiding the overlay, and it does nothing if no inner overlay host is found.
        findInnerOverlayHost()?.innerNavigator?.showOverlay(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is started in onCreate, so this runs once per fragment and not again each
        // time its view is recreated.
        viewModel.init(navArgs<WatchPartyDetailsFragmentArgs>().value.topicId)
        // These keys must match the ones the edit-name screen uses. A missing response key passes
        // null to create.
        setFragmentResultListener("SLR_WatchPartyEditNameFragment_REQUEST_KEY") { _, bundle ->
            viewModel.create(bundle.getString("SLR_WatchPartyEditNameFragment_RESPONSE_KEY"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        bind()
    }

    override fun onDestroyView() {
        // The lazy adapter outlives the view, so it is detached here before the view is torn down.
        binding.slRV.adapter = null
        super.onDestroyView()
    }
}
