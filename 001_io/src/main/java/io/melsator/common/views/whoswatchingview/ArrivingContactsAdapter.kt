/*
 * Shows contacts that have just arrived, one row each with an avatar and an HTML-formatted label,
 * and removes each row once its fade-out ends. Contacts come in through addItem or setItems.
 * Binding a row starts a timed fade, and the fade's end listener calls removeItem. When the last
 * row goes, the list's parent view is hidden, and addItem makes the RecyclerView visible again.
 */
package io.melsator.common.views.whoswatchingview

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.gone
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemArrivingContactBinding
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.profile.loadContactAvatar

internal class ArrivingContactsAdapter : RecyclerView.Adapter<ArrivingContactsAdapter.ViewHolder>() {

    /**
     * Row positions are indexes into this list, so every change to it is followed by the matching
     * notify call.
     */
    private val items = mutableListOf<TinodeContact>()

    /**
     * Held only while the adapter is attached, so addItem can make the list visible; while
     * detached it is null and that step is skipped.
     */
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    /**
     * Replaces everything at once; rows already fading still call removeItem later, which finds
     * nothing for contacts no longer present.
     */
    fun setItems(listItems: List<TinodeContact>) {
        items.clear()
        items.addAll(listItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            SlrItemArrivingContactBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    fun removeItem(contact: TinodeContact) {
        val index = items.indexOf(contact)
        // -1 means the contact is already gone, for example replaced by setItems before its fade
        // ended, so nothing is notified.
        if(index != -1) {
            items.remove(contact)
            notifyItemRemoved(index)
        }
    }

    fun addItem(listItem: TinodeContact) {
        // Duplicates are judged by chatUserId, so a contact already shown is neither added again
        // nor re-timed.
        items.firstOrNull { it.chatUserId == listItem.chatUserId }?.let { return }
        items.add(listItem)
        recyclerView?.visibility = View.VISIBLE
        notifyItemInserted(items.indexOf(listItem))
    }

    inner class ViewHolder(private val binding: SlrItemArrivingContactBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: TinodeContact) = with(binding) {
            arrivingContactIV.loadContactAvatar(data)
            arrivingContactNameTV.text = root.context.getString(R.string.slr_contact_is_here, data.chatName).
                spanHtml()

            // A recycled row may still carry the fade from the contact it showed before.
            itemView.clearAnimation()
            // The row stays opaque for 4000 ms, then fades to transparent over 2000 ms; fillAfter
            // keeps it transparent until the row is removed.
            val animation = AlphaAnimation(1f, 0f)
            animation.fillAfter = true
            animation.startOffset = 4000
            animation.duration = 2000
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(anim: Animation?) {}
                override fun onAnimationRepeat(anim: Animation?) {}

                override fun onAnimationEnd(anim: Animation?) {
                    // Detached so this listener does not act again for the same animation.
                    animation.setAnimationListener(null)
                    removeItem(data)
                    // Once no rows remain, the RecyclerView's parent is hidden as well.
                    if (items.isEmpty()) {
                        (itemView.parent as View).gone()
                    }
                }
            })
            itemView.startAnimation(animation)
        }
    }
}
private fun String?.spanHtml(): Spanned {
    // A null string gives an empty Spanned instead of failing.
    this ?: return SpannedString("")
    // From API 24 on, the flags overload is used in compact mode; older versions fall back to the
    // one-argument form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        return Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
    }

    return Html.fromHtml(this)
}
