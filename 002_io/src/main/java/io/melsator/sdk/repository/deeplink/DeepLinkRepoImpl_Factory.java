/*
 * Builds DeepLinkRepoImpl objects from a provider of GrpcService. Every get() asks the provider
 * for a service and constructs a new repository. newInstance lets a caller that already holds a
 * GrpcService build one directly.
 */
package io.melsator.sdk.repository.deeplink;

import dagger.internal.Factory;

import io.melsator.common.data.grpc.GrpcService;

import javax.inject.Provider;

public final class DeepLinkRepoImpl_Factory implements Factory<DeepLinkRepoImpl> {
  private final Provider<GrpcService> grpcServiceProvider;

  public DeepLinkRepoImpl_Factory(Provider<GrpcService> grpcServiceProvider) {
    this.grpcServiceProvider = grpcServiceProvider;
  }

  @Override
  public DeepLinkRepoImpl get() {
    return newInstance(grpcServiceProvider.get());
  }

  public static DeepLinkRepoImpl_Factory create(Provider<GrpcService> grpcServiceProvider) {
    return new DeepLinkRepoImpl_Factory(grpcServiceProvider);
  }

  public static DeepLinkRepoImpl newInstance(GrpcService grpcService) {
    return new DeepLinkRepoImpl(grpcService);
  }
}
