/*
 * Shows a bottom sheet for an invite passed in through the fragment arguments. newInstance stores
 * the SLRInviteData in the argument bundle. onViewCreated reads it back and dismisses the sheet at
 * once if it is missing; otherwise it wires the close and start buttons and fills the views. bind
 * works out one InviteType from which ids are set, and that type chooses the icon, its size, the
 * subtitle and the button label. Tapping start hands the invite to the host activity only if that
 * activity implements Listener.
 */
package io.melsator.sdk.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.binding.SLRBindBottomSheetDialogFragment
import io.melsator.common.extensions.dispose
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.sdk.R
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.base.get
import io.melsator.sdk.databinding.SlrFragmentMelsaTorInviteBinding
import io.melsator.sdk.invite.view.TourItem

internal class MelsaTorInviteFragment: SLRBindBottomSheetDialogFragment(
    R.layout.slr_fragment_stream_layer_invite, SlrFragmentMelsaTorInviteBinding::bind) {

    companion object {

        private const val INVITE_DATA_EXTRA = "INVITE_DATA_EXTRA"

        /**
         * Build the sheet through this factory so the invite travels in the fragment arguments and
         * is restored with them; a sheet created without it closes itself in onViewCreated.
         */
        fun newInstance(inviteData: SLRInviteData): MelsaTorInviteFragment {
            val fragment = MelsaTorInviteFragment()
            val arguments = Bundle()
            arguments.putSerializable(INVITE_DATA_EXTRA, inviteData)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Lazy so requireContext() runs only once the fragment is attached; the wrapper applies the
     * MelsaTor theme over the host context.
     */
    private val contextThemeWrapper: ContextThemeWrapper by lazy {
        ContextThemeWrapper(requireContext(), MelsaTor.theme.get(this))
    }

    /**
     * Cloning the inflater into the themed context makes every view in this sheet resolve
     * attributes against the MelsaTor theme, not the activity's.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        return super.onGetLayoutInflater(savedInstanceState).cloneInContext(contextThemeWrapper)
    }

    private val binding: SlrFragmentMelsaTorInviteBinding
        get() = viewBinding as SlrFragmentMelsaTorInviteBinding

    /**
     * Read again on each access; it is null when there are no arguments or the key is missing, and
     * the nullable cast returns null instead of throwing.
     */
    private val inviteData: SLRInviteData?
        get() = arguments?.getSerializable(INVITE_DATA_EXTRA) as SLRInviteData?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without invite data nothing is bound and the sheet closes straight away.
        inviteData?.let {
            setupUI(it)
            bind(it)
        } ?: dismiss()
    }

    private fun setupUI(invite: SLRInviteData) {
        val binding = binding
        binding.slCloseImage.setOnClickListener {
            dismiss()
        }
        binding.slStartBT.setOnClickListener {
            // The sheet is dismissed before the callback runs; the as? cast gives null for an
            // activity that does not implement Listener, so in that case no callback is made.
            dismiss()
            (requireActivity() as? Listener)?.onInviteStart(invite)
        }
    }

    private fun bind(invite: SLRInviteData) {
        // Branch order matters: both ids set gives WATCH_PARTY, groupId alone gives CHAT, and
        // eventId alone falls through to DEFAULT.
        val type = when {
            invite.groupId != null && invite.eventId != null -> InviteType.WATCH_PARTY
            invite.groupId != null -> InviteType.CHAT
            else -> InviteType.DEFAULT
        }

        val binding = binding
        when (type) {
            InviteType.WATCH_PARTY -> binding.slInfoIconIV.dispose {
                setImageResource(R.drawable.slr_ic_watch_party)
            }
            InviteType.CHAT -> binding.slInfoIconIV.dispose {
                setImageResource(R.drawable.slr_ic_chat)
            }
            else -> {
                // For DEFAULT the theme can supply its own icon through slrOverlayInviteStartIcon;
                // the -1 fallback means the attribute is unset, and then slr_ic_invite_logo is
                // used.
                val resId = requireContext().resoleAttributeResId(
                    R.attr.slrOverlayInviteStartIcon,
                    -1
                )
                if (resId != -1) {
                    binding.slInfoIconIV.dispose {
                        setImageResource(resId)
                    }
                } else {
                    binding.slInfoIconIV.dispose {
                        setImageResource(R.drawable.slr_ic_invite_logo)
                    }
                }
            }
        }
        // This cast assumes the icon's parent is a ConstraintLayout. The view applies the new
        // square size (42 dp, 32 dp or 62 dp) only once the params are assigned back to it at the
        // end.
        val layoutParams = binding.slInfoIconIV.layoutParams as ConstraintLayout.LayoutParams
        val size = when (type) {
            InviteType.WATCH_PARTY -> 42f.dp
            InviteType.CHAT -> 32f.dp
            else -> 62f.dp
        }
        layoutParams.width = size
        layoutParams.height = size
        binding.slInfoIconIV.layoutParams = layoutParams

        // DEFAULT reuses the hang-out string, so CHAT is the only type with a different subtitle.
        val userSub = when (type) {
            InviteType.WATCH_PARTY -> getString(R.string.slr_is_waiting_to_hang_out, invite.user.name)
            InviteType.CHAT -> getString(R.string.slr_is_waiting_to_chat, invite.user.name)
            else -> getString(R.string.slr_is_waiting_to_hang_out, invite.user.name)
        }
        binding.slTourView.show(
            TourItem.User(name = invite.user.name, avatar = invite.user.avatar, text = userSub)
        )
        val buttonText = when (type) {
            InviteType.WATCH_PARTY -> R.string.slr_join_watch_party
            InviteType.CHAT -> R.string.slr_join_chat
            else -> R.string.slr_start_now
        }
        binding.slStartBT.setText(buttonText)
    }


    /**
     * The host activity implements this to receive the invite when the user taps start.
     */
    interface Listener {

        fun onInviteStart(inviteData: SLRInviteData)
    }
}
