/*
 * Shows up to three overlapping participant avatars in a horizontal row, followed by a "+N" text
 * view when there are more participants. setParticipants first calls diffAvatars to add or remove
 * avatar views at the end. attachAvatars then binds each contact, and last the trailing counter
 * view is added, updated or removed. Child views are reused between calls, and each avatar's tag
 * holds the contact it last showed so unchanged avatars are not reloaded.
 */
package io.melsator.sdk.messaging.chat.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import io.melsator.common.extensions.dp
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemChatParticipantAvatarCollapsedViewBinding
import io.melsator.sdk.databinding.SlrItemChatParticipantAvatarViewBinding
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.profile.loadContactAvatar
import io.melsator.sdk.profile.loadContactAvatarWithStatus

private const val MAX_AVATARS_COUNT = 3

class ChatParticipantsAvatarsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var avatarSize: Int

    init {
        orientation = HORIZONTAL
        clipChildren = false
        clipToPadding = false
        isChildrenDrawingOrderEnabled = true

        avatarSize = resources.getDimensionPixelSize(R.dimen.slr_chat_participants_avatar)
    }

    /**
     * Reverses drawing so the first child is drawn last and sits on top of the later ones; with 3
     * children, drawing position 0 draws child 2.
     */
    override fun getChildDrawingOrder(childCount: Int, drawingPosition: Int): Int {
        return childCount - 1 - drawingPosition
    }

    /**
     * Grows or shrinks only the avatar views so their count matches newViewsCount. Going from 3 to
     * 1 gives a difference of -2 and removes children 2 and then 1, leaving any counter view after
     * them in place.
     */
    private fun diffAvatars(newViewsCount: Int, oldViewsCount: Int) {
        val diffViewsCount = newViewsCount - oldViewsCount
        if (diffViewsCount > 0) {
            (0 until diffViewsCount).forEach { index ->
                SlrItemChatParticipantAvatarViewBinding.inflate(
                    LayoutInflater.from(context),
                    this, true
                )
                // The first avatar of an empty row gets no start margin, so the row begins flush
                // with its edge.
                if (index == 0 && oldViewsCount == 0) {
                    val view = getChildAt(0)
                    val lp = view.layoutParams as LayoutParams
                    lp.marginStart = 0
                    view.layoutParams = lp
                }
            }
        } else if (diffViewsCount < 0) {
            for (index in oldViewsCount - 1 downTo oldViewsCount + diffViewsCount) {
                removeView(getChildAt(index))
            }
        }
    }


    private fun attachAvatars(participants: List<TinodeContact>,showOnline: Boolean ) {
        participants.forEachIndexed { index, tinodeContact ->
            val imageView = getChildAt(index) as AppCompatImageView
            val lp = imageView.layoutParams as LayoutParams
            lp.height = avatarSize
            lp.width = avatarSize
            imageView.layoutParams = lp

            // The tag holds the contact last bound to this view, and the image is reloaded only
            // when the id, name, photo or online state differ.
            val data = (imageView.tag as? TinodeContact)
            if (data?.chatUserId != tinodeContact.chatUserId
                || data?.chatName != tinodeContact.chatName
                || data?.photoData != tinodeContact.photoData
                || data?.online != tinodeContact.online
            ) {
                // The online indicator is drawn only for a lone participant and only when
                // showOnline is set.
                if (participants.size <= 1 && showOnline) {

                    imageView.loadContactAvatarWithStatus(
                        tinodeContact.chatName,
                        tinodeContact.photoData,
                        tinodeContact.online,
                        indicatorStrokeWidth = 2.5F.dp.toFloat()
                    )
                } else {
                    imageView.loadContactAvatar(tinodeContact)
                }
            }
            imageView.tag = tinodeContact

        }
    }

    fun setParticipants(participants: List<TinodeContact>, showOnline: Boolean = true) {
        // With five participants, the first three become avatars and the counter reads "+2".
        val mainParticipants =
            if (participants.size > MAX_AVATARS_COUNT) participants.subList(
                0,
                MAX_AVATARS_COUNT
            ) else participants
        val hasExtra = participants.size - mainParticipants.size > 0
        // Four children can only mean three avatars plus the counter, so a count of 4 is the one
        // case treated as having a counter, and the avatar count passed below leaves it out.
        val oldHasExtra = childCount - (if (childCount == 4) 3 else childCount) > 0
        diffAvatars(
            newViewsCount = mainParticipants.size,
            oldViewsCount = if (childCount == 4) 3 else childCount
        )
        attachAvatars(mainParticipants, showOnline)
        if (hasExtra) {
            // The counter view is inflated only once and then reused on later calls, with only its
            // text and size updated.
            if (!oldHasExtra) {
                SlrItemChatParticipantAvatarCollapsedViewBinding.inflate(
                    LayoutInflater.from(context),
                    this, true
                )
            }
            // After the avatars are synced and any counter is inflated, the counter is the last
            // child.
            val view = getChildAt(childCount - 1) as AppCompatTextView
            view.text = "+${participants.size - mainParticipants.size}"
            val lp = view.layoutParams as LayoutParams
            lp.height = avatarSize
            lp.width = avatarSize
            view.layoutParams = lp
        } else {
            if (oldHasExtra) {
                // The counter was last before and is no longer needed, so dropping the last child
                // removes only it.
                removeView(getChildAt(childCount - 1))
            }
        }
    }
}
