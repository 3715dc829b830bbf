/*
 * Copies a view model factory from a parent MelsaTorComponent into three activity types. A caller
 * gets a Builder from builder(), passes the parent to melsaTorComponent(...), then calls build().
 * After that, each public inject overload forwards to a private helper. Every helper makes the
 * same BaseActivity_MembersInjector.injectViewModelFactory call with the parent's
 * getViewModelFactoryProvider() result.
 */
package io.melsator.common.dagger.components;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import io.melsator.common.mvvm.BaseActivity;
import io.melsator.common.mvvm.BaseActivity_MembersInjector;
import io.melsator.sdk.twitter.TweetPhotoActivity;
import io.melsator.sdk.twitter.TweetPlayerActivity;

/**
 * Activity injector backed by a MelsaTorComponent. It holds no state of its own and reads every
 * dependency from that component at the moment of injection.
 */
@DaggerGenerated
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Set once in the constructor. It is never null for a component obtained from Builder.build(),
   * because the builder rejects both a null parent and a missing one.
   */
  private final MelsaTorComponent melsaTorComponent;

  /**
   * Private, so instances come only through Builder.build(), which has already checked the parent.
   */
  private DaggerActivityComponent(MelsaTorComponent melsaTorComponentParam) {
    this.melsaTorComponent = melsaTorComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @CanIgnoreReturnValue
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    // If the parent returns null, checkNotNullFromComponent throws NullPointerException rather
    // than leaving a null factory in the activity. The helper returns its argument, and
    // inject(...) discards it.
    BaseActivity_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNullFromComponent(melsaTorComponent.getViewModelFactoryProvider()));
    return instance;
  }

  @CanIgnoreReturnValue
  private TweetPlayerActivity injectTweetPlayerActivity(TweetPlayerActivity instance) {
    BaseActivity_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNullFromComponent(melsaTorComponent.getViewModelFactoryProvider()));
    return instance;
  }

  @CanIgnoreReturnValue
  private TweetPhotoActivity injectTweetPhotoActivity(TweetPhotoActivity instance) {
    BaseActivity_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNullFromComponent(melsaTorComponent.getViewModelFactoryProvider()));
    return instance;
  }

  /**
   * Java picks the overload from the argument's static type. An activity held in a
   * BaseActivity-typed variable therefore takes this path whatever its runtime class is.
   */
  @Override
  public void inject(BaseActivity activity) {
    injectBaseActivity(activity);
  }

  @Override
  public void inject(TweetPlayerActivity activity) {
    injectTweetPlayerActivity(activity);
  }

  @Override
  public void inject(TweetPhotoActivity activity) {
    injectTweetPhotoActivity(activity);
  }

  /**
   * Holds the one required parent until build(). Each build() call returns a new component that
   * shares the same parent.
   */
  public static final class Builder {
    private MelsaTorComponent melsaTorComponent;

    private Builder() {
    }

    /**
     * Throws NullPointerException at once on null. A second call replaces the stored parent.
     */
    public Builder melsaTorComponent(MelsaTorComponent melsaTorComponent) {
      this.melsaTorComponent = Preconditions.checkNotNull(melsaTorComponent);
      return this;
    }

    public ActivityComponent build() {
      // Throws IllegalStateException when melsaTorComponent(...) was never called on this
      // builder.
      Preconditions.checkBuilderRequirement(melsaTorComponent, MelsaTorComponent.class);
      return new DaggerActivityComponent(melsaTorComponent);
    }
  }
}
