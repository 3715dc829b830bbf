/*
 * Supplies a ChatGrpcService by calling the module's chatGrpc method with a Session, a
 * GrpcInterceptor and a Context. All three come from providers at each get(). The GrpcInterceptor
 * factory in this package is one possible source for interceptorProvider.
 */
package io.melsator.common.dagger.modules;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.common.data.grpc.ChatGrpcService;
import io.melsator.common.data.grpc.GrpcInterceptor;
import io.melsator.common.session.Session;

import javax.inject.Provider;

@DaggerGenerated
public final class GrpcServiceModule_ChatGrpcFactory implements Factory<ChatGrpcService> {
  private final GrpcServiceModule module;

  private final Provider<Session> sessionProvider;

  private final Provider<GrpcInterceptor> interceptorProvider;

  private final Provider<Context> contextProvider;

  public GrpcServiceModule_ChatGrpcFactory(GrpcServiceModule module,
      Provider<Session> sessionProvider, Provider<GrpcInterceptor> interceptorProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.interceptorProvider = interceptorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChatGrpcService get() {
    // Arguments are evaluated left to right: session, then interceptor, then context. An exception
    // from one provider leaves the later providers and the module uncalled.
    return chatGrpc(module, sessionProvider.get(), interceptorProvider.get(), contextProvider.get());
  }

  public static GrpcServiceModule_ChatGrpcFactory create(GrpcServiceModule module,
      Provider<Session> sessionProvider, Provider<GrpcInterceptor> interceptorProvider,
      Provider<Context> contextProvider) {
    return new GrpcServiceModule_ChatGrpcFactory(module, sessionProvider, interceptorProvider, contextProvider);
  }

  /**
   * Static path taking ready values. The module's result is checked, and null becomes
   * NullPointerException.
   */
  public static ChatGrpcService chatGrpc(GrpcServiceModule instance, Session session,
      GrpcInterceptor interceptor, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.chatGrpc(session, interceptor, context));
  }
}
