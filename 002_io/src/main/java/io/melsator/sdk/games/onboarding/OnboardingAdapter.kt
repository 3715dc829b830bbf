/*
 * Feeds a RecyclerView with one page per onboarding step, then a rules page, then an invite card
 * when sharing is enabled. Positions are recomputed from onboarding.steps.size and the
 * isShareLinkEnabled callback on every call, so the item count, rulesItemIndex and cardItemIndex
 * always agree. getItemViewType hands out enum ordinals, and onCreateViewHolder maps them back to
 * build the matching holder. Step pages show a Lottie animation for ".json" icons and a Coil image
 * otherwise. Rules and card pages rebuild their content from onboarding and send taps to openTerms
 * and inviteFriends.
 */
package io.melsator.sdk.games.onboarding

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
import io.melsator.sdk.databinding.SlrPredictionsOnboardingInviteCardBinding
import io.melsator.sdk.databinding.SlrPredictionsOnboardingRulesBinding
import io.melsator.sdk.databinding.SlrPredictionsOnboardingStepBinding
import io.melsator.sdk.model.sdksettings.GamesSettings

/**
 * isShareLinkEnabled is read on each count and index lookup, so a change in its result shifts
 * where the rules page and the card sit.
 */
internal class OnboardingAdapter(
    private val isShareLinkEnabled: () -> Boolean,
    private val inviteFriends: () -> Unit,
    private val openTerms: () -> Unit,
    private val onStepAnimationFinished: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each ordinal is the integer view type that RecyclerView passes back to onCreateViewHolder.
     */
    private enum class ViewType {
        STEP,
        RULES,
        INVITE_CARD
    }

    /**
     * Must be assigned before RecyclerView first asks for the item count, because getItemCount
     * reads it and an unset lateinit throws.
     */
    lateinit var onboarding: GamesSettings.Onboarding

    /**
     * With 3 steps and sharing on, the count is 5 and rules sits at 3. With sharing off, the count
     * is 4 and rules is still at 3, right after the last step.
     */
    val rulesItemIndex: Int get() {
        val cardOffset = if (isShareLinkEnabled()) 2 else 1
        return itemCount - cardOffset
    }

    /**
     * -1 never equals a real position, so no item gets the card type when sharing is off.
     */
    val cardItemIndex: Int get() = if (isShareLinkEnabled()) itemCount - 1 else -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Indexing values() with the ordinal reverses the mapping done in getItemViewType.
        return when (ViewType.values()[viewType]) {
            ViewType.STEP -> {
                val binding = SlrPredictionsOnboardingStepBinding.inflate(inflater, parent, false)
                OnboardingStepViewHolder(binding)
            }
            ViewType.RULES -> {
                val binding = SlrPredictionsOnboardingRulesBinding.inflate(inflater, parent, false)
                OnboardingRulesViewHolder(binding)
            }
            ViewType.INVITE_CARD -> {
                val binding = SlrPredictionsOnboardingInviteCardBinding.inflate(inflater, parent, false)
                OnboardingInviteCardViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Steps fill positions 0 until steps.size, so the adapter position doubles as the step
        // index.
        when (holder) {
            is OnboardingStepViewHolder -> holder.bind(position)
            is OnboardingRulesViewHolder -> holder.bind()
            is OnboardingInviteCardViewHolder -> holder.bind()
        }
    }

    override fun getItemCount(): Int {
        // Adds one slot for the rules page, plus a second for the invite card when sharing is
        // enabled.
        return onboarding.steps.size + if (isShareLinkEnabled()) 2 else 1 // Extra UI view for rules and share link card
    }

    override fun getItemViewType(position: Int): Int {
        // Rules is tested before the card. With sharing off, cardItemIndex is -1 and every other
        // position falls through to STEP.
        return when (position) {
            rulesItemIndex -> ViewType.RULES
            cardItemIndex -> ViewType.INVITE_CARD
            else -> ViewType.STEP
        }.ordinal
    }

    /**
     * Only Lottie icons react to changeAnimationState. Image icons are left untouched by it.
     */
    inner class OnboardingStepViewHolder(
        private val binding: SlrPredictionsOnboardingStepBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private var isLottie = false
        /**
         * One listener instance per holder, so the same object can be detached again later. It
         * reports the holder's current adapter position when a played animation ends.
         */
        private val animationListener = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onStepAnimationFinished(bindingAdapterPosition)
            }
        }

        fun bind(step: Int) {
            binding.apply {
                val data = onboarding.steps[step]
                val animationUrl = data.icon
                // The suffix test is case-sensitive. Any other URL is loaded as a plain image.
                if (animationUrl.endsWith(".json")) {
                    slOnboardingIcon.setAnimationFromUrl(animationUrl)
                    // Set in both branches because a recycled holder may previously have shown the
                    // other icon kind.
                    isLottie = true
                } else {
                    isLottie = false
                    val context = slOnboardingIcon.context
                    context.imageLoader().enqueue(
                        ImageRequest.Builder(context).data(animationUrl).target(slOnboardingIcon).build()
                    )
                }
                slOnboardingTitle.text = onboarding.steps[step].header
                slOnboardingBody.text = onboarding.steps[step].body
            }
        }

        /**
         * Starting attaches the listener and rewinds to frame 0 before playing. Stopping detaches
         * the listener first, then cancels and rewinds, so the next play starts from the
         * beginning.
         */
        fun changeAnimationState(isPlaying: Boolean) {
            if (isLottie) {
                binding.apply {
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
    }

    private inner class OnboardingRulesViewHolder(
        private val binding: SlrPredictionsOnboardingRulesBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.slRulesContainer.apply {
                (layoutParams as ConstraintLayout.LayoutParams).let {
                    // Portrait gets a 20dp top margin and landscape 10dp. The params are
                    // reassigned so the new margin takes effect.
                    it.topMargin = if (itemView.context.isScreenPortrait()) 20f.dp else 10f.dp
                    layoutParams = it
                }
            }
        }

        fun bind() {
            binding.apply {
                slHeader.text = onboarding.rules.header
                // Walks backwards so removals don't shift the indices still to visit. Only rule
                // rows are removed, so a rebind on a recycled holder doesn't duplicate rules, and
                // other children stay in place.
                for (i in slRulesContainer.childCount - 1 downTo 0) {
                    if (slRulesContainer.getChildAt(i) is OnboardingRuleView) slRulesContainer.removeViewAt(i)
                }
                onboarding.rules.rules.forEachIndexed { index, rule ->
                    slRulesContainer.addView(OnboardingRuleView(root.context).apply {
                        text = rule
                        // Rules are numbered from 1.
                        number = index + 1
                        // Without a primary colour, the number circle keeps the tint from its
                        // inflated background.
                        onboarding.primaryColor?.let {
                            primaryColor = it
                        }
                        secondaryColor = ContextCompat.getColor(
                            this@OnboardingRulesViewHolder.binding.root.context,
                            R.color.slr_white
                        )
                    })
                }
                // Visibility depends on the invite card's termsText, even though the link sits on
                // the rules page.
                slTermsAndConditionsText.visibleIf(onboarding.inviteCard.termsText.isNotEmpty())
                slTermsAndConditionsText.setOnClickListener { openTerms() }
                onboarding.primaryColor?.let {
                    slTermsAndConditionsText.setTextColor(it)
                }
            }
        }
    }

    private inner class OnboardingInviteCardViewHolder(
        private val binding: SlrPredictionsOnboardingInviteCardBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.apply {
                slHeaderText.text = onboarding.inviteCard.header
                slDescriptionText.text = onboarding.inviteCard.text
                onboarding.primaryColor?.let {
                    (slFriendsIcon.background as GradientDrawable).setTint(it)
                    (slInviteFriendsBorder.background as GradientDrawable).setTint(it)
                }
                slInviteFriends.setOnClickListener { inviteFriends() }
            }
        }
    }
}
