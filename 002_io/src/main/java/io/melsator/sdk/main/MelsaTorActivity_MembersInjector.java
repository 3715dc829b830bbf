/*
 * Injects session preferences into a MelsaTorActivity by taking a SessionPrefImpl from the held
 * provider and passing it to the base activity's session injector.
 */
package io.melsator.sdk.main;

import dagger.MembersInjector;

import io.melsator.common.mvvm.BaseActivity_MembersInjector;
import io.melsator.common.session.SessionPrefImpl;

import javax.inject.Provider;

public final class MelsaTorActivity_MembersInjector implements MembersInjector<MelsaTorActivity> {
  private final Provider<SessionPrefImpl> sessionProvider;

  public MelsaTorActivity_MembersInjector(Provider<SessionPrefImpl> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<MelsaTorActivity> create(
      Provider<SessionPrefImpl> sessionProvider) {
    return new MelsaTorActivity_MembersInjector(sessionProvider);
  }

  @Override
  public void injectMembers(MelsaTorActivity instance) {
    // get() is called on every injectMembers call, so the provider's scoping decides whether
    // activities share one SessionPrefImpl.
    BaseActivity_MembersInjector.injectSession(instance, sessionProvider.get());
  }
}
