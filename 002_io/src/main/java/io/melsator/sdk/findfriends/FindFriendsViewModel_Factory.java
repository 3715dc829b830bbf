/*
 * Builds a FindFriendsViewModel for Dagger by fetching a SchedulerProvider from the injected
 * Provider and passing it to the constructor; create and newInstance let callers build the factory
 * or the view model directly.
 */
package io.melsator.sdk.findfriends;

import dagger.internal.Factory;

import io.melsator.common.scheduler.SchedulerProvider;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FindFriendsViewModel_Factory implements Factory<FindFriendsViewModel> {
  private final Provider<SchedulerProvider> schedulersProvider;

  public FindFriendsViewModel_Factory(Provider<SchedulerProvider> schedulersProvider) {
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public FindFriendsViewModel get() {
    // Queries the provider on every call and caches nothing, so each view model gets whatever
    // SchedulerProvider the provider returns at that moment.
    return newInstance(schedulersProvider.get());
  }

  public static FindFriendsViewModel_Factory create(
      Provider<SchedulerProvider> schedulersProvider) {
    return new FindFriendsViewModel_Factory(schedulersProvider);
  }

  public static FindFriendsViewModel newInstance(SchedulerProvider schedulersProvider) {
    return new FindFriendsViewModel(schedulersProvider);
  }
}
