/*
 * Shows a single tweet for a question inside an overlay screen. In onCreate the tweet JSON from
 * the navigation arguments is decoded and handed, with the question data, to the view model. Once
 * the view exists, the toolbar, the landscape layout and a lazily built media provider are set up.
 * Loading and error events and the tweet state are then collected. The media provider and the
 * destroy path share the host's ducking handler, and destroying the fragment sends it a false
 * TWITTER request.
 */
package io.melsator.sdk.games.factoid

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs

import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRShowLoading
import io.melsator.common.mvi.collectWhenStarted
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.base.SdkHostOptionsChangeListener
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentFactoidTweetBinding
import io.melsator.sdk.main.DuckingRequest
import io.melsator.sdk.main.isLBar
import io.melsator.sdk.main.setupOverlayBg
import io.melsator.sdk.model.games.FactoidTweet
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import io.melsator.sdk.twitter.TweetPhotoDialogFragment
import io.melsator.sdk.twitter.TweetPhotoInput
import io.melsator.sdk.twitter.TweetVideoDialogFragment
import io.melsator.sdk.twitter.TweetVideoInput

import org.koin.androidx.viewmodel.ext.android.viewModel

internal class FactoidTweetFragment : OverlayFragment(
  R.layout.slr_fragment_factoid_tweet,
  SlrFragmentFactoidTweetBinding::bind,
),
  SdkHostOptionsChangeListener {

  private val args by navArgs<FactoidTweetFragmentArgs>()
  private val viewModel by viewModel<FactoidTweetViewModel>()
  private val binding get() = viewBinding as SlrFragmentFactoidTweetBinding

  /**
   * Built on first access in setupUi, so the host lookup runs after the view exists. It stays on
   * the fragment instance, so a recreated view reuses the same provider.
   */
  private val factoidMediaProvider by lazy {
    createFactoidMediaProvider(
      tweetViewModel = viewModel,
      duckingRequestHandler = findSdkHost()?.duckingRequestHandler,
      showTweetVideoDialog = TweetVideoDialogOpener(this),
      showTweetPhotoDialog = TweetPhotoDialogOpener(this)
    )
  }

  private fun setupUi() {
    setupToolbarWithNavController(
      navIconResource = R.drawable.slr_ic_insight_24dp,
      titleRes = R.string.slr_predictions_question_insight,
    )

    // The host's landscape mode is applied only off portrait, so portrait keeps the layout's own
    // sizing.
    findSdkHost()?.let { host ->
      if (!requireContext().isScreenPortrait()) {
        setOverlayLandscapeMode(host.overlayLandscapeMode)
      }
    }

    binding.slTweetView.mediaProvider = factoidMediaProvider
  }

  private fun bind() {
    // Events are handled only while resumed, and any event other than loading or error is ignored.
    collectWhenResumed(viewModel.viewEvents) {
      when (it) {
        is SLRShowLoading -> showProgressCircle(it.isLoading)
        is SLRShowError -> showError(it.message)
        else -> Unit
      }
    }
    // A state with a null tweet draws nothing, which leaves whatever the view already shows.
    viewModel.state.collectWhenStarted(viewLifecycleOwner) { state ->
      state.tweet?.let { binding.slTweetView.setTweet(it, state.title) }
    }
  }

  private fun Fragment.createFactoidMediaProvider(
    tweetViewModel: FactoidTweetViewModel,
    duckingRequestHandler: ((Boolean, DuckingRequest) -> Unit)?,
    showTweetVideoDialog: ((TweetVideoInput) -> TweetVideoDialogFragment)? = null,
    showTweetPhotoDialog: ((TweetPhotoInput) -> TweetPhotoDialogFragment)? = null,
  ): FactoidMediaProvider {
    return FactoidMediaProvider(
      duckingRequestHandler = duckingRequestHandler,
      fragment = this,
      tweetViewModel = tweetViewModel,
      showTweetVideoDialog = showTweetVideoDialog,
      showTweetPhotoDialog = showTweetPhotoDialog
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // A null argument skips parsing. A string that fails to decode becomes a null tweet, and the
    // failure is logged only when the string is non-empty, so an empty string fails silently.
    val tweet = args.factoidTweet?.let { raw ->
      runCatching { json.decodeFromString(FactoidTweet.serializer(), raw) }
        .onFailure {
          if (raw.isNotEmpty()) {
            SLRLog.w("JsonUtil", "json parsing exception:  $raw")
            it.printStackTrace()
          }
        }
        .getOrNull()
    }

    // Called in onCreate rather than onViewCreated, so it runs once per fragment instance, not
    // again when the view is recreated.
    viewModel.init(
      questionId = args.questionId,
      questionTitle = args.questionTitle,
      tweet = tweet,
      openedFromHistory = args.openedFromHistory
    )
  }

  override fun onDestroy() {
    super.onDestroy()
    // Sends false for the TWITTER request to the same handler the media provider was given.
    findSdkHost()?.duckingRequestHandler?.invoke(false, DuckingRequest.TWITTER)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupUi()
    bind()
  }

  override fun onBackPressed(anchor: View?) {
    // The keyboard is hidden before the pop, while the anchor view is still attached.
    anchor?.hideKeyboard()
    findSdkHost()?.topNavigator?.popBackStack()
  }

  override fun interceptClosePress(view: ImageView) {
    // Replaces the close button's listener so that it pops the host's top navigator, like back but
    // without hiding the keyboard.
    view.setOnClickListener { findSdkHost()?.topNavigator?.popBackStack() }
  }

  override fun setOverlayLandscapeMode(overlayLandscapeMode: SLRAppHost.OverlayLandscapeMode) {
    // Because this is also a host options listener, it can be called when no view exists, and the
    // guard skips those calls.
    if (canUseBinding) binding.slTweetOverlayContainer?.apply {
      val isLBar = overlayLandscapeMode.isLBar()
      setupOverlayBg(isLBar)
      // L-bar mode stretches the container to the parent's full height from the top
      layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
        height = if (isLBar) ViewGroup.LayoutParams.MATCH_PARENT else ConstraintSet.WRAP_CONTENT
        topToTop = if (isLBar) ConstraintSet.PARENT_ID else ConstraintSet.UNSET
      }
    }
  }
}
