/*
 * Wires two contact repositories and a Session into InviteContactsUseCase. The factory keeps one
 * Provider per dependency and resolves none of them until get() runs. get() then passes the three
 * values to newInstance, and create() is a static equivalent of the constructor.
 */
package io.melsator.sdk.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.session.Session;
import io.melsator.sdk.repository.phonecontact.PhoneContactRepo;
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo;

import javax.inject.Provider;

/**
 * Builds an InviteContactsUseCase from contact and session providers. Nothing is
 * cached, so each get() gives a new instance.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class InviteContactsUseCase_Factory implements Factory<InviteContactsUseCase> {
  // The contact repo that fills the first constructor argument; the phone repo comes last, after
  // the session.
  private final Provider<TinodeContactRepo> tinodeRepoProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<PhoneContactRepo> phoneRepoProvider;

  public InviteContactsUseCase_Factory(
      Provider<TinodeContactRepo> tinodeRepoProvider,
      Provider<Session> sessionProvider,
      Provider<PhoneContactRepo> phoneRepoProvider) {
    this.tinodeRepoProvider = tinodeRepoProvider;
    this.sessionProvider = sessionProvider;
    this.phoneRepoProvider = phoneRepoProvider;
  }

  @Override
  public InviteContactsUseCase get() {
    // Resolution runs Tinode repo, session, then phone repo; a failing provider stops the chain,
    // so the later ones are not called.
    return newInstance(tinodeRepoProvider.get(), sessionProvider.get(), phoneRepoProvider.get());
  }

  public static InviteContactsUseCase_Factory create(
      Provider<TinodeContactRepo> tinodeRepoProvider,
      Provider<Session> sessionProvider,
      Provider<PhoneContactRepo> phoneRepoProvider) {
    return new InviteContactsUseCase_Factory(tinodeRepoProvider, sessionProvider, phoneRepoProvider);
  }

  /**
   * Order must match the constructor: Tinode repo, session, phone repo.
   */
  public static InviteContactsUseCase newInstance(
      TinodeContactRepo tinodeRepo,
      Session session,
      PhoneContactRepo phoneRepo) {
    return new InviteContactsUseCase(tinodeRepo, session, phoneRepo);
  }
}
