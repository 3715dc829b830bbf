/*
 * Builds CallViewModel instances from fourteen providers covering messaging, call status, session,
 * scheduling, ringtone, the Voximplant client and call managers, analytics, Tinode, context,
 * tooltips, coroutine dispatchers, and the invite and watch-party use cases. get pulls one value
 * from every provider and passes them to newInstance, which calls the view-model constructor in a
 * fixed argument order. create wraps the providers without resolving any of them.
 */
package io.melsator.sdk.calls.call;

import android.content.Context;

import dagger.internal.Factory;

import io.melsator.common.data.tinode.TinodeService;
import io.melsator.common.data.voximplant.VoximplantCallManager;
import io.melsator.common.data.voximplant.VoximplantClientManager;
import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.scheduler.SchedulerProvider;
import io.melsator.common.session.SessionPrefImpl;
import io.melsator.common.tooltips.ViewTooltipSession;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.repository.callstatus.CallStatusRepo;
import io.melsator.sdk.repository.messaging.MessagingRepo;
import io.melsator.sdk.usecases.InviteContactsUseCase;
import io.melsator.sdk.usecases.WatchPartyUseCase;
import io.melsator.common.utils.RingtonePlayer;

import javax.inject.Provider;

/**
 * Each field keeps its provider unresolved until get, so building the factory creates no
 * dependencies and each get may produce new instances.
 */
public final class CallViewModel_Factory implements Factory<CallViewModel> {
  private final Provider<MessagingRepo> messagingRepoProvider;

  private final Provider<CallStatusRepo> callStatusRepoProvider;

  private final Provider<SessionPrefImpl> sessionProvider;

  private final Provider<SchedulerProvider> schedulersProvider;

  private final Provider<RingtonePlayer> ringtonePlayerProvider;

  private final Provider<VoximplantClientManager> voximplantClientManagerProvider;

  /**
   * This is a different type from the client manager above. The two fill adjacent argument slots
   * and must not be swapped.
   */
  private final Provider<VoximplantCallManager> voxImplantCallManagerProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<TinodeService> tinodeServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ViewTooltipSession> viewTooltipSessionProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  /**
   * Feeds the InviteContactsUseCase argument, which is the thirteenth in the constructor call.
   */
  private final Provider<InviteContactsUseCase> invitesContactUCProvider;

  private final Provider<WatchPartyUseCase> watchPartyUseCaseProvider;

  /**
   * Parameter order matches the order create uses. All fourteen provider types differ, so crossing
   * two of them would be rejected by the type checker rather than slipping through silently.
   */
  public CallViewModel_Factory(Provider<MessagingRepo> messagingRepoProvider,
      Provider<CallStatusRepo> callStatusRepoProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<SchedulerProvider> schedulersProvider,
      Provider<RingtonePlayer> ringtonePlayerProvider,
      Provider<VoximplantClientManager> voximplantClientManagerProvider,
      Provider<VoximplantCallManager> voxImplantCallManagerProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider, Provider<TinodeService> tinodeServiceProvider,
      Provider<Context> contextProvider,
      Provider<ViewTooltipSession> viewTooltipSessionProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<InviteContactsUseCase> invitesContactUCProvider,
      Provider<WatchPartyUseCase> watchPartyUseCaseProvider) {
    this.messagingRepoProvider = messagingRepoProvider;
    this.callStatusRepoProvider = callStatusRepoProvider;
    this.sessionProvider = sessionProvider;
    this.schedulersProvider = schedulersProvider;
    this.ringtonePlayerProvider = ringtonePlayerProvider;
    this.voximplantClientManagerProvider = voximplantClientManagerProvider;
    this.voxImplantCallManagerProvider = voxImplantCallManagerProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.tinodeServiceProvider = tinodeServiceProvider;
    this.contextProvider = contextProvider;
    this.viewTooltipSessionProvider = viewTooltipSessionProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.invitesContactUCProvider = invitesContactUCProvider;
    this.watchPartyUseCaseProvider = watchPartyUseCaseProvider;
  }

  @Override
  public CallViewModel get() {
    // Arguments are evaluated left to right, so dependencies are built in field order. If any
    // provider throws, the call stops before the view model is constructed.
    return newInstance(messagingRepoProvider.get(), callStatusRepoProvider.get(), sessionProvider.get(), schedulersProvider.get(), ringtonePlayerProvider.get(), voximplantClientManagerProvider.get(), voxImplantCallManagerProvider.get(), analyticsRepoProvider.get(), tinodeServiceProvider.get(), contextProvider.get(), viewTooltipSessionProvider.get(), coroutineDispatcherProvider.get(), invitesContactUCProvider.get(), watchPartyUseCaseProvider.get());
  }

  /**
   * Static entry point for obtaining the factory. It only stores the providers, so costly or
   * cyclic dependencies are not touched until get runs.
   */
  public static CallViewModel_Factory create(Provider<MessagingRepo> messagingRepoProvider,
      Provider<CallStatusRepo> callStatusRepoProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<SchedulerProvider> schedulersProvider,
      Provider<RingtonePlayer> ringtonePlayerProvider,
      Provider<VoximplantClientManager> voximplantClientManagerProvider,
      Provider<VoximplantCallManager> voxImplantCallManagerProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider, Provider<TinodeService> tinodeServiceProvider,
      Provider<Context> contextProvider,
      Provider<ViewTooltipSession> viewTooltipSessionProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<InviteContactsUseCase> invitesContactUCProvider,
      Provider<WatchPartyUseCase> watchPartyUseCaseProvider) {
    return new CallViewModel_Factory(messagingRepoProvider, callStatusRepoProvider, sessionProvider, schedulersProvider, ringtonePlayerProvider, voximplantClientManagerProvider, voxImplantCallManagerProvider, analyticsRepoProvider, tinodeServiceProvider, contextProvider, viewTooltipSessionProvider, coroutineDispatcherProvider, invitesContactUCProvider, watchPartyUseCaseProvider);
  }

  /**
   * Builds the view model directly from values that already exist, so a caller holding the
   * dependencies can skip providers entirely. No null checks are made here.
   */
  public static CallViewModel newInstance(MessagingRepo messagingRepo,
      CallStatusRepo callStatusRepo, SessionPrefImpl sessionPref,
      SchedulerProvider schedulersProvider, RingtonePlayer ringtonePlayer,
      VoximplantClientManager voximplantClientManager, VoximplantCallManager voxImplantCallManager,
      AnalyticsRepo analyticsRepo, TinodeService tinodeService, Context context,
      ViewTooltipSession viewTooltipSession,
      CoroutineDispatcherProvider coroutineDispatcherProvider,
      InviteContactsUseCase inviteContactsUseCase, WatchPartyUseCase watchPartyUseCase) {
    // The constructor receives the values in the same order as this method's parameters. The
    // parameter named schedulersProvider holds the SchedulerProvider value itself, not a javax
    // Provider.
    return new CallViewModel(messagingRepo, callStatusRepo, sessionPref, schedulersProvider, ringtonePlayer, voximplantClientManager, voxImplantCallManager, analyticsRepo, tinodeService, context, viewTooltipSession, coroutineDispatcherProvider, inviteContactsUseCase, watchPartyUseCase);
  }
}
