package io.melsator.sdk

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import io.melsator.common.session.Session
import io.melsator.common.utils.NavigationUtils
import io.melsator.sdk.base.SdkHost
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.model.notifications.NotificationBuilder
import io.melsator.sdk.model.sports.EventType
import io.melsator.sdk.model.sports.StatisticsDataOptions
import io.melsator.sdk.repository.customsettings.CustomSettingsRepo
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmOverloads

/**
 * The entry point for MelsaTor UI customization.
 * Call [MelsaTorUI.setCustomTheme] to apply a custom theme.
 * Call [MelsaTorUI.addCustomOverlays] to add custom overlays.
 * Call [MelsaTorUI.sendCustomNotification] to add custom notifications.
 *
 * @see [CustomTheme]
 * @see [CustomOverlay]
 * @see [CustomNotification]
 */

object MelsaTorUI {

    /**
     * Resolved on first use, so MelsaTor's Koin container must be set up before the first
     * overlay or notification call; the repository instance is then kept for the object's
     * lifetime.
     */
    private val repository: CustomSettingsRepo by lazy {
        MelsaTor.koin.get<CustomSettingsRepo>()
    }

    /**
     * Holds the custom theme data, the default is an empty theme.
     */
    private var currentTheme: CustomTheme = CustomTheme()

    internal val customTheme
        get() = currentTheme

    /**
     * Apply a custom theme data class to MelsaTor screens.
     *
     * @param theme The custom theme data class to override MelsaTor's default theme.
     *
     * @see [CustomTheme]
     */
    fun setCustomTheme(theme: CustomTheme) = apply {
        // Replaces the whole theme; fields left null in the new theme are not merged with earlier
        // values.
        currentTheme = theme
    }

    /**
     * Add your app's custom overlays.
     *
     * @param overlay A list of custom overlay parameters.
     *
     * @see [CustomOverlay]
     */
    fun addCustomOverlays(vararg overlay: CustomOverlay) = apply {
        repository.addOverlays(Array(overlay.size) { overlay[it].toSLRCustomOverlay() })
    }

    /**
     * Show your app's custom notification.
     *
     * @param notification The custom notification parameters.
     *
     * @see [CustomNotification]
     */
    fun sendCustomNotification(notification: CustomNotification) = apply {
        repository.sendNotification(
            SLRCustomNotification(
                notification.title,
                notification.description,
                notification.layoutId,
                notification.actionId,
                notification.iconBackgroundColor,
                notification.iconUrl
            )
        )
    }

    /**
     * Apply some SDK options.
     */
    fun applyOptions(activity: FragmentActivity, reduce: Options.() -> Options) {
        // With no SDK host attached to the activity this silently does nothing. Options is
        // immutable, so reduce must return a copy (e.g. { copy(isTooltipsEnabled = false) }) that
        // replaces the old value.
        activity.findSdkHost()?.apply {
            options = options.reduce()
        }
    }

    @Serializable
    data class CustomOverlay(
        @IdRes val actionId: Int,
        @StringRes val titleId: Int,
        @DrawableRes val iconId: Int,
        val fullClassName: String
    ){
        /**
         * Declared in the body, so buttonPosition and onBottomMenu take no part in equals,
         * hashCode, copy or toString; two overlays differing only here compare equal. It stays -1
         * unless position() is called.
         */
        var buttonPosition: Int = -1
        var onBottomMenu: Boolean = true

        /**
         * Returns the same instance so calls can be chained after the constructor.
         */
        fun position(position: Int) = apply { buttonPosition = position }
        fun showOnBottomMenu(show: Boolean) = apply { onBottomMenu = show }

        /**
         * The same overlay in the form the SDK's overlay slot keeps (MelsaTor.addCustomOverlays).
         */
        internal fun toSLRCustomOverlay() = SLRCustomOverlay(actionId, titleId, iconId, fullClassName)
            .position(buttonPosition)
            .showOnBottomMenu(onBottomMenu)
    }

    open class CustomNotification(
        override val title: String? = null,
        override val description: String? = null,
        @LayoutRes override val layoutId: Int? = null,
        /**
         * The Id of the button to perform an action in the [layoutId].
         */
        @IdRes override val actionId: Int? = null,
        @ColorRes override val iconBackgroundColor: Int? = null,
        /**
         * The URL of the notification icon.
         */
        override val iconUrl: String? = null
    ): NotificationBuilder

    /**
     * Sets the Android's theme reference, pointing on another theme definition.
     */
    data class CustomTheme @JvmOverloads constructor(
        val authTheme: Int? = null,
        val mainTheme: Int? = null,
        val profileTheme: Int? = null,
        val baseTheme: Int? = null,
        val watchPartyTheme: Int? = null,
        val inviteTheme: Int? = null,
        val predictionsTheme: Int? = null,
        val statisticsTheme: Int? = null,
        val messengerTheme: Int? = null,
        val notificationsStyle: NotificationsStyle? = null
    )

    /**
     * Distinct from Options.Overlay; inside Options the name resolves to the nested data class,
     * while showOverlay takes this sealed type.
     */
    sealed class Overlay {
        object Statistics: Overlay()
    }

