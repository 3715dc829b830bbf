/*
 * Fills the dependencies of a SyncPhoneAndTinodeContacts instance from a MelsaTorComponent that is
 * supplied through the Builder. Callers create a builder, pass the parent component, call build(),
 * and then call inject() on each target. inject() writes four values in a fixed order: the tinode
 * contacts repo, the session, the phone contact repo and the content providers.
 */
package io.melsator.common.dagger.components;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;

import io.melsator.common.data.contentprovider.ContentProviders;
import io.melsator.common.session.SessionPrefImpl;
import io.melsator.sdk.findfriends.SyncPhoneAndTinodeContacts;
import io.melsator.sdk.findfriends.SyncPhoneAndTinodeContacts_MembersInjector;
import io.melsator.sdk.repository.phonecontact.PhoneContactRepo;
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo;

/**
 * Holds only the MelsaTorComponent it was built with. Every dependency injected below is
 * fetched from that component each time inject() runs.
 */
public final class DaggerServiceComponent implements ServiceComponent {
  private final MelsaTorComponent melsaTorComponent;

  /**
   * The constructor is private, so the only way to get an instance is through Builder.build(),
   * which has already checked the parent component.
   */
  private DaggerServiceComponent(MelsaTorComponent melsaTorComponentParam) {
    this.melsaTorComponent = melsaTorComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(SyncPhoneAndTinodeContacts contactsService) {
    injectSyncPhoneAndTinodeContacts(contactsService);
  }

  @CanIgnoreReturnValue
  private SyncPhoneAndTinodeContacts injectSyncPhoneAndTinodeContacts(
      SyncPhoneAndTinodeContacts instance) {
    // Each getter result is null-checked before it is stored. A null stops injection with this
    // message, and any setters that already ran on the instance keep their effect.
    SyncPhoneAndTinodeContacts_MembersInjector.injectTinodeContactsRepo(instance, Preconditions.checkNotNull(melsaTorComponent.getTinodeContactsRepo(), "Cannot return null from a non-@Nullable component method"));
    SyncPhoneAndTinodeContacts_MembersInjector.injectSession(instance, Preconditions.checkNotNull(melsaTorComponent.getSession(), "Cannot return null from a non-@Nullable component method"));
    SyncPhoneAndTinodeContacts_MembersInjector.injectPhoneContactsRepo(instance, Preconditions.checkNotNull(melsaTorComponent.getPhoneContactRepo(), "Cannot return null from a non-@Nullable component method"));
    SyncPhoneAndTinodeContacts_MembersInjector.injectContentProviders(instance, Preconditions.checkNotNull(melsaTorComponent.getContentProvider(), "Cannot return null from a non-@Nullable component method"));
    // inject() ignores this return value, which @CanIgnoreReturnValue permits.
    return instance;
  }

  public static final class Builder {
    private MelsaTorComponent melsaTorComponent;

    private Builder() {
    }

    public Builder melsaTorComponent(MelsaTorComponent melsaTorComponent) {
      // A null argument fails here, at the setter, instead of later in build().
      this.melsaTorComponent = Preconditions.checkNotNull(melsaTorComponent);
      return this;
    }

    public ServiceComponent build() {
      // Fails if melsaTorComponent(...) was never called on this builder.
      Preconditions.checkBuilderRequirement(melsaTorComponent, MelsaTorComponent.class);
      return new DaggerServiceComponent(melsaTorComponent);
    }
  }
}
