/*
 * Injects a MessagingInviteFragment using the common BaseFragment_MembersInjector setters. Four
 * stored providers each supply one value per injectMembers call, in a fixed order. The values
 * supplied are the view model factory, session, in-app notifications service and analytics
 * repository, the same set the chat and chats injectors deliver. The injector holds nothing but
 * these providers, so reusing it across fragments shares only what the providers themselves share.
 */
package io.melsator.sdk.messaging.invite;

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
public final class MessagingInviteFragment_MembersInjector implements MembersInjector<MessagingInviteFragment> {
  // These fields are assigned once in the constructor and then read only by injectMembers. A null
  // here shows up only when a fragment is injected.
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionPrefImpl> sessionProvider;

  private final Provider<InAppNotificationsService> inAppNotificationsServiceProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  // The parameter order is factory, session, notifications, analytics, and each value goes into
  // its field with no checks.
  public MessagingInviteFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.inAppNotificationsServiceProvider = inAppNotificationsServiceProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
  }

  public static MembersInjector<MessagingInviteFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider) {
    // This is a static shortcut for the constructor that keeps the same parameter order.
    return new MessagingInviteFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, inAppNotificationsServiceProvider, analyticsRepoProvider);
  }

  @Override
  public void injectMembers(MessagingInviteFragment instance) {
    // Each setter receives the value from its provider's get(), run in this order. An exception
    // from one provider leaves the fields after it unset.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectInAppNotificationsService(instance, inAppNotificationsServiceProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsRepo(instance, analyticsRepoProvider.get());
  }
}