    /**
     * The side of the screen the overlay sheet opens from.
     */
    enum class OverlaySide {
        START,
        END
    }

    enum class NotificationsStyle {
        DESIGN_NUMBER_ONE,
        DESIGN_NUMBER_TWO
    }

    data class Options(
        val isLaunchButtonEnabled: Boolean = true,
        val isWhoIsWatchingViewEnabled: Boolean = true,
        val isInAppNotificationsEnabled: Boolean = true,
        val isPredictionsPointsEnabled: Boolean = true,
        val isWatchPartyButtonEnabled: Boolean = true,
        val isTooltipsEnabled: Boolean = true,
        val menu: Menu = Menu(),
        val overlay: Overlay = Overlay()
    ) {
        data class Menu(
            val isAlwaysOpened: Boolean = false,
            val isProfileEnabled: Boolean = true
        )

        /**
         * Built with a height of 0 unless the caller sets one.
         */
        data class Overlay(
            val height: Int = 0,
            val isStartSide: Boolean = true
        )
    }

    fun setPhoneContactsOptions(isUiEnabled: Boolean, isSyncEnabled: Boolean) {
        // Each call fetches the Session from Koin instead of caching it.
        MelsaTor.koin.get<Session>().apply {
            phoneContactsUiEnabled = isUiEnabled
            phoneContactsSyncEnabled = isSyncEnabled
        }
    }

    fun setSyncOptions(isUiEnabled: Boolean) {
        MelsaTor.koin.get<Session>().isSyncUiEnabled = isUiEnabled
    }

    /**
     * The event type is always Golf; only the URL and refresh interval come from the caller.
     */
    fun setStatisticsDataOptions(fetchUrl: String, refreshIntervalInMillis: Long) {
        MelsaTor.koin.get<Session>().statisticsDataOptions =
            StatisticsDataOptions(EventType.Golf, fetchUrl, refreshIntervalInMillis)
    }

    fun showOverlay(activity: FragmentActivity, overlay: Overlay) {
        activity.findSdkHost()?.apply {
            // Exhaustive over the sealed Overlay, so adding a subtype requires a new branch here.
            when (overlay) {
                is Overlay.Statistics -> {
                    handleDeepLink(
                        SLRDeepLink(
                            NavigationUtils.buildStatisticsDeepLink(),
                            SLRDeepLink.Payload.ResetHistory
                        )
                    )
                }
            }
        }
    }

    fun hideOverlay(activity: FragmentActivity) {
        activity.findSdkHost()?.apply {
            hideOverlay()
        }
    }

    fun hideMenu(activity: FragmentActivity) {
        activity.findSdkHost()?.apply {
            hideMenu()
        }
    }

    /**
     * The host's options as Options: each field reads, and on assignment writes, the SDK host's
     * option of the same meaning (in-app notifications on = any mode but Silent; the overlay's start
     * side = a landscape overlay not at the end).
     */
    private var SdkHost.options: Options
        get() = Options(
            isLaunchButtonEnabled = isLaunchButtonEnabled,
            isWhoIsWatchingViewEnabled = isWhoIsWatchingViewEnabled,
            isInAppNotificationsEnabled = inAppNotificationsMode != SLRAppHost.NotificationMode.Silent,
            isPredictionsPointsEnabled = isGamesPointsEnabled,
            isWatchPartyButtonEnabled = isWatchPartyReturnButtonEnabled,
            isTooltipsEnabled = isTooltipsEnabled,
            menu = Options.Menu(isAlwaysOpened = isMenuAlwaysOpened, isProfileEnabled = isMenuProfileEnabled),
            overlay = Options.Overlay(
                height = overlayHeightSpace,
                isStartSide = overlayLandscapeMode != SLRAppHost.OverlayLandscapeMode.END
            )
        )
        set(value) {
            isLaunchButtonEnabled = value.isLaunchButtonEnabled
            isWhoIsWatchingViewEnabled = value.isWhoIsWatchingViewEnabled
            if (!value.isInAppNotificationsEnabled) {
                inAppNotificationsMode = SLRAppHost.NotificationMode.Silent
            } else if (inAppNotificationsMode == SLRAppHost.NotificationMode.Silent) {
                inAppNotificationsMode = SLRAppHost.NotificationMode.All
            }
            isGamesPointsEnabled = value.isPredictionsPointsEnabled
            isWatchPartyReturnButtonEnabled = value.isWatchPartyButtonEnabled
            isTooltipsEnabled = value.isTooltipsEnabled
            isMenuAlwaysOpened = value.menu.isAlwaysOpened
            isMenuProfileEnabled = value.menu.isProfileEnabled
            overlayHeightSpace = value.overlay.height
            if (overlayLandscapeMode != SLRAppHost.OverlayLandscapeMode.LBAR) {
                overlayLandscapeMode = if (value.overlay.isStartSide) {
                    SLRAppHost.OverlayLandscapeMode.START
                } else {
                    SLRAppHost.OverlayLandscapeMode.END
                }
            }
        }
}
