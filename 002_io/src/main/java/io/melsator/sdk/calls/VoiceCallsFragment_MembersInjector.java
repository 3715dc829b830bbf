/*
 * Fills a VoiceCallsFragment's fields after the fragment has been constructed. It takes one value
 * from each of three stored providers and passes each value to the matching
 * BaseFragment_MembersInjector helper. The providers are queried afresh on every injectMembers
 * call. Whether repeated calls get the same objects therefore depends on how each provider is
 * scoped.
 */
package io.melsator.sdk.calls;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.melsator.common.data.notifications.InAppNotificationsService;
import io.melsator.common.mvvm.BaseFragment_MembersInjector;
import io.melsator.common.session.SessionPrefImpl;

import javax.inject.Provider;

public final class VoiceCallsFragment_MembersInjector implements MembersInjector<VoiceCallsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionPrefImpl> sessionProvider;

  private final Provider<InAppNotificationsService> inAppNotificationsServiceProvider;

  public VoiceCallsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.inAppNotificationsServiceProvider = inAppNotificationsServiceProvider;
  }

  public static MembersInjector<VoiceCallsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider) {
    return new VoiceCallsFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, inAppNotificationsServiceProvider);
  }

  /**
   * The fields are set in a fixed order: view-model factory, then session, then notifications
   * service. If a provider's get throws, injection stops there and the later fields stay unset.
   */
  @Override
  public void injectMembers(VoiceCallsFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectInAppNotificationsService(instance, inAppNotificationsServiceProvider.get());
  }
}
