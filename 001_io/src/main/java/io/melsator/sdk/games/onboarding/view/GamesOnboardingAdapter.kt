/*
 * Pages through a games onboarding flow in a RecyclerView: one page per entry in onboarding.steps,
 * then a rules page, then an invite card only while isShareLinkEnabled returns true. The lateinit
 * onboarding must be assigned before the adapter is counted or bound, because item count, view
 * types and every bind read it. Step pages show either a Lottie animation, when the icon ends in
 * ".json", or an image loaded through Coil. The host starts and stops that animation through
 * changeAnimationState, and a finished animation reports its page position to
 * onStepAnimationFinished. The rules and invite pages forward clicks to openTerms and
 * inviteFriends and are tinted with the optional primaryColor.
 */
package io.melsator.sdk.games.onboarding.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil.request.ImageRequest
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrGamesOnboardingInviteCardBinding
import io.melsator.sdk.databinding.SlrGamesOnboardingRulesBinding
import io.melsator.sdk.databinding.SlrGamesOnboardingStepBinding
import io.melsator.sdk.model.sdksettings.GamesOverlaySettings

internal class GamesOnboardingAdapter(
    private val isShareLinkEnabled: () -> Boolean,
    private val inviteFriends: () -> Unit,
    private val openTerms: () -> Unit,
    private val onStepAnimationFinished: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var onboarding: GamesOverlaySettings.Onboarding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is always an ordinal returned by getItemViewType, so indexing values() maps it
        // back to the same enum constant.
        return when (ViewType.values()[viewType]) {
            ViewType.STEP -> StepViewHolder(SlrGamesOnboardingStepBinding.inflate(inflater, parent, false))
            ViewType.RULES -> RulesViewHolder(SlrGamesOnboardingRulesBinding.inflate(inflater, parent, false))
            ViewType.INVITE_CARD -> InviteCardViewHolder(SlrGamesOnboardingInviteCardBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StepViewHolder -> holder.bind(position)
            is RulesViewHolder -> holder.bind()
            is InviteCardViewHolder -> holder.bind()
        }
    }

    /**
     * When sharing is disabled, getCardItemIndex returns -1, which no position matches, so only
     * the rules branch and the step branch can be chosen.
     */
    override fun getItemViewType(position: Int) = when (position) {
        getRulesItemIndex() -> ViewType.RULES.ordinal
        getCardItemIndex() -> ViewType.INVITE_CARD.ordinal
        else -> ViewType.STEP.ordinal
    }

    // steps, then the rules page, then the invite card when sharing is enabled
    override fun getItemCount() = onboarding.steps.size + if (isShareLinkEnabled()) 2 else 1

    /**
     * With 3 steps and sharing on, itemCount is 5, so the rules page is at 3 and the card at 4.
     * With sharing off, itemCount is 4 and the rules page is still at 3.
     */
    fun getRulesItemIndex() = itemCount - if (isShareLinkEnabled()) 2 else 1

    /**
     * The lambda is evaluated on every call, so this index and the item count follow its current
     * result.
     */
    fun getCardItemIndex() = if (isShareLinkEnabled()) itemCount - 1 else -1

    inner class StepViewHolder(private val binding: SlrGamesOnboardingStepBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Only bind sets this, when the icon is a Lottie file. While it is false,
         * changeAnimationState does nothing.
         */
        private var isLottie = false

        /**
         * A single listener instance is kept so that changeAnimationState can remove exactly what
         * it added. It reports the holder's position at the moment the animation ends.
         */
        private val animationListener = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onStepAnimationFinished(bindingAdapterPosition)
            }
        }

        /**
         * step is the adapter position, which works as an index into onboarding.steps because
         * steps occupy the first positions.
         */
        fun bind(step: Int) {
            with(binding) {
                val icon = onboarding.steps[step].icon
                if (icon.endsWith(".json")) {
                    slOnboardingIcon.setAnimationFromUrl(icon)
                    isLottie = true
                } else {
                    slOnboardingIcon.context.imageLoader().enqueue(
                        ImageRequest.Builder(slOnboardingIcon.context).data(icon).target(slOnboardingIcon).build()
                    )
                }

                slOnboardingTitle.text = onboarding.steps[step].header
                slOnboardingBody.text = onboarding.steps[step].body
            }
        }

        /**
         * Playing always restarts from progress 0. Stopping removes the listener before cancelling
         * and then rewinds, so the next play starts clean.
         */
        fun changeAnimationState(isPlaying: Boolean) {
            if (isLottie) with(binding) {
                if (isPlaying) {
                    slOnboardingIcon.addAnimatorListener(animationListener)
                    slOnboardingIcon.progress = 0f
                    slOnboardingIcon.playAnimation()
                } else {
                    slOnboardingIcon.removeAnimatorListener(animationListener)
                    slOnboardingIcon.cancelAnimation()
                    slOnboardingIcon.progress = 0f
                }
            }
        }
    }

    private inner class RulesViewHolder(private val binding: SlrGamesOnboardingRulesBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The top margin is chosen once, when the holder is created: 20dp in portrait and 10dp
         * otherwise. Reassigning layoutParams makes the view apply the changed margin.
         */
        init {
            binding.slRulesContainer.apply {
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = if (itemView.context.isScreenPortrait()) 20f.dp else 10f.dp
                    layoutParams = this
                }
            }
        }

        fun bind() {
            with(binding) {
                slHeader.text = onboarding.rules.header

                // Rule views from any earlier bind are removed before the current rules are
                // added. Numbering starts at 1.
                slRulesContainer.removeAllViews()
                onboarding.rules.rules.forEachIndexed { index, rule ->
                    slRulesContainer.addView(GamesOnboardingRuleView(binding.root.context).apply {
                        text = rule
                        number = index + 1
                        // Without a primaryColor, the number circle keeps the tint from its
                        // drawable. The number text is always set to white.
                        onboarding.primaryColor?.let {
                            primaryColor = it.toInt()
                        }
                        secondaryColor = ContextCompat.getColor(binding.root.context, R.color.slr_white)
                    })
                }

                // The terms link sits on the rules page but is shown only when the invite card's
                // termsText is non-empty.
                slTermsAndConditionsText.visibleIf(onboarding.inviteCard.termsText.isNotEmpty())
                slTermsAndConditionsText.setOnClickListener {
                    openTerms()
                }

                onboarding.primaryColor?.let {
                    slTermsAndConditionsText.setTextColor(it.toInt())
                }
            }
        }
    }

    private inner class InviteCardViewHolder(private val binding: SlrGamesOnboardingInviteCardBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            with(binding) {
                slHeaderText.text = onboarding.inviteCard.header
                slDescriptionText.text = onboarding.inviteCard.text

                // Both backgrounds are cast to GradientDrawable, so the layout must give these
                // views that drawable type, or the cast throws.
                onboarding.primaryColor?.let {
                    val color = it.toInt()
                    (slFriendsIcon.background as GradientDrawable).setTint(color)
                    (slInviteFriendsBorder.background as GradientDrawable).setTint(color)

                }

                slInviteFriends.setOnClickListener {
                    inviteFriends()
                }
            }
        }
    }
}
