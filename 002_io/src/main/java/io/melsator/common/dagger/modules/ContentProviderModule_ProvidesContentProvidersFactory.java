/*
 * Exposes a ContentProvidersImpl under the ContentProviders type. The concrete object from
 * contentProvidersImplProvider is handed to the module's providesContentProviders method, and the
 * method's result is returned.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.common.data.contentprovider.ContentProviders;
import io.melsator.common.data.contentprovider.ContentProvidersImpl;

import javax.inject.Provider;

@DaggerGenerated
public final class ContentProviderModule_ProvidesContentProvidersFactory implements Factory<ContentProviders> {
  private final ContentProviderModule module;

  /**
   * Yields the concrete implementation, which becomes the module method's only argument.
   */
  private final Provider<ContentProvidersImpl> contentProvidersImplProvider;

  public ContentProviderModule_ProvidesContentProvidersFactory(ContentProviderModule module,
      Provider<ContentProvidersImpl> contentProvidersImplProvider) {
    this.module = module;
    this.contentProvidersImplProvider = contentProvidersImplProvider;
  }

  @Override
  public ContentProviders get() {
    // Every get() pulls a fresh value from the provider and calls the module once. Any reuse
    // depends on that provider's scope.
    return providesContentProviders(module, contentProvidersImplProvider.get());
  }

  public static ContentProviderModule_ProvidesContentProvidersFactory create(
      ContentProviderModule module, Provider<ContentProvidersImpl> contentProvidersImplProvider) {
    return new ContentProviderModule_ProvidesContentProvidersFactory(module, contentProvidersImplProvider);
  }

  /**
   * Static path for callers that already hold the implementation. A null from the module throws
   * NullPointerException.
   */
  public static ContentProviders providesContentProviders(ContentProviderModule instance,
      ContentProvidersImpl contentProvidersImpl) {
    return Preconditions.checkNotNullFromProvides(instance.providesContentProviders(contentProvidersImpl));
  }
}
