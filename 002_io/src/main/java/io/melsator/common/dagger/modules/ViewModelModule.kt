/*
 * Registers each screen view model in a Dagger multibound map keyed by its class, so anything that
 * injects that map can pick and build any of them by class at runtime. Each abstract Binds method
 * adds one entry: IntoMap puts the parameter's binding into the map under the key given by
 * ViewModelKey. Dagger generates the implementations, which is why the class is abstract and the
 * methods have no bodies. The view models are built through their own bindings, and this module
 * only upcasts them to ViewModel.
 */
package io.melsator.common.dagger.modules

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import io.melsator.common.dagger.qualifiers.ViewModelKey
import io.melsator.common.mvvm.DefaultViewModel
import io.melsator.sdk.auth.AuthViewModel
import io.melsator.sdk.betting.BettingViewModel
import io.melsator.sdk.calls.call.WatchPartyViewModel
import io.melsator.sdk.calls.ended.EndedWatchPartyViewModel
import io.melsator.sdk.calls.participants.WatchPartyParticipantsViewModel
import io.melsator.sdk.calls.recent.WatchPartyRecentViewModel
import io.melsator.sdk.countrypicker.CountryPickerViewModel
import io.melsator.sdk.invite.ScreenLockerViewModel
import io.melsator.sdk.invite.start.InviteStartViewModel
import io.melsator.sdk.invite.success.InviteSuccessViewModel
import io.melsator.sdk.invitecontacts.InviteContactsViewModel
import io.melsator.sdk.lite.MelsaTorLiteViewModel
import io.melsator.sdk.main.MelsaTorViewModel
import io.melsator.sdk.messaging.chat.ChatViewModel
import io.melsator.sdk.messaging.chats.ChatsViewModel
import io.melsator.sdk.messaging.invite.MessagingInviteViewModel
import io.melsator.sdk.predictions.PredictionsViewModel
import io.melsator.sdk.profile.SettingsViewModel
import io.melsator.sdk.statistics.StatisticsViewModel
import io.melsator.sdk.statistics.baseball.BaseballStatisticsViewModel
import io.melsator.sdk.statistics.basketball.BasketballStatisticsViewModel
import io.melsator.sdk.statistics.hockey.HockeyStatisticsViewModel
import io.melsator.sdk.statistics.soccer.SoccerStatisticsViewModel
import io.melsator.sdk.twitter.TweetViewModel
import io.melsator.sdk.twitter.TwitterViewModel
import io.melsator.sdk.twitter.view.internal.media.TweetPlayerViewModel
import io.melsator.sdk.whoswatching.WhosWatchingViewModel

/**
 * Each key must name the same class as its method's parameter, or one view model would be filed
 * under another's class. Two entries with the same key fail the build as a duplicate map key.
 */
@Module
abstract class ViewModelModule {

    /**
     * None of these bindings is scoped. When the map is injected with Provider values, each
     * provider call builds a new view model unless the view model class carries a scope of its
     * own.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BettingViewModel::class)
    abstract fun bindBettingViewModel(bettingViewModel: BettingViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TwitterViewModel::class)
    abstract fun bindTwitterViewModel(twitterViewModel: TwitterViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TweetViewModel::class)
    abstract fun bindTweetViewModel(viewModel: TweetViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TweetPlayerViewModel::class)
    abstract fun bindTweetPlayerViewModel(tweetPlayerViewModel: TweetPlayerViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CountryPickerViewModel::class)
    abstract fun bindCountryPickerViewModel(countryPickerViewModel: CountryPickerViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AuthViewModel::class)
    abstract fun bindAuthViewModel(authViewModel: AuthViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MelsaTorViewModel::class)
    abstract fun bindMelsaTorViewModel(viewModel: MelsaTorViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MelsaTorLiteViewModel::class)
    abstract fun bindMelsaTorLightViewModel(viewModel: MelsaTorLiteViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(InviteContactsViewModel::class)
    abstract fun bindInviteContactsViewModel(inviteContactsViewModel: InviteContactsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModel::class)
    abstract fun bindSettingsViewModel(settingsViewModel: SettingsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(WhosWatchingViewModel::class)
    abstract fun bindWhosWatchingViewModel(whosWatchingViewModel: WhosWatchingViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(StatisticsViewModel::class)
    abstract fun bindStatisticsViewModel(statisticsViewModel: StatisticsViewModel): ViewModel

    /**
     * Method names play no part in the map; only the ViewModelKey and the parameter type decide
     * the entry. So this method files BasketballStatisticsViewModel whatever it is called.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BasketballStatisticsViewModel::class)
    abstract fun bindBasketballSummaryViewModel(basketballStatisticsViewModel: BasketballStatisticsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(BaseballStatisticsViewModel::class)
    abstract fun bindBaseballStatisticsViewModel(baseballStatisticsViewModel: BaseballStatisticsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HockeyStatisticsViewModel::class)
    abstract fun bindHockeyStatisticsViewModel(viewModel: HockeyStatisticsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ChatsViewModel::class)
    abstract fun bindChatsViewModel(chatsViewModel: ChatsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ChatViewModel::class)
    abstract fun bindChatViewModel(chatsViewModel: ChatViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MessagingInviteViewModel::class)
    abstract fun messagingInviteViewModel(messagingInviteViewModel: MessagingInviteViewModel): ViewModel

    /**
     * This files WatchPartyRecentViewModel under its own class; the method name has no effect on
     * lookup.
     */
    @Binds
    @IntoMap
    @ViewModelKey(WatchPartyRecentViewModel::class)
    abstract fun bindCallsViewModel(watchPartyRecentViewModel: WatchPartyRecentViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(WatchPartyViewModel::class)
    abstract fun bindWatchPartyViewModel(watchPartyViewModel: WatchPartyViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(InviteSuccessViewModel::class)
    abstract fun bindInviteSuccessViewModel(inviteSuccessViewModel: InviteSuccessViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(InviteStartViewModel::class)
    abstract fun bindInviteStartViewModel(inviteStartViewModel: InviteStartViewModel): ViewModel

    /**
     * The participants, call, recent and ended watch-party view models sit under four separate
     * keys, so each is built independently of the others.
     */
    @Binds
    @IntoMap
    @ViewModelKey(WatchPartyParticipantsViewModel::class)
    abstract fun bindWatchPartyParticipantsViewModel(viewModel: WatchPartyParticipantsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ScreenLockerViewModel::class)
    abstract fun bindScreenLockerViewModel(viewModel: ScreenLockerViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PredictionsViewModel::class)
    abstract fun bindPredictionsViewModel(viewModel: PredictionsViewModel): ViewModel

    /**
     * Each sport's statistics view model has its own key, alongside the general
     * StatisticsViewModel, so a lookup for one sport's class cannot return another's.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SoccerStatisticsViewModel::class)
    abstract fun bindSoccerStatisticsViewModel(viewModel: SoccerStatisticsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(EndedWatchPartyViewModel::class)
    abstract fun bindEndedWatchPartyViewModel(viewModel: EndedWatchPartyViewModel): ViewModel

    /**
     * DefaultViewModel is registered like any other entry and is reached only by requesting its
     * exact class. The map itself holds no fallback for unknown classes, so any such handling
     * lives in whatever reads it.
     */
    @Binds
    @IntoMap
    @ViewModelKey(DefaultViewModel::class)
    abstract fun bindDefaultViewModel(viewModel: DefaultViewModel): ViewModel
}
