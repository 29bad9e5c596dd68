/*
 * Shows one question game in an overlay, loaded by the id, history flag and stats flag from the
 * navigation arguments. On view creation the view model is initialised first, then the game view's
 * submit, close and interaction callbacks are wired to it, and its state and one-off events are
 * collected. The host's overlay options are applied once at setup and again through the overridden
 * setOverlay methods. The close button and a NavigateBackEvent pop the host's top navigator, while
 * back press and the game view's close go through the view model.
 */
package io.melsator.sdk.games.question

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.navigation.fragment.navArgs

import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.mvi.NavigateBackEvent
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.ShowCustomError
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.base.SdkHostOptionsChangeListener
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentQuestionBinding
import io.melsator.sdk.main.getCustomLayoutTransition
import io.melsator.sdk.main.isLBar
import io.melsator.sdk.main.setupOverlayBg
import io.melsator.sdk.overlay.OverlayFragment

import kotlinx.coroutines.flow.filter

import org.koin.androidx.viewmodel.ext.android.viewModel

internal class QuestionFragment :
    OverlayFragment(R.layout.slr_fragment_question, SlrFragmentQuestionBinding::bind),
    SdkHostOptionsChangeListener {

    private val viewModel: QuestionViewModel by viewModel()
    /**
     * Cast of the base class's viewBinding; it holds only for the bind function passed to the
     * superclass.
     */
    private val binding: SlrFragmentQuestionBinding
        get() = viewBinding as SlrFragmentQuestionBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before setupUi and bind, so the view model has its arguments before any callback or
        // collector is attached.
        with(navArgs<QuestionFragmentArgs>().value) {
            viewModel.init(id, openedFromHistory, showStats)
        }

        setupUi()
        bind()
    }

    override fun interceptClosePress(view: ImageView) {
        view.setOnClickListener { findSdkHost()?.topNavigator?.popBackStack() }
    }

    override fun setOverlayExpandable(isExpandable: Boolean) {
        // The binding is only touched when canUseBinding is true, so a host option change that
        // arrives without a usable binding does nothing.
        if (canUseBinding) with(binding.slGameView) {
            setCustomLayoutTransition(this@QuestionFragment.getCustomLayoutTransition(isExpandable))
        }
    }

    override fun setOverlayLandscapeMode(overlayLandscapeMode: SLRAppHost.OverlayLandscapeMode) {
        // the rounded layout isn't present in every game layout
        if (canUseBinding) with(binding.slGameView.binding.slrRoundedConstraintLayout) {
            if (this != null) {
                val isL = overlayLandscapeMode.isLBar()
                setupOverlayBg(isL)
                // In L-bar mode the rounded layout fills the height and is pinned to the parent
                // top; otherwise it wraps content and its top constraint is cleared.
                updateLayoutParams<ConstraintLayout.LayoutParams> {
                    height = if (isL) LinearLayout.LayoutParams.MATCH_PARENT else LinearLayout.LayoutParams.WRAP_CONTENT
                    topToTop = if (isL) ConstraintLayout.LayoutParams.PARENT_ID else ConstraintLayout.LayoutParams.UNSET
                }
            }
        }
    }

    private fun setupUi() = with(binding) {
        slGameView.submit = { viewModel.submit(it) }
        slGameView.close = { viewModel.closePredictions() }
        slGameView.interactionListener = { viewModel.triggerInteractionEvent(it) }

        val host = findSdkHost()
        if (host != null) {
            // Only one option is applied: expandability in portrait, landscape mode otherwise;
            // with no host, neither is.
            if (requireContext().isScreenPortrait()) {
                setOverlayExpandable(host.isOverlayExpandable)
            } else setOverlayLandscapeMode(host.overlayLandscapeMode)
        }
    }

    private fun bind() = with(binding) {
        with(viewModel) {
            val stateFlow = state
            // States whose questionId is empty are dropped, so applyState only receives states
            // naming a question.
            collectWhenStarted(stateFlow.filter { it.questionId.isNotEmpty() }) {
                slGameView.applyState(it)
            }
            viewEvents.collectWhenResumed {
                when (it) {
                    is NavigateBackEvent -> {
                        // The keyboard is hidden before popping.
                        view?.hideKeyboard()
                        findSdkHost()?.topNavigator?.popBackStack()
                    }
                    is SLRShowError -> showError(it.message)
                    is ShowCustomError -> showError(it.textId, false)
                }
            }
        }
    }

    /**
     * Back press is routed like the game view's close callback.
     */
    override fun onBackPressed(view: View?) = viewModel.closePredictions()
}
