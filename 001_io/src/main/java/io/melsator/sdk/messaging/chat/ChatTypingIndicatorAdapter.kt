/*
 * Shows a single row that says who is typing in a chat, with animated dots, a joined list of names
 * and participant avatars. The two public properties are meant to be set from outside. When either
 * one changes, it rebinds the last created view holder directly rather than notifying the adapter.
 * The bind step hides the bubble when the typing list is null and fills it in otherwise.
 */
package io.melsator.sdk.messaging.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemChatTypingIndicatorBinding
import io.melsator.sdk.model.tinodecontact.TinodeContact

internal class ChatTypingIndicatorAdapter : RecyclerView.Adapter<ChatTypingIndicatorAdapter.ViewHolder>() {

    /**
     * A different value rebinds the cached holder at once. With null the bubble is hidden. With an
     * empty list the dots are shown, but the name and avatars stay as they were last bound.
     */
    var usersTypingIndicator: List<TinodeContact>? = null
        set(value) {
            if (field != value) {
                field = value
                holder?.bind()
            }
        }

    /**
     * Only controls whether the name label is visible on the next bind. It rebinds on change in
     * the same way as the typing list.
     */
    var needShowName : Boolean = true
        set(value) {
            if (field != value) {
                field = value
                holder?.bind()
            }
        }

    /**
     * Keeps only the most recently created holder. Setter calls made before onCreateViewHolder
     * rebind nothing, and take effect when onBindViewHolder runs.
     */
    private var holder: ViewHolder ?= null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind()
    }

    override fun getItemCount(): Int {
        // The adapter always reports exactly one row, whether or not anyone is typing.
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            SlrItemChatTypingIndicatorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding).also { holder = it }
    }

    inner class ViewHolder(private val binding: SlrItemChatTypingIndicatorBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // The local copy lets the mutable property be smart-cast to non-null for the rest of
            // bind.
            val usersTypingIndicator = usersTypingIndicator
            if (usersTypingIndicator != null) {
                binding.slChatMessageLayout.visible()
                // Whenever a list is present, the item view is forced to full opacity and
                // visibility, whatever state it was left in.
                itemView.alpha = 1f
                itemView.visible()
                binding.slChatTypingView.drawDots()
                if (usersTypingIndicator.isNotEmpty()) {
                    var usersName : String ?= null
                    when(usersTypingIndicator.size) {
                        1 -> {
                            usersName = usersTypingIndicator[0].chatName
                        }
                        2 -> {
                            usersName = usersTypingIndicator[0].chatName + " & " + usersTypingIndicator[1].chatName
                        }
                        else -> {
                            // "a, b, c & d"
                            val fromSubName = usersTypingIndicator.map { it.chatName }
                            val stringBuilder = StringBuilder()
                            var index = 0
                            val lastIndex = fromSubName.lastIndex
                            // For the names A, B and C, A is appended, then ", B", and at the last
                            // index " & C" is added before breaking, giving "A, B & C".
                            for (element in fromSubName) {
                                if (index == lastIndex) {
                                    stringBuilder.append(" & ").append(element)
                                    break
                                }
                                if (index > 0) {
                                    stringBuilder.append(", ")
                                }
                                stringBuilder.append(element)
                                index++
                            }

                            usersName = stringBuilder.toString()
                        }
                    }
                    binding.slChatMessageAuthorName.setText(usersName)
                    binding.slChatMessageAuthorName.visibleIf(needShowName)
                    binding.slChatParticipantsView.setParticipants(usersTypingIndicator, false)
                }
            } else {
                // Only the inner message layout is hidden. The item view's visibility and alpha
                // are left unchanged.
                binding.slChatMessageLayout.gone()
            }
        }

        init {
            // Sets the avatar size once for each holder, from a dimension resource, before any
            // bind runs.
            binding.slChatParticipantsView.avatarSize = (
                itemView.context.resources.getDimensionPixelSize(
                    R.dimen.slr_chat_message_avatar_size
                )
            )
        }
    }
}
