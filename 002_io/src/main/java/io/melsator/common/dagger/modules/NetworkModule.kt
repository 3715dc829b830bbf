/*
 * Provides a singleton OkHttp client with one interceptor that rewrites every outgoing request.
 * The interceptor adds an appid query parameter and a JSON Accept header, and attaches the Session
 * token when one applies.
 */
package io.melsator.common.dagger.modules

import dagger.Module
import dagger.Provides
import io.melsator.common.session.Session
import javax.inject.Singleton
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request.Builder

@Module(includes = [SessionModule::class])
class NetworkModule {

    @Provides
    @Singleton
    fun requestInterceptor(session: Session): Interceptor {
        return Interceptor { chain ->
            val request = chain.request()
            val url: HttpUrl = request.url.newBuilder()
                .addQueryParameter("appid", "YOUR_APP_ID")
                .build()
            val builder: Builder = request.newBuilder().url(url)
                .header("Accept", "application/json")
                .method(request.method, request.body)

            // Authorize every request except login once a session token exists
            session.token?.let {
                // The token is read on each request, so a token set after the client is built
                // still applies; an empty token is skipped, and so is any URL with a path segment
                // exactly "login".
                if(it.isNotEmpty() && !chain.request().url.pathSegments.contains("login")) {
                    builder.addHeader("Authorization", it)
                }
            }

            return@Interceptor chain.proceed(builder.build())
        }
    }

    @Provides
    @Singleton
    fun okHttpClient(requestInterceptor: Interceptor): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // Without this interceptor, requests go out with no appid or auth header.
        builder.addInterceptor(requestInterceptor)
        return builder.build()
    }
}
