package io.melsator.sdk.predictions.onboarding

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRShowLoading
import io.melsator.common.mvi.SLRViewModel
import io.melsator.sdk.invitecontacts.ShareInviteMessage
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.InvitationCategory
import io.melsator.sdk.model.analytics.InvitationFrom
import io.melsator.sdk.model.sdksettings.GamesSettings
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.games.GamesRepo
import io.melsator.sdk.repository.predictions.PredictionsRepo
import io.melsator.sdk.usecases.InviteTemplate
import io.melsator.sdk.usecases.InviteUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * INVITE and any other constant fall through to UNSET.
 */
fun PredictionsOnboardingType.toInvitationFrom() = when (this) {
    PredictionsOnboardingType.MENU -> InvitationFrom.MENU
    PredictionsOnboardingType.IN_APP -> InvitationFrom.TITLE_CARD
    else -> InvitationFrom.UNSET
}

/**
 * The games onboarding (fragmentPredictionsOnboarding): the onboarding pages come from the games
 * settings (waited for when they have not arrived yet); joining the game passes the onboarding for
 * the current event, reports it with where the onboarding was opened from, and leads to the
 * games screens; sharing builds the game invite message.
 */
internal class PredictionsOnboardingViewModel(
    private val predictionsRepo: PredictionsRepo,
    private val gamesRepo: GamesRepo,
    private val analyticsRepo: AnalyticsRepo,
    private val inviteUseCase: InviteUseCase,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<Unit>(Unit, dispatcherProvider), AnalyticsRepo by analyticsRepo {

    /** The onboarding pages, or null until the settings are loaded. */
    var onboarding: GamesSettings.Onboarding? = predictionsRepo.gamesSettings?.onboarding
        private set

    fun loadSettings() {
        viewModelScope.launch {
            val settings = onboarding ?: predictionsRepo.gamesSettingsFlow.first().onboarding
            onboarding = settings
            if (settings != null) _viewEvents.send(OnboardingSettingsLoaded)
        }
    }

    fun passOnboarding(type: PredictionsOnboardingType) {
        viewModelScope.launch {
            _viewEvents.send(SLRShowLoading(true))
            predictionsRepo.passOnboarding()
                .onSuccess {
                    // The event's live question, held back until now, shows at once.
                    gamesRepo.showActiveQuestion()
                    analyticsRepo.triggerInvitationEvent(
                        kind = CommonKind.GAMES_JOINED,
                        category = InvitationCategory.GAMES,
                        from = type.toInvitationFrom(),
                    )
                    _viewEvents.send(SLRShowLoading(false))
                    _viewEvents.send(NavigateToGames)
                }
                .onFailure {
                    _viewEvents.send(SLRShowLoading(false))
                    _viewEvents.send(SLRShowError(it.toErrorMessage()))
                }
        }
    }

    fun share(inviteTemplate: InviteTemplate) {
        analyticsRepo.triggerInteractionEvent()
        viewModelScope.launch {
            _viewEvents.send(SLRShowLoading(true))
            inviteUseCase
                .getInviteMessage(inviteTemplate, isShare = true)
                .onSuccess { _viewEvents.send(ShareInviteMessage(it)) }
                .onFailure { _viewEvents.send(SLRShowError(it.toErrorMessage())) }
            _viewEvents.send(SLRShowLoading(false))
        }
    }
}
