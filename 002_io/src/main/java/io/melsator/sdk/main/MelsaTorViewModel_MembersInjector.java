/*
 * Dagger uses this to populate an already constructed MelsaTorViewModel: the providers are stored
 * at creation, and each injectMembers call takes one value from each and passes it to the
 * base-class setters, session before API client.
 */
package io.melsator.sdk.main;

import dagger.MembersInjector;

import io.melsator.common.data.retrofit.ApiInterface;
import io.melsator.common.mvvm.BaseViewModel_MembersInjector;
import io.melsator.common.session.SessionPrefImpl;

import javax.inject.Provider;

/**
 * Fills the session and API members of a MelsaTorViewModel through the
 * BaseViewModel_MembersInjector helpers. Neither provider is read in the constructor.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MelsaTorViewModel_MembersInjector implements MembersInjector<MelsaTorViewModel> {
  // Its get is called on every injectMembers, so the provider's scope decides whether view models
  // share one session instance.
  private final Provider<SessionPrefImpl> sessionProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  public MelsaTorViewModel_MembersInjector(Provider<SessionPrefImpl> sessionProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    this.sessionProvider = sessionProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  public static MembersInjector<MelsaTorViewModel> create(
      Provider<SessionPrefImpl> sessionProvider, Provider<ApiInterface> apiInterfaceProvider) {
    return new MelsaTorViewModel_MembersInjector(sessionProvider, apiInterfaceProvider);
  }

  // Providers are queried here, not when stored, so any failure to build a dependency surfaces at
  // injection time.
  @Override
  public void injectMembers(MelsaTorViewModel instance) {
    BaseViewModel_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseViewModel_MembersInjector.injectApiInterface(instance, apiInterfaceProvider.get());
  }
}
