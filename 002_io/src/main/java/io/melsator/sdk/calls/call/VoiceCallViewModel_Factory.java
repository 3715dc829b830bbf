/*
 * Constructs VoiceCallViewModel from nine collaborators, among them the context, messaging and
 * voice repositories, the two Voximplant managers and the ringtone player. The factory holds one
 * provider per dependency, resolves all nine every time get runs, and passes them to newInstance,
 * which calls the constructor. Because nothing is cached here, each get builds a separate view
 * model, while the dependencies inside it are shared or fresh according to how each provider is
 * scoped.
 */
package io.melsator.sdk.calls.call;

import android.content.Context;

import dagger.internal.Factory;

import io.melsator.common.data.voximplant.VoximplantCallManager;
import io.melsator.common.data.voximplant.VoximplantClientManager;
import io.melsator.common.scheduler.SchedulerProvider;
import io.melsator.common.session.SessionPrefImpl;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.repository.messaging.MessagingRepo;
import io.melsator.sdk.repository.voice.VoiceRepo;
import io.melsator.common.utils.RingtonePlayer;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VoiceCallViewModel_Factory implements Factory<VoiceCallViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<MessagingRepo> messagingRepoProvider;

  private final Provider<VoiceRepo> voiceRepoProvider;

  private final Provider<SessionPrefImpl> sessionProvider;

  private final Provider<SchedulerProvider> schedulersProvider;

  private final Provider<RingtonePlayer> ringtonePlayerProvider;

  private final Provider<VoximplantClientManager> voximplantClientManagerProvider;

  private final Provider<VoximplantCallManager> voxImplantCallManagerProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  // Parameter order has to line up with create, newInstance and the view model constructor; the
  // providers are passed positionally, so reordering one list without the others mismatches types
  // and stops compilation.
  public VoiceCallViewModel_Factory(Provider<Context> contextProvider,
      Provider<MessagingRepo> messagingRepoProvider, Provider<VoiceRepo> voiceRepoProvider,
      Provider<SessionPrefImpl> sessionProvider, Provider<SchedulerProvider> schedulersProvider,
      Provider<RingtonePlayer> ringtonePlayerProvider,
      Provider<VoximplantClientManager> voximplantClientManagerProvider,
      Provider<VoximplantCallManager> voxImplantCallManagerProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider) {
    this.contextProvider = contextProvider;
    this.messagingRepoProvider = messagingRepoProvider;
    this.voiceRepoProvider = voiceRepoProvider;
    this.sessionProvider = sessionProvider;
    this.schedulersProvider = schedulersProvider;
    this.ringtonePlayerProvider = ringtonePlayerProvider;
    this.voximplantClientManagerProvider = voximplantClientManagerProvider;
    this.voxImplantCallManagerProvider = voxImplantCallManagerProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
  }

  @Override
  public VoiceCallViewModel get() {
    // Providers are resolved left to right in constructor order, so any provider with side effects
    // runs in this sequence, and one that throws stops construction before the view model exists.
    return newInstance(contextProvider.get(), messagingRepoProvider.get(), voiceRepoProvider.get(), sessionProvider.get(), schedulersProvider.get(), ringtonePlayerProvider.get(), voximplantClientManagerProvider.get(), voxImplantCallManagerProvider.get(), analyticsRepoProvider.get());
  }

  // Static entry point that only stores the providers; no dependency is resolved until get is
  // called.
  public static VoiceCallViewModel_Factory create(Provider<Context> contextProvider,
      Provider<MessagingRepo> messagingRepoProvider, Provider<VoiceRepo> voiceRepoProvider,
      Provider<SessionPrefImpl> sessionProvider, Provider<SchedulerProvider> schedulersProvider,
      Provider<RingtonePlayer> ringtonePlayerProvider,
      Provider<VoximplantClientManager> voximplantClientManagerProvider,
      Provider<VoximplantCallManager> voxImplantCallManagerProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider) {
    return new VoiceCallViewModel_Factory(contextProvider, messagingRepoProvider, voiceRepoProvider, sessionProvider, schedulersProvider, ringtonePlayerProvider, voximplantClientManagerProvider, voxImplantCallManagerProvider, analyticsRepoProvider);
  }

  // Static so a caller that already holds the nine instances can build the view model directly
  // without wrapping them in providers.
  public static VoiceCallViewModel newInstance(Context context, MessagingRepo messagingRepo,
      VoiceRepo voiceRepo, SessionPrefImpl session, SchedulerProvider schedulers,
      RingtonePlayer ringtonePlayer, VoximplantClientManager voximplantClientManager,
      VoximplantCallManager voxImplantCallManager, AnalyticsRepo analyticsRepo) {
    return new VoiceCallViewModel(context, messagingRepo, voiceRepo, session, schedulers, ringtonePlayer, voximplantClientManager, voxImplantCallManager, analyticsRepo);
  }
}
