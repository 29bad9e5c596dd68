/*
 * Shows the public chat channels passed through navigation arguments inside an SDK overlay, or
 * opens the chat directly when exactly one channel is passed. On view creation, setup runs only
 * when requireUserNames(session) returns false; PublicChatsViewModel's initialized state then
 * chooses between navigating and hiding the overlay with an error toast. The channel list view
 * model is built lazily from the same arguments and bound to the list view in setupUI, whose item
 * clicks open the single-chat screen. Two top-level helpers map Stream's channel type strings to
 * GetStreamChannelType through lowercased enum names.
 */
package io.melsator.sdk.publicchat

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs
import com.google.android.material.textview.MaterialTextView
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Filters
import io.getstream.chat.android.ui.viewmodel.channels.ChannelListViewModel
import io.getstream.chat.android.ui.viewmodel.channels.ChannelListViewModelFactory
import io.getstream.chat.android.ui.viewmodel.channels.bindView
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.toast
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentPublicChatsBinding
import io.melsator.sdk.main.requireUserNames
import io.melsator.sdk.model.sdksettings.GetStreamChannel
import io.melsator.sdk.model.sdksettings.GetStreamChannelType
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class PublicChatsFragment : OverlayFragment(
    R.layout.slr_fragment_public_chats, SlrFragmentPublicChatsBinding::bind
) {

    /**
     * Casts the base class's viewBinding, so it throws ClassCastException if that holds another
     * binding type.
     */
    private val binding: SlrFragmentPublicChatsBinding
        get() = viewBinding as SlrFragmentPublicChatsBinding

    private val viewModel: PublicChatsViewModel by viewModel()
    /**
     * Lazy, so the factory and its filter are first built when setupUI binds the list, not at
     * construction.
     */
    private val channelListViewModel: ChannelListViewModel by viewModels {
        val channels = navArgs<PublicChatsFragmentArgs>().value.channels
        // Limit the list to the given channels; no filter when none are given
        val filter = channels.map { it.id }
            .takeIf { it.isNotEmpty() }
            ?.let { Filters.`in`("id", it) }

        // The filter may be null here, for example when an empty channel array leaves the query
        // unfiltered.
        ChannelListViewModelFactory(filter, ChannelListViewModel.DEFAULT_SORT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!requireUserNames(session)) {
            // Reached only after the user-name check above returns false.
            if (viewModel.isInitialized()) {
                navigate()
            } else {
                toast(getString(R.string.slr_public_chat_not_initialized_error))
                // If no SDK host is found, the toast still shows but the overlay stays open.
                findSdkHost()?.hideOverlay()
            }
        }

    }

    // A single channel is opened directly instead of showing the list
    private fun navigate() {
        val channels = navArgs<PublicChatsFragmentArgs>().value.channels

        // Zero channels also take the list path, where the null filter applies the default sort to
        // an unfiltered query.
        if (channels.size == 1) {
            // popUpTo fragmentHome, non-inclusive, removes this list from the back stack, so
            // leaving the chat returns to home; the back button is hidden to match.
            findSdkHost()?.navigator?.navigate(
                PublicChatsFragmentDirections.actionFragmentPublicChatsToFragmentPublicChat(
                    channel = channels[0],
                    showBackButton = false
                ),
                NavOptions.Builder()
                    .setPopUpTo(R.id.fragmentHome, false)
                    .build()
            )
        } else {
            setupUI()
        }
    }

    private fun setupUI() {
        with(binding) {
            setupToolbarWithNavController(
                navIconResource = R.drawable.slr_ic_chat_members,
                iconUrl = findSdkHost()?.currentOverlayIconUrl,
                titleRes = root.context.resoleAttributeResId(
                    R.attr.slrToolbarTitle,
                    R.string.slr_public_chat
                ),
                navIconClickable = false
            )

            // Replaces the library's empty state with a plain 18sp text using Stream's own
            // empty-list string.
            slChannelListView.setEmptyStateView(
                MaterialTextView(root.context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                    setText(io.getstream.chat.android.ui.R.string.stream_ui_channel_list_empty)
                }
            )

            slChannelListView.recyclerView.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.slr_white_transparent)
            )

            // The container and its recycler view get the same color, so no other background shows
            // behind the rows.
            slChannelListView.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.slr_white_transparent)
            )

            // Ties the list's data and events to the view lifecycle, not the fragment's, so
            // observers stop when the view is destroyed.
            channelListViewModel.bindView(
                binding.slChannelListView,
                viewLifecycleOwner
            )

            slChannelListView.setChannelItemClickListener { channel ->
                channel.toDomain()?.let {
                    findSdkHost()?.navigator?.navigate(
                        PublicChatsFragmentDirections.actionFragmentPublicChatsToFragmentPublicChat(
                            channel = it,
                            showBackButton = true
                        )
                    )
                }
            }
        }
    }
}

fun getChannelCid(channelId: String, type: GetStreamChannelType): String {
    // lowercase() is locale-independent, so a constant named FOO with id "abc" always yields
    // "foo:abc".
    return "${type.name.lowercase()}:$channelId"
}

fun Channel.toDomain(): GetStreamChannel? {
    // The elvis return exits the whole function before the constructor runs, so an unmatched type
    // string gives null rather than a partial object.
    return GetStreamChannel(
        id = id,
        type = GetStreamChannelType.values().firstOrNull { it.name.lowercase() == type } ?: return null
    )
}
