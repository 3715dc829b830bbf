/*
 * Maps each repository interface to its implementation class, so callers inject the interface
 * while Dagger builds the implementation from that class's own binding. Every provider takes the
 * concrete type and returns it unchanged as its interface. Each one carries the Singleton scope,
 * so the result is created once and cached by the component that installs this module.
 * AuthRepoImpl is the only implementation served under two interfaces.
 */
package io.melsator.common.dagger.modules

import dagger.Module
import dagger.Provides

import io.melsator.sdk.repository.advertising.AdvertisingRepo
import io.melsator.sdk.repository.advertising.AdvertisingRepoImpl
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.analytics.AnalyticsRepoImpl
import io.melsator.sdk.repository.auth.AuthRepo
import io.melsator.sdk.repository.auth.AuthRepoImpl
import io.melsator.sdk.repository.auth.ExternalAuthRepo
import io.melsator.sdk.repository.betting.BettingRepo
import io.melsator.sdk.repository.betting.BettingRepoImpl
import io.melsator.sdk.repository.country.CountryRepo
import io.melsator.sdk.repository.country.CountryRepoImpl
import io.melsator.sdk.repository.customsettings.CustomSettingsRepo
import io.melsator.sdk.repository.customsettings.CustomSettingsRepoImpl
import io.melsator.sdk.repository.files.FilesRepo
import io.melsator.sdk.repository.files.FilesRepoImpl
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.messaging.MessagingRepoImpl
import io.melsator.sdk.repository.notifications.NotificationRepo
import io.melsator.sdk.repository.notifications.NotificationRepoImpl
import io.melsator.sdk.repository.phonecontact.PhoneContactRepo
import io.melsator.sdk.repository.phonecontact.PhoneContactRepoImpl
import io.melsator.sdk.repository.predictions.PredictionsRepo
import io.melsator.sdk.repository.predictions.PredictionsRepoImpl
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepoImpl
import io.melsator.sdk.repository.sports.events.SportEventsRepo
import io.melsator.sdk.repository.sports.events.SportEventsRepoImpl
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepoImpl
import io.melsator.sdk.repository.twitter.TwitterRepo
import io.melsator.sdk.repository.twitter.TwitterRepoImpl
import io.melsator.sdk.repository.watchparty.WatchPartyRepo
import io.melsator.sdk.repository.watchparty.WatchPartyRepoImpl

import javax.inject.Singleton

/**
 * Adding a repository means adding one provider here. Dagger rejects the graph at build time if
 * two providers return the same interface without a qualifier, or if an Impl parameter has no
 * binding of its own.
 */
@Module
class RepositoryModule {

    @Singleton
    @Provides
    fun providesBettingRepo(grpcRepoImpl: BettingRepoImpl): BettingRepo {
        return grpcRepoImpl
    }

    @Singleton
    @Provides
    fun providesTwitterRepo(grpcRepoImpl: TwitterRepoImpl): TwitterRepo {
        return grpcRepoImpl
    }

    @Singleton
    @Provides
    fun providesSdkSettingsRepo(sdkSettingsRepoImpl: SdkSettingsRepoImpl): SdkSettingsRepo {
        return sdkSettingsRepoImpl
    }

    @Singleton
    @Provides
    fun providesCountryRepoRepo(countryRepoImpl: CountryRepoImpl): CountryRepo {
        return countryRepoImpl
    }

    @Singleton
    @Provides
    fun providesAuthRepo(authRepoImpl: AuthRepoImpl): AuthRepo {
        return authRepoImpl
    }

    @Singleton
    @Provides
    fun providesTinodeContactRepoRepo(tinodeContactRepoImpl: TinodeContactRepoImpl): TinodeContactRepo =
        tinodeContactRepoImpl

    @Singleton
    @Provides
    fun providesPhoneContactRepo(phoneContactRepo: PhoneContactRepoImpl): PhoneContactRepo =
        phoneContactRepo

    @Singleton
    @Provides
    fun providesFilesRepo(filesRepoImpl: FilesRepoImpl): FilesRepo {
        return filesRepoImpl
    }

    @Singleton
    @Provides
    fun providesNotificationsRepo(notificationRepo: NotificationRepoImpl): NotificationRepo =
        notificationRepo

    /**
     * The providers from here on use the expression-body form, which behaves the same as the
     * block-bodied ones above.
     */
    @Singleton
    @Provides
    fun provideSportsEventsRepo(repo: SportEventsRepoImpl): SportEventsRepo = repo

    @Singleton
    @Provides
    fun provideMessagingRepo(repo: MessagingRepoImpl): MessagingRepo = repo

    @Singleton
    @Provides
    fun provideAdvertisingRepo(repo: AdvertisingRepoImpl): AdvertisingRepo = repo

    @Singleton
    @Provides
    fun provideWatchPartyRepo(repo: WatchPartyRepoImpl): WatchPartyRepo = repo

    @Singleton
    @Provides
    fun provideCustomSettingsRepo(repo: CustomSettingsRepoImpl): CustomSettingsRepo = repo

    /**
     * This is served from the same AuthRepoImpl class as providesAuthRepo, but it is a separate
     * scoped binding. AuthRepo and ExternalAuthRepo resolve to one shared object only if
     * AuthRepoImpl is itself scoped; otherwise each gets its own instance. The fully qualified
     * parameter type names the same class imported above.
     */
    @Singleton
    @Provides
    fun provideExternalAuthRepo(repo: io.melsator.sdk.repository.auth.AuthRepoImpl): ExternalAuthRepo =
        repo

    @Singleton
    @Provides
    fun provideAnalyticsRepo(repo: AnalyticsRepoImpl): AnalyticsRepo = repo

    /**
     * Injecting PredictionsRepo yields this cached instance. Injecting PredictionsRepoImpl
     * directly goes through that class's own binding and may produce a different object unless it
     * is scoped too.
     */
    @Singleton
    @Provides
    fun providePredictionsRepo(repo: PredictionsRepoImpl): PredictionsRepo = repo
}
