/*
 * Derives a chat's header and title from its topic and the other participants, and formats a "last
 * seen" label for them. It also builds a custom pill-shaped mute snackbar, lays out the chat
 * toolbar avatars for one-to-one and group chats, and animates views sliding in and out. The
 * object holds shared mutable feature flags. The mute snackbar and toolbar helpers are extension
 * functions, so callers must bring `ChatHelper` into scope. `getChatHeader` produces the
 * `ChatHeader` that `setToolbarAvatar` later renders.
 */
package io.melsator.sdk.messaging

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.ViewCompat
import androidx.core.view.setPadding
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textview.MaterialTextView
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.showAnimate
import io.melsator.common.extensions.visible
import io.melsator.common.mvi.ShowSnack
import io.melsator.common.utils.DateUtil
import io.melsator.common.views.SLRAcronymDrawable
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrToolbarChatLayoutBinding
import io.melsator.sdk.messaging.common.ChatHeader
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.profile.loadUserAvatar
import java.util.Date
import java.util.concurrent.TimeUnit

object ChatHelper {
    const val HIDE_VIEW_DELAY = 3000L

     /**
      * Process-wide mutable toggles that all start false. Any code that sets them changes them for
      * every caller of this singleton.
      */
     var isReactionEnable = false
     var isReactionToMessageEnable = false
     var isStickersEnable = false
     var isGifsEnable = false
     var isEmojiEnable = false
     var isBlockUserEnable = false
     var isReplyEmojiEnable = false



    /**
     * Chooses the mode by counting the other participants, not by topic type. Exactly one gives
     * P2P, while zero or two or more give Group. For example, three contacts give Group, with
     * user1 = contacts[0] and user2 = contacts[1], and the third contact is left out of the
     * header.
     */
    fun getChatHeader(chat: Topic, participantsWithoutUser: List<TinodeContact>): ChatHeader {
        val title = getChatName(chat, participantsWithoutUser)

        val mode = when (participantsWithoutUser.size) {
            1 -> Mode.P2P
            else -> Mode.Group
        }

        val user1 =
            when (participantsWithoutUser.isNotEmpty()) {
                true -> participantsWithoutUser.first()
                else -> null
            }

        val user2 =
            when (participantsWithoutUser.size >= 2) {
                true -> participantsWithoutUser[1]
                else -> null
            }

        return ChatHeader(title, user1, user2, mode)
    }

    fun getChatName(
        topic: Topic,
        participantsWithoutUser: List<TinodeContact>
    ): String? {
        // For zero participants the topic name is used and may be null. For one, the contact's
        // chatName wins even when the topic has a name. For several, an unnamed topic gets a
        // generated title: four contacts whose first is named X give "X, 3 more".
        return when (participantsWithoutUser.size) {
            0 -> topic.name
            1 -> participantsWithoutUser.first().chatName
            else -> {
                if (topic.name.isNullOrEmpty()) {
                    "${participantsWithoutUser.first().chatName}, ${participantsWithoutUser.size - 1} more"
                } else {
                    topic.name
                }
            }
        }
    }

    /**
     * Replaces the Snackbar's own content with a rounded text view showing the icon `data.resId`
     * and the text `data.textId`. The bar is full width and raised 25dp. Tapping or swiping it in
     * any direction dismisses it. It is shown before being returned. `durationTime` overrides
     * LENGTH_SHORT. The fragment must be attached and have a view, because `requireContext` and
     * `requireView` throw otherwise.
     */
    internal fun Fragment.showMute(data: ShowSnack, durationTime: Int = 250): Snackbar {
        val margin = resources.getDimensionPixelSize(R.dimen.slr_activity_vertical_margin_small)

        val contentLayout =
            MaterialTextView(requireContext()).apply {
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        requireContext(),
                        data.resId
                    ), null, null, null
                )
                setText(data.textId)
                setTextColor(ContextCompat.getColor(requireContext(), R.color.slr_white))
                gravity = Gravity.CENTER

