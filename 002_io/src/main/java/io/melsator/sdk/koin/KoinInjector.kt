/*
 * The SDK's dependency container. MelsaTor.initializeApp builds it once with build(); every SDK
 * screen, view model and public call then resolves its collaborators from it (getKoin). The
 * container is the SDK's own Koin application, not the global one, so a host that uses Koin
 * itself is not disturbed. Feature plug-ins load further modules into it (MelsaTor.setFeature).
 */
package io.melsator.sdk.koin

import android.content.Context
import androidx.room.Room
import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.environment.EnvironmentManager
import io.melsator.common.data.grpc.GrpcInterceptor
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.identifier.DeviceInfoManager
import io.melsator.common.data.notifications.PushNotificationsService
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.eventbus.SLREventBus
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.session.PromoSession
import io.melsator.common.session.Session
import io.melsator.common.session.SessionPrefImpl
import io.melsator.common.session.WatchPartySessionManager
import io.melsator.common.session.WatchPartySessionPlugin
import io.melsator.sdk.MelsaTor
import io.melsator.common.session.WatchPartySessionProvider
import io.melsator.sdk.main.FeatureProvider
import io.melsator.sdk.main.MelsaTorFeatures
import io.melsator.sdk.main.MelsaTorFeaturesImpl
import io.melsator.sdk.main.MelsaTorViewModel
import io.melsator.sdk.overlay.OverlayStateProvider
import io.melsator.sdk.repository.auth.AuthInterceptor
import io.melsator.sdk.repository.customsettings.CustomSettingsRepo
import io.melsator.sdk.repository.customsettings.CustomSettingsRepoImpl
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.koinApplication
import org.koin.dsl.module

object KoinInjector {

    @Volatile
    private var koinApplication: KoinApplication? = null

    /**
     * Builds the container for the given host context and SDK key. With executeFullDbMigration the
     * database keeps its data across schema changes through its migrations; without it a schema
     * change recreates the tables.
     */
    fun build(context: Context, sdkKey: String, executeFullDbMigration: Boolean): KoinApplication {
        val appContext = context.applicationContext ?: context
        return koinApplication {
            androidContext(appContext)
            modules(
                coreModule(sdkKey, executeFullDbMigration),
                mainModule,
                servicesModule,
                repositoriesModule,
                useCasesModule,
                viewModelsModule,
            )
        }.also { koinApplication = it }
    }

    /**
     * The container built by build(); calls before MelsaTor.initializeApp throw the SDK's
     * not-initialized SLRException.
     */
    fun getKoin(): Koin = koinApplication?.koin ?: throw MelsaTor.errorInitialize

    private fun coreModule(sdkKey: String, executeFullDbMigration: Boolean): Module = module {
        single { SessionPrefImpl(get()) } bind Session::class
        single { SLRCoroutineDispatcherProvider() } bind CoroutineDispatcherProvider::class
        single {
            Room.databaseBuilder(get(), AppDatabase::class.java, AppDatabase.DATABASE_NAME).apply {
                if (!executeFullDbMigration) fallbackToDestructiveMigration()
            }.build()
        }
        single { EnvironmentManager.fromSettings(sdkKey) }
        single { AuthInterceptor(get()) }
        // One instance: its device id store belongs to the instance.
        single { DeviceInfoManager(get()) }
        single<GrpcInterceptor> { GrpcInterceptorFactory(this, it) }
        single {
            val environment = get<EnvironmentManager>().environment
            GrpcService(get(), environment.baseGRPCUrl, environment.baseGRPCPort, get())
        }
        single { SLREventBus() }
        single { FeatureProvider() }
        single { PromoSession(get(), get()) }
        single { EventSessionProvider(get()) }
        single { WatchPartySessionManager() }
        single { WatchPartySessionPlugin(get(), get(), get()) }
        single { PushNotificationsService(get(), get(), get()) }
    }

    private val mainModule = module {
        single { OverlayStateProvider() }
        single<MelsaTorFeatures> { MelsaTorFeaturesImpl(get(), get()) }
        singleOf(::WatchPartySessionProvider)
        single<CustomSettingsRepo> { CustomSettingsRepoImpl() }
        viewModelOf(::MelsaTorViewModel)
    }
}
