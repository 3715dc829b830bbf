/*
 * Injects a MessagingChatFragment through the shared BaseFragment_MembersInjector setters from the
 * common mvvm package, rather than the MelsaTor base setters. It supplies an
 * InAppNotificationsService where the MelsaTor injectors supply overlay routes. The four providers
 * are stored once. On each injectMembers call, every provider is asked once, and the result goes
 * to the matching static setter, so the fields filled live on the common base fragment. No other
 * state is kept.
 */
package io.melsator.sdk.messaging.chat;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.melsator.common.data.notifications.InAppNotificationsService;
import io.melsator.common.mvvm.BaseFragment_MembersInjector;
import io.melsator.common.session.SessionPrefImpl;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class MessagingChatFragment_MembersInjector implements MembersInjector<MessagingChatFragment> {
  // Each field is only dereferenced when a fragment is injected, so a provider that cannot yield a
  // value fails at that point, not at construction.
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionPrefImpl> sessionProvider;

  private final Provider<InAppNotificationsService> inAppNotificationsServiceProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  // The parameter order here is factory, session, notifications, analytics, which differs from the
  // MelsaTor fragment injectors. Callers must follow this order.
  public MessagingChatFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.inAppNotificationsServiceProvider = inAppNotificationsServiceProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
  }

  public static MembersInjector<MessagingChatFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider) {
    // The factory forwards its arguments unchanged, so the argument order described on the
    // constructor applies here too.
    return new MessagingChatFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, inAppNotificationsServiceProvider, analyticsRepoProvider);
  }

  @Override
  public void injectMembers(MessagingChatFragment instance) {
    // The values are injected in the same sequence as the constructor parameters. A
    // NullPointerException from a null provider stops the remaining setters from running.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectInAppNotificationsService(instance, inAppNotificationsServiceProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsRepo(instance, analyticsRepoProvider.get());
  }
}
