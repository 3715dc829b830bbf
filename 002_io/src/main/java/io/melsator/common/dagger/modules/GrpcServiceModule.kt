/*
 * Builds the gRPC client objects. A GrpcInterceptor is assembled from the auth interceptor, device
 * info and context. A GrpcService is pointed at the host and port from EnvironmentManager, and a
 * ChatGrpcService also takes the Session.
 */
package io.melsator.common.dagger.modules

import android.content.Context
import dagger.Module
import dagger.Provides
import io.melsator.common.data.environment.EnvironmentManager
import io.melsator.common.data.grpc.ChatGrpcService
import io.melsator.common.data.grpc.GrpcInterceptor
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.identifier.DeviceInfoManager
import io.melsator.common.session.Session
import io.melsator.sdk.repository.auth.AuthInterceptor
import javax.inject.Singleton

@Module
class GrpcServiceModule {

    /**
     * This method is unscoped, so every request creates a new GrpcInterceptor; GrpcService and
     * ChatGrpcService each get their own instance rather than sharing one.
     */
    @Provides
    fun grpcInterceptor(
        authInterceptor: AuthInterceptor,
        deviceInfoManager: DeviceInfoManager,
        context: Context
    ): GrpcInterceptor {
        return GrpcInterceptor(authInterceptor, deviceInfoManager,
            "2.10.5",
            "3.68.2", context)
    }

    @Singleton
    @Provides
    fun grpc(interceptor: GrpcInterceptor, environmentManager: EnvironmentManager, context: Context): GrpcService {
        // The host and port start as baseGrpcHost and baseGrpcPort in MelsaTorComponentBuilder and
        // reach this point through Environment.
        return GrpcService(
            interceptor,
            environmentManager.environment.baseGRPCUrl,
            environmentManager.environment.baseGRPCPort, context
        )
    }

    @Singleton
    @Provides
    fun chatGrpc(
        session: Session,
        interceptor: GrpcInterceptor,
        context: Context
    ): ChatGrpcService {
        return ChatGrpcService(interceptor, session, context)
    }
}
