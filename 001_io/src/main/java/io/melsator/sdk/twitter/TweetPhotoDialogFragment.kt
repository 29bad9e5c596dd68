/*
 * Shows a tweet's photos in a full-screen swipeable pager, with the author's name and avatar,
 * built from a TweetPhotoInput stored in the arguments. Swipes and the close icon send Twitter
 * interaction events through the view model. Back press and the close icon both invoke the host's
 * doOnClose callback.
 */
package io.melsator.sdk.twitter

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import coil.request.ImageRequest
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.setFullscreen
import io.melsator.common.extensions.setOnBackPressListener
import io.melsator.sdk.R
import io.melsator.sdk.base.SLRBaseDialogFragment
import io.melsator.sdk.databinding.SlrFragmentDialogTweetPhotoBinding
import io.melsator.sdk.model.analytics.CommonCategory
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.common.mvi.DefaultViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class TweetPhotoDialogFragment : SLRBaseDialogFragment(
    contentLayoutId = R.layout.slr_fragment_dialog_tweet_photo,
    viewBinder = SlrFragmentDialogTweetPhotoBinding::bind
) {

    internal val viewModel by viewModel<DefaultViewModel>()

    override fun getTheme(): Int {
        return R.style.MelsaTorSDK_Dialog_FullScreen
    }

    private val binding: SlrFragmentDialogTweetPhotoBinding
        get() = viewBinding as SlrFragmentDialogTweetPhotoBinding

    private val adapter by lazy { TweetPhotoAdapter() }

    companion object {
        private const val INPUT_EXTRA = "INPUT_EXTRA"

        /**
         * This is the only path shown that fills the arguments; onViewCreated casts the stored
         * input without a null check, so a fragment made any other way throws.
         */
        fun newInstance(input: TweetPhotoInput): TweetPhotoDialogFragment {
            return TweetPhotoDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(INPUT_EXTRA, input)
                }
            }
        }
    }

    /**
     * Optional host hook run on back press and on close tap; when it is null, the close icon still
     * dismisses.
     */
    var doOnClose: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only landscape switches to full screen; portrait keeps the dialog theme as it is.
        if (!requireContext().isScreenPortrait()) {
            setFullscreen()
        }
        // Stops the dialog from closing on an outside touch or through default back handling, so
        // closing goes through the back listener or the close icon.
        isCancelable = false
        setOnBackPressListener {
            doOnClose?.invoke()
        }

        val input = arguments?.getSerializable(INPUT_EXTRA) as TweetPhotoInput
        binding.slrViewPager.adapter = adapter
        binding.slrViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {

            // skips the first selection, which is the initial page rather than a user scroll
            private var isInitialized = false
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (!isInitialized) {
                    isInitialized = true
                    return
                }
                viewModel.triggerInteractionEvent(
                    InteractionActionType.SCROLL,
                    CommonCategory.TWITTER,
                )
            }
        })
        adapter.setItems(input.mediaEntitiesUrls)

        // Jumps to the starting photo without animation; the items are set first so the index
        // exists in the adapter.
        binding.slrViewPager.setCurrentItem(input.mediaEntityIndex, false)
        binding.slrCloseIcon.setOnClickListener {
            // Only the category is passed, so the action type is whatever triggerInteractionEvent
            // defaults to.
            viewModel.triggerInteractionEvent(
                category = CommonCategory.TWITTER,
            )
            doOnClose?.invoke()
            dismiss()
        }

        binding.accountInfo.slrFullNameView.text = input.accountName
        val slrAvatarView = binding.accountInfo.slrAvatarView
        slrAvatarView.context.imageLoader().enqueue(
            ImageRequest.Builder(slrAvatarView.context)
                .data(input.accountImage)
                .target(slrAvatarView)
                .build()
        )
    }

    /**
     * The adapter is scoped to the fragment and outlives the view, so the pager's reference to it
     * is cleared before the view goes away.
     */
    override fun onDestroyView() {
        binding.slrViewPager.adapter = null
        super.onDestroyView()
    }
}
