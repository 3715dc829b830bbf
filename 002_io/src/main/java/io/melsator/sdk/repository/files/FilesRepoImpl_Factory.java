package io.melsator.sdk.repository.files;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.fs.FileSystem;
import io.melsator.common.data.grpc.GrpcService;
import io.melsator.common.data.retrofit.CDNService;
import io.melsator.common.dispatcher.CoroutineDispatcherProvider;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FilesRepoImpl_Factory implements Factory<FilesRepoImpl> {
  private final Provider<GrpcService> grpcServiceProvider;

  private final Provider<FileSystem> fileSystemProvider;

  private final Provider<CDNService> cdnServiceProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  public FilesRepoImpl_Factory(Provider<GrpcService> grpcServiceProvider,
      Provider<FileSystem> fileSystemProvider, Provider<CDNService> cdnServiceProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    this.grpcServiceProvider = grpcServiceProvider;
    this.fileSystemProvider = fileSystemProvider;
    this.cdnServiceProvider = cdnServiceProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public FilesRepoImpl get() {
    // Providers are resolved left to right: gRPC service, file system, CDN service, dispatcher. If
    // one throws, the later ones are not queried and no FilesRepoImpl is built.
    return newInstance(grpcServiceProvider.get(), fileSystemProvider.get(), cdnServiceProvider.get(), coroutineDispatcherProvider.get());
  }

  // Only wraps the four providers. Nothing is resolved until get().
  public static FilesRepoImpl_Factory create(Provider<GrpcService> grpcServiceProvider,
      Provider<FileSystem> fileSystemProvider, Provider<CDNService> cdnServiceProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    return new FilesRepoImpl_Factory(grpcServiceProvider, fileSystemProvider, cdnServiceProvider, coroutineDispatcherProvider);
  }

  // Skips the providers entirely. The four parameter types are distinct, so a reordered call does
  // not compile.
  public static FilesRepoImpl newInstance(GrpcService grpcService, FileSystem fileSystem,
      CDNService cdnService, CoroutineDispatcherProvider coroutineDispatcherProvider) {
    return new FilesRepoImpl(grpcService, fileSystem, cdnService, coroutineDispatcherProvider);
  }
}