                resources.getDimensionPixelSize(R.dimen.slr_activity_horizontal_margin)
                    .let { sizeHorizontal ->
                        setPadding(sizeHorizontal, margin, sizeHorizontal, margin)
                    }

                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.slr_bg_mute_snack
                        )
                    )
                    // The large radius rounds both ends fully at usual text heights, which gives
                    // the pill shape.
                    cornerRadius = 150f
                }
            }


        // Declared before assignment so the click listeners built inside `apply` can refer to the
        // snackbar. They only run after `show()`, by which point it is initialized.
        lateinit var snackBar: Snackbar
        snackBar = Snackbar.make(requireView(), "", Snackbar.LENGTH_SHORT).apply {
            duration = durationTime

            this.behavior = BaseTransientBottomBar.Behavior().apply {
                setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY)
            }

            val layout = this.view as ViewGroup
            layout.updateLayoutParams<ViewGroup.LayoutParams> {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            layout.translationY = -25f.dp.toFloat()

            // Clears the default background and child views so only the custom content view is
            // drawn.
            layout.background = null
            layout.removeAllViews()

            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            layout.setPadding(margin, margin, margin, margin)

            layout.addView(contentLayout, layoutParams)

            (contentLayout.layoutParams as FrameLayout.LayoutParams).apply {
                gravity = Gravity.CENTER
                contentLayout.layoutParams = this
            }

            contentLayout.setOnClickListener {
                snackBar.dismiss()
            }

            layout.setOnClickListener {
                snackBar.dismiss()
            }
            show()
        }

        return snackBar
    }

    /**
     * Returns null when the list is null or empty, or when anyone is online. Otherwise it formats
     * the most recent `lastSeenTime`. Same-day values under 60 minutes use the minutes string.
     * Longer same-day gaps use whole hours, truncated, so 95 minutes gives "1". Earlier days use
     * `DateUtil.toDayMonth`.
     */
    fun checkLastSeenParticipants(context: Context, participants: List<TinodeContact>?): String? =
        participants?.let {
            if (it.isEmpty()) return@let null

            val onlineParticipants = it.map { it.online }

            if (onlineParticipants.isNotEmpty()) {
                val isOnlineParticipant = onlineParticipants.any { it }

                if (isOnlineParticipant) {
                    return@let null
                }
            }

            // Participants without a `lastSeenTime` are skipped, and the descending sort puts the
            // newest time at index 0.
            val last = it.mapNotNull { it.lastSeenTime }
                .sortedByDescending { it.time }

            if (last.isEmpty()) return@let null

            val today = Date()

            // The "same day" decision comes from `DateUtil.isSameDay` against the current device
            // time.
            return@let if (DateUtil.isSameDay(today, last[0])) {
                val nowTime = System.currentTimeMillis()
                val diff = nowTime - last[0].time

                // A future `lastSeenTime` gives a negative diff, which lands in the minutes
                // branch.
                if (TimeUnit.MILLISECONDS.toMinutes(diff) < 60L)
                    context.resources.getString(
                        R.string.slr_chat_last_seen_minutes,
                        TimeUnit.MILLISECONDS.toMinutes(diff).toString()
                    )
                else
                    context.resources.getString(
                        R.string.slr_chat_last_seen_hours,
                        TimeUnit.MILLISECONDS.toHours(diff).toString()
                    )
            } else
                context.resources.getString(
                    R.string.slr_chat_last_seen_days,
                    DateUtil.toDayMonth(last[0])
                )
        }

    /**
     * Sets the title, then lays out the shared avatar views for the header's mode. Each branch
     * rewrites size, margins, bottom constraint, padding and stroke width, so a reused binding can
     * switch modes.
     */
    fun SlrToolbarChatLayoutBinding.setToolbarAvatar(data: ChatHeader) {
        val resource = root.context.resources

        toolbarTitle.setText(data.chatName)
        when (data.mode) {
            Mode.P2P -> {
                // A one-to-one chat needs only the main avatar, so the second one is hidden.
                toolbarChatAvatarGroup.gone()

                toolbarChatAvatar.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    resource.getDimensionPixelSize(R.dimen.slr_chat_toolbar_avatar).also { size ->
                        width = size
                        height = size
                    }

                    topMargin = 0
                    marginStart = 0
                    // A value of 0 is ConstraintLayout's parent id, so this pins the avatar to the
                    // parent's bottom. The Group branch sets UNSET instead.
                    bottomToBottom = 0
                }

                // When user1 is null, nothing is loaded and neither the avatar nor the title gets
                // its `showAnimate` call from the builder block.
                data.user1?.let { contact ->
                    toolbarChatAvatar.also { view ->
                        view.strokeWidth = 0f
                        view.setPadding(0)
                        ViewCompat.setBackground(view, null)
                    }.loadUserAvatar(
                        contact.photoData,
                        data.chatName,
                        builderBlock = {
                            toolbarChatAvatar.tag = Mode.P2P

                            resource.getDimensionPixelSize(R.dimen.slr_chat_toolbar_avatar).let { size ->
                                    it.size(size)
                                }
                            toolbarChatAvatar.showAnimate(true, 800)
                            toolbarTitle.showAnimate(true, 800)
                        }
                    )
                }
            }

            Mode.Group -> {
                // Group avatars use a smaller dimension, offset 9dp down and 8dp in, with a 1dp
                // padding and a transparent 1dp stroke.
                val size = resource.getDimensionPixelSize(R.dimen.slr_chat_toolbar_avatar_group)
                val marginTop = 9f.dp

                toolbarChatAvatar.let { view ->
                    1f.dp.let { view.setPadding(it) }

                    view.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        width = size
                        height = size
                        topMargin = marginTop
                        marginStart = 8f.dp
                        // Dropping the bottom constraint lets the top margin place the avatar
                        // rather than centering it.
                        bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    }

                    view.strokeWidth = 1f.dp.toFloat()
                    view.strokeColor = ContextCompat.getColorStateList(view.context, android.R.color.transparent)
                }

                data.user1?.let { contact ->
                    toolbarChatAvatar.loadUserAvatar(
                        contact.photoData,
                        contact.chatName,
                        builderBlock = {
                            it.size(size)
                        }
                    )
                }

                // The second avatar is only made visible when a second contact exists. Its bottom
                // margin mirrors the first avatar's top offset.
                data.user2?.let { contact ->
                    toolbarChatAvatarGroup.let { view ->
                        view.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            bottomMargin = marginTop
                        }
                        view.visible()

                        // Shows a drawable scaled to the group avatar size
                        val drawableBlock: (Drawable) -> Unit = { drawable ->
                            view.setImageBitmap(drawable.toBitmap(size, size))
                        }

                        // Without photo data, an acronym drawable is drawn straight away, using an
                        // empty string when chatName is null. With photo data, the same acronym is
                        // the fallback when loading fails. Either way the drawable is rasterized
                        // to `size` by `size`.
                        if (contact.photoData.isNullOrEmpty()) {
                            drawableBlock(SLRAcronymDrawable(contact.chatName ?: "", view.context))
                        } else {
                            view.loadUserAvatar(
                                contact.photoData,
                                contact.chatName,
                                builderBlock = { builder ->
                                    builder.size(size)
                                    builder.listener(onError = { _, _ ->
                                        drawableBlock(SLRAcronymDrawable(contact.chatName ?: "", view.context))
                                    })
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Jumps the view one screen width to the right, then slides it back to its resting position
     * over 400 ms. Alpha is not touched.
     */
    fun View.enterAnimation() {
        val displayMetrics = resources.displayMetrics
        translationX = displayMetrics.widthPixels.toFloat()
        animate()
            .translationX(0f)
            .setDuration(400L)
            .start()
    }

    /**
     * Slides the view a screen width to the right while fading it to transparent over 200 ms.
     * `withEndAction` runs `onEnd` only if the animation ends normally, not if it is canceled. The
     * view keeps its shifted, transparent state afterwards.
     */
    fun View.exitAnimation(onEnd: () -> Unit) {
        val displayMetrics = resources.displayMetrics
        animate()
            .translationX(displayMetrics.widthPixels.toFloat())
            .alpha(0f)
            .setDuration(200L)
            .withEndAction {
                onEnd()
            }
            .start()
    }
}
