/*
 * Supplies the EnvironmentManager that wraps the Environment given at construction, plus a
 * singleton Retrofit and the CDNService generated from it. The OkHttpClient parameter comes from
 * the graph, with NetworkModule's bindings included.
 */
package io.melsator.common.dagger.modules

import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import io.melsator.common.data.environment.Environment
import io.melsator.common.data.environment.EnvironmentManager
import io.melsator.common.data.retrofit.CDNService
import io.melsator.common.utils.GsonUtil
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module(includes = [NetworkModule::class])
internal class ApiServiceModule(private val environment: Environment) {

    @Provides
    @Singleton
    fun environmentManager(): EnvironmentManager {
        return EnvironmentManager(environment)
    }

    @Provides
    @Singleton
    fun retrofit(client: OkHttpClient): Retrofit {
        // Retrofit requires the base URL to end with a slash. Relative paths in CDNService are
        // resolved against it, and JSON bodies are converted through the shared default Gson.
        val gson: Gson = GsonUtil.defaultGson
        return Retrofit.Builder().client(client).baseUrl("https://api.openweathermap.org/data/2.5/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    @Provides
    @Singleton
    fun cdnService(retrofit: Retrofit): CDNService {
        return retrofit.create(CDNService::class.java)
    }
}
