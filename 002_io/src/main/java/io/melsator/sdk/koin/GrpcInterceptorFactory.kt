package io.melsator.sdk.koin

import io.melsator.common.data.grpc.GrpcInterceptor
import io.melsator.common.data.identifier.DeviceInfoManager
import io.melsator.sdk.repository.auth.AuthInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each call builds a new GrpcInterceptor from scope dependencies; passed parameters are ignored.
 */
internal object GrpcInterceptorFactory : (Scope, ParametersHolder) -> GrpcInterceptor {
  override fun invoke(scope: Scope, params: ParametersHolder): GrpcInterceptor {
    // Koin's get throws if any of these dependencies is missing from the scope.
    return GrpcInterceptor(
        scope.get<AuthInterceptor>(),
        scope.get<DeviceInfoManager>(),
        "2.19.0-beta.29",
        "5.150.0",
        scope.get(),
    )
  }
}
