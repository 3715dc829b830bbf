package io.melsator.common.data.grpc;

import dagger.internal.Factory;

import io.melsator.common.session.SessionPrefImpl;

import javax.inject.Provider;

public final class GrpcInterceptor_Factory implements Factory<GrpcInterceptor> {
  private final Provider<SessionPrefImpl> sessionProvider;

  public GrpcInterceptor_Factory(Provider<SessionPrefImpl> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public GrpcInterceptor get() {
    // Each call reads the provider again and builds a new GrpcInterceptor; nothing is cached here.
    return newInstance(sessionProvider.get());
  }

  public static GrpcInterceptor_Factory create(Provider<SessionPrefImpl> sessionProvider) {
    return new GrpcInterceptor_Factory(sessionProvider);
  }

  /**
   * Static, so a caller that already holds a session can build one without a provider.
   */
  public static GrpcInterceptor newInstance(SessionPrefImpl session) {
    return new GrpcInterceptor(session);
  }
}
