/*
 * Injects dependencies into three fragment types using values read from a parent
 * MelsaTorComponent. Setup runs builder(), then melsaTorComponent(...), then build(). After that,
 * each inject overload delegates to a private helper that calls the matching MembersInjector
 * class. BaseFragment receives three values: view model factory, session and event bus. The other
 * two types receive one value each, from different parent getters.
 */
package io.melsator.common.dagger.components;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import io.melsator.common.mvvm.BaseFragment;
import io.melsator.common.mvvm.BaseFragment_MembersInjector;
import io.melsator.sdk.base.MelsaTorBaseFragment;
import io.melsator.sdk.base.MelsaTorBaseFragment_MembersInjector;
import io.melsator.sdk.overlay.NavHostOverlayFragment;
import io.melsator.sdk.overlay.NavHostOverlayFragment_MembersInjector;

/**
 * Fragment injector. Each inject call pulls current values from the parent MelsaTorComponent,
 * and nothing is cached here.
 */
@DaggerGenerated
public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Non-null when built through Builder, since the builder refuses a null or absent parent.
   */
  private final MelsaTorComponent melsaTorComponent;

  private DaggerFragmentComponent(MelsaTorComponent melsaTorComponentParam) {
    this.melsaTorComponent = melsaTorComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @CanIgnoreReturnValue
  private BaseFragment injectBaseFragment(BaseFragment instance) {
    // The three fields are set in this order. If, say, getSession() returns null,
    // checkNotNullFromComponent throws NullPointerException after the factory is already assigned,
    // and the event bus is never set.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNullFromComponent(melsaTorComponent.getViewModelFactoryProvider()));
    BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNullFromComponent(melsaTorComponent.getSession()));
    BaseFragment_MembersInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(melsaTorComponent.getEventBus()));
    return instance;
  }

  @CanIgnoreReturnValue
  private MelsaTorBaseFragment injectMelsaTorBaseFragment(MelsaTorBaseFragment instance) {
    // MelsaTorBaseFragment receives only the view model factory, not a session or event bus.
    MelsaTorBaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNullFromComponent(melsaTorComponent.getViewModelFactoryProvider()));
    return instance;
  }

  @CanIgnoreReturnValue
  private NavHostOverlayFragment injectNavHostOverlayFragment(NavHostOverlayFragment instance) {
    // Uses its own NavHostOverlayFragment_MembersInjector and the parent's
    // getCustomSettingsRepo(). No view model factory is assigned to this type.
    NavHostOverlayFragment_MembersInjector.injectCustomRepository(instance, Preconditions.checkNotNullFromComponent(melsaTorComponent.getCustomSettingsRepo()));
    return instance;
  }

  /**
   * The overload is chosen from the argument's static type at compile time, so a fragment typed as
   * BaseFragment always lands here.
   */
  @Override
  public void inject(BaseFragment fragment) {
    injectBaseFragment(fragment);
  }

  @Override
  public void inject(MelsaTorBaseFragment fragment) {
    injectMelsaTorBaseFragment(fragment);
  }

  @Override
  public void inject(NavHostOverlayFragment fragment) {
    injectNavHostOverlayFragment(fragment);
  }

  public static final class Builder {
    private MelsaTorComponent melsaTorComponent;

    private Builder() {
    }

    /**
     * Null is rejected with NullPointerException. Repeated calls overwrite the parent.
     */
    public Builder melsaTorComponent(MelsaTorComponent melsaTorComponent) {
      this.melsaTorComponent = Preconditions.checkNotNull(melsaTorComponent);
      return this;
    }

    public FragmentComponent build() {
      // A builder whose parent was never set fails here with IllegalStateException instead of
      // producing a component with a null parent.
      Preconditions.checkBuilderRequirement(melsaTorComponent, MelsaTorComponent.class);
      return new DaggerFragmentComponent(melsaTorComponent);
    }
  }
}
