/*
 * Fills the injected members that ChatFragment inherits from its base fragment. A
 * ViewModelProvider.Factory and a SessionPrefImpl are each pulled from their own Provider and
 * handed to the static setters of BaseFragment_MembersInjector.
 */
package io.melsator.sdk.messaging;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.melsator.common.mvvm.BaseFragment_MembersInjector;
import io.melsator.common.session.SessionPrefImpl;

import javax.inject.Provider;

public final class ChatFragment_MembersInjector implements MembersInjector<ChatFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionPrefImpl> sessionProvider;

  public ChatFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionPrefImpl> sessionProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<ChatFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionPrefImpl> sessionProvider) {
    return new ChatFragment_MembersInjector(viewModelFactoryProvider, sessionProvider);
  }

  @Override
  public void injectMembers(ChatFragment instance) {
    // Each call to injectMembers asks both providers again, so whether two fragments share the
    // same factory or session depends on how those bindings are scoped.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
  }
}
