/*
 * Does the same for TwitterViewModel: it keeps session and API providers and, on each
 * injectMembers call, fetches one value from each and hands it to the shared BaseViewModel
 * helpers, so the view model gets these dependencies through inherited members rather than its
 * constructor.
 */
package io.melsator.sdk.twitter;

import dagger.MembersInjector;

import io.melsator.common.data.retrofit.ApiInterface;
import io.melsator.common.mvvm.BaseViewModel_MembersInjector;
import io.melsator.common.session.SessionPrefImpl;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TwitterViewModel_MembersInjector implements MembersInjector<TwitterViewModel> {
  private final Provider<SessionPrefImpl> sessionProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  // Only stores the providers, so dependency lookup is deferred until injectMembers.
  public TwitterViewModel_MembersInjector(Provider<SessionPrefImpl> sessionProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    this.sessionProvider = sessionProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  public static MembersInjector<TwitterViewModel> create(
      Provider<SessionPrefImpl> sessionProvider, Provider<ApiInterface> apiInterfaceProvider) {
    return new TwitterViewModel_MembersInjector(sessionProvider, apiInterfaceProvider);
  }

  @Override
  public void injectMembers(TwitterViewModel instance) {
    // Each call invokes get afresh, so repeating injection may assign a different instance
    // depending on provider scope.
    BaseViewModel_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseViewModel_MembersInjector.injectApiInterface(instance, apiInterfaceProvider.get());
  }
}
