/*
 * Declares the app-wide dependency graph assembled from the listed modules, and lists the objects
 * that other components may take from it. MelsaTorComponentBuilder creates it, and
 * ActivityComponent and FragmentComponent use it as a component dependency, reaching its objects
 * only through the getters declared here. Objects bound with @Singleton in these modules are
 * created once per MelsaTorComponent instance. That one instance is then shared by every caller of
 * a getter and by every dependent component built on top of it.
 */
package io.melsator.common.dagger.components

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import coil.ImageLoader
import dagger.Component
import io.melsator.common.dagger.modules.ApiServiceModule
import io.melsator.common.dagger.modules.AssetLoaderModule
import io.melsator.common.dagger.modules.AudioPlayerModule
import io.melsator.common.dagger.modules.ContentProviderModule
import io.melsator.common.dagger.modules.DatabaseModule
import io.melsator.common.dagger.modules.DispatchesModule
import io.melsator.common.dagger.modules.FileSystemModule
import io.melsator.common.dagger.modules.GrpcServiceModule
import io.melsator.common.dagger.modules.MediaModule
import io.melsator.common.dagger.modules.RepositoryModule
import io.melsator.common.dagger.modules.ViewModelFactoryModule
import io.melsator.common.dagger.modules.ViewModelModule
import io.melsator.common.dagger.modules.WatchPartyClientModule
import io.melsator.common.data.contentprovider.ContentProviders
import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.environment.EnvironmentManager
import io.melsator.common.data.grpc.ChatGrpcService
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.notifications.InAppNotificationsService
import io.melsator.common.data.notifications.PushNotificationsService
import io.melsator.common.eventbus.SLREventBus
import io.melsator.common.media.MediaProvider
import io.melsator.common.routes.OverlayRoutesProvider
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.session.PromoSession
import io.melsator.common.session.Session
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.auth.ExternalAuthRepo
import io.melsator.sdk.repository.customsettings.CustomSettingsRepo
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.notifications.NotificationRepo
import io.melsator.sdk.repository.phonecontact.PhoneContactRepo
import io.melsator.sdk.repository.sports.events.SportEventsRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.usecases.SyncTopicsUseCase
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        DispatchesModule::class,
        ApiServiceModule::class,
        GrpcServiceModule::class,
        DatabaseModule::class,
        ViewModelModule::class,
        RepositoryModule::class,
        AssetLoaderModule::class,
        FileSystemModule::class,
        ContentProviderModule::class,
        AudioPlayerModule::class,
        ViewModelFactoryModule::class,
        WatchPartyClientModule::class,
        MediaModule::class
    ]
)
/**
 * Each getter is a provision method, and dependent components see only these types. An object that
 * a module provides but that has no getter here stays internal to this graph.
 */
interface MelsaTorComponent {
    fun getContext(): Context
    fun getGrpcService(): GrpcService
    fun getChatGrpcService(): ChatGrpcService
    fun getInAppNotificationsService(): InAppNotificationsService
    fun getPushNotificationsService(): PushNotificationsService
    fun getDatabase(): AppDatabase
    fun getSession(): Session
    /**
     * The Factory type itself is the lookup key, so the graph may hold only one binding for
     * ViewModelProvider.Factory.
     */
    fun getViewModelFactoryProvider(): ViewModelProvider.Factory
    fun getPromoSession(): PromoSession
    fun getOverlayRoutesProvider(): OverlayRoutesProvider
    fun getContentProvider(): ContentProviders
    fun getMediaProvider(): MediaProvider
    fun getEnvironmentManager(): EnvironmentManager
    fun getEventSessionProvider(): EventSessionProvider
    fun getTinodeContactsRepo(): TinodeContactRepo
    fun getPhoneContactRepo(): PhoneContactRepo
    fun getNotificationsRepo(): NotificationRepo
    fun getCustomSettingsRepo(): CustomSettingsRepo
    fun getExternalAuthRepo(): ExternalAuthRepo
    fun getAnalyticsRepo(): AnalyticsRepo
    fun getMessagingRepo(): MessagingRepo
    fun getSyncTopicsUseCase(): SyncTopicsUseCase
    fun getEventBus(): SLREventBus
    fun getSportEventsRepo(): SportEventsRepo
    fun getImageLoader(): ImageLoader
}
