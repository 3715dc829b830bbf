/*
 * Creates the root MelsaTorComponent. It feeds the gRPC host, port and SDK key into an
 * Environment, which ApiServiceModule binds and GrpcServiceModule later reads.
 */
package io.melsator.common.dagger.components

import android.content.Context
import io.melsator.common.dagger.modules.ApiServiceModule
import io.melsator.common.dagger.modules.SessionModule
import io.melsator.common.data.environment.Environment
import io.melsator.sdk.BuildConfig

object MelsaTorComponentBuilder {

    /**
     * These values are read only when build runs, so changes must come before that call;
     * components already built keep the old values.
     */
    var baseGrpcHost: String = "grpc.service-host.example"
    var baseGrpcPort: Int = BuildConfig.BASE_GRPC_PORT.toInt()

    fun build(
        context: Context,
        sdkKey: String
    ): MelsaTorComponent {

        return DaggerMelsaTorComponent.builder()
            .sessionModule(SessionModule(context))
            .apiServiceModule(ApiServiceModule(Environment(baseGrpcHost, baseGrpcPort, sdkKey)))
            .build()
    }
}
