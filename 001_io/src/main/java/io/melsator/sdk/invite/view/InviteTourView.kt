/*
 * Shows a paged tour whose header icon follows the current page. show builds three info pages,
 * optionally preceded by a user page, and passes them to TourAdapter. When a page is selected, the
 * ViewPager2 callback swaps the header between a circle-cropped avatar and a segment of the
 * animation view, and reports each change after the first through onPageChanged. The adapter, the
 * callback and the tab mediator are connected in onAttachedToWindow and released in
 * onDetachedFromWindow, so the pager is wired up only while the view is attached.
 */
package io.melsator.sdk.invite.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.google.android.material.tabs.TabLayoutMediator
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.visible
import io.melsator.common.views.SLRAcronymDrawable
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrInviteTourViewBinding

class InviteTourView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SlrInviteTourViewBinding.inflate(LayoutInflater.from(context), this)

    private val adapter = TourAdapter()
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * changeItem runs on every selection, including the first, so the header already matches the
     * starting page even though the listener is not told about it.
     */
    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        // the first selection is the initial page and is not reported
        private var isInitialized = false
        override fun onPageSelected(position: Int) {
            changeItem(adapter.getItem(position))
            if (!isInitialized) {
                isInitialized = true
            } else {
                onPageChanged?.invoke()
            }
        }
    }

    /**
     * For example, if the pager opens on page 0 and the user swipes to page 1, this is invoked
     * once.
     */
    var onPageChanged: (() -> Unit)? = null

    /**
     * The icon that is not needed is hidden before the other is shown, so only one of the two
     * header icons is visible at a time. The Lottie animation is also paused when it is hidden.
     */
    private fun changeItem(newItem: TourItem) {
        when (newItem) {
            is TourItem.User -> {
                binding.lottieViewInfoIcon.apply {
                    gone()
                    pauseAnimation()
                }
                binding.userIconView.visible().also {
                    val request = ImageRequest.Builder(binding.userIconView.context)
                        .data(newItem.avatar)
                        .target(binding.userIconView)
                        .error(SLRAcronymDrawable(newItem.name.orEmpty(), context))
                        .transformations(CircleCropTransformation())
                        .build()
                    binding.userIconView.context.imageLoader().enqueue(request)
                }
            }
            is TourItem.Info -> {
                binding.userIconView.gone()
                binding.lottieViewInfoIcon.also {
                    it.visible()
                    when (newItem.type) {
                        // All three info types share one animation and each plays its own slice of
                        // its progress; for example, CHAT plays from 0.3 to 0.55.
                        TourItem.Info.Type.WATCH_PARTY -> it.setMinAndMaxProgress(0f, 0.25f)
                        TourItem.Info.Type.CHAT -> it.setMinAndMaxProgress(0.3f, 0.55f)
                        TourItem.Info.Type.PLAY -> it.setMinAndMaxProgress(0.6f, 0.85f)
                    }
                    it.playAnimation()

                }
            }
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        with(binding) {
            // The adapter is a field, so items passed to show before attachment are kept and
            // appear once the pager gets the adapter here.
            slViewPager.adapter = adapter
            slViewPager.registerOnPageChangeCallback(pageCallback)
            // The mediator creates one tab for each adapter item. Each tab view is disabled and
            // made non-clickable, so the tabs only mark the position and cannot switch pages.
            tabLayoutMediator = TabLayoutMediator(tabLayout, slViewPager) { tab, _ ->
                tab.view.apply {
                    isClickable = false
                    isEnabled = false
                }
            }.also { it.attach() }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.slViewPager.adapter = null
        binding.slViewPager.unregisterOnPageChangeCallback(pageCallback)
        tabLayoutMediator?.detach()
        // Setting the field to null lets the next attach create and attach a new mediator.
        tabLayoutMediator = null
    }

    /**
     * Pages appear in the order watch party, chat, play. A non-null user item is put at index 0,
     * which gives four pages with the user first; otherwise there are three.
     */
    internal fun show(start: TourItem.User?) {
        val items = mutableListOf<TourItem>(
            TourItem.Info(
                TourItem.Info.Type.WATCH_PARTY,
                context.getString(R.string.slr_tour_watch_party)
            ),
            TourItem.Info(
                TourItem.Info.Type.CHAT,
                context.getString(R.string.slr_tour_chat)
            ),
            TourItem.Info(
                TourItem.Info.Type.PLAY,
                context.getString(R.string.slr_tour_play)
            )
        )
        if (start != null) {
            items.add(0, start)
        }
        adapter.setItems(items)
    }
}
