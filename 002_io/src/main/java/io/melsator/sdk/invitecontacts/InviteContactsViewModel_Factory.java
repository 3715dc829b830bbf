/*
 * Supplies InviteContactsViewModel for dependency injection. Four providers are stored at
 * construction. Each get call resolves the analytics repo, contacts invite use case, invite use
 * case and dispatcher provider, then passes them to newInstance, which calls the view model
 * constructor. No dependency is resolved before get, and each call yields a new view model.
 */
package io.melsator.sdk.invitecontacts;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.usecases.InviteContactsUseCase;
import io.melsator.sdk.usecases.InviteUseCase;

import javax.inject.Provider;

@DaggerGenerated
public final class InviteContactsViewModel_Factory implements Factory<InviteContactsViewModel> {
  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<InviteContactsUseCase> invitesContactUCProvider;

  private final Provider<InviteUseCase> inviteUseCaseProvider;

  /**
   * Unlike the other factories here, this field is named dispatcherProvider, but it supplies the
   * same CoroutineDispatcherProvider type.
   */
  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  public InviteContactsViewModel_Factory(Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<InviteContactsUseCase> invitesContactUCProvider,
      Provider<InviteUseCase> inviteUseCaseProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.invitesContactUCProvider = invitesContactUCProvider;
    this.inviteUseCaseProvider = inviteUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public InviteContactsViewModel get() {
    // The two use case providers are read in the order the constructor expects: the contacts
    // invite use case first, then the general invite use case.
    return newInstance(analyticsRepoProvider.get(), invitesContactUCProvider.get(), inviteUseCaseProvider.get(), dispatcherProvider.get());
  }

  public static InviteContactsViewModel_Factory create(
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<InviteContactsUseCase> invitesContactUCProvider,
      Provider<InviteUseCase> inviteUseCaseProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    return new InviteContactsViewModel_Factory(analyticsRepoProvider, invitesContactUCProvider, inviteUseCaseProvider, dispatcherProvider);
  }

  public static InviteContactsViewModel newInstance(AnalyticsRepo analyticsRepo,
      InviteContactsUseCase invitesContactUC, InviteUseCase inviteUseCase,
      CoroutineDispatcherProvider dispatcherProvider) {
    return new InviteContactsViewModel(analyticsRepo, invitesContactUC, inviteUseCase, dispatcherProvider);
  }
}
