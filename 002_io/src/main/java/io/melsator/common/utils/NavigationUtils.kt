package io.melsator.common.utils

import android.net.Uri
import androidx.navigation.NavOptions
import io.melsator.sdk.R

/**
 * Builds and recognises the SDK's in-app deep links and the navigation options screens share.
 *
 * A link is `melsator://<kind>[/<id>]`: the kind is the URI host (watchparty, chat, managedchat,
 * statistics, invite, gamification) and the id, where there is one, the last path segment.
 */
object NavigationUtils {
    const val SCHEME = "melsator"
    const val HOST_WATCH_PARTY = "watchparty"
    const val HOST_CHAT = "chat"
    const val HOST_MANAGED_CHAT = "managedchat"
    const val HOST_STATISTICS = "statistics"
    const val HOST_INVITE = "invite"
    const val HOST_GAMIFICATION = "gamification"

    private fun build(host: String, id: String? = null): Uri =
        Uri.Builder().scheme(SCHEME).authority(host).apply { if (id != null) appendPath(id) }.build()

    private fun Uri?.isKind(host: String): Boolean =
        this != null && SCHEME.equals(scheme, ignoreCase = true) && host.equals(this.host, ignoreCase = true)

    fun buildWatchPartyDeepLink(chatId: String): Uri = build(HOST_WATCH_PARTY, chatId)

    fun buildChatDeepLink(chatId: String): Uri = build(HOST_CHAT, chatId)

    fun buildStatisticsDeepLink(): Uri = build(HOST_STATISTICS)

    fun isWatchPartyDeepLink(uri: Uri?): Boolean = uri.isKind(HOST_WATCH_PARTY)

    fun isChatDeepLink(uri: Uri?): Boolean = uri.isKind(HOST_CHAT)

    fun isManagedChatDeepLink(uri: Uri?): Boolean = uri.isKind(HOST_MANAGED_CHAT)

    fun isInviteDeepLink(uri: Uri?): Boolean = uri.isKind(HOST_INVITE)

    fun isGamificationDeepLink(uri: Uri?): Boolean = uri.isKind(HOST_GAMIFICATION)

    /**
     * The usual forward move: the new screen slides in from the right and slides out on back.
     */
    fun defaultNavOptionsBuilder(): NavOptions.Builder = NavOptions.Builder()
        .setEnterAnim(R.anim.slr_slide_from_right)
        .setExitAnim(-1)
        .setPopEnterAnim(-1)
        .setPopExitAnim(R.anim.slr_slide_out)

    /**
     * Cross-fades both ways, for screens that replace rather than stack (invites, games).
     */
    fun fadeNavOptionsBuilder(): NavOptions.Builder = NavOptions.Builder()
        .setEnterAnim(android.R.anim.fade_in)
        .setExitAnim(android.R.anim.fade_out)
        .setPopEnterAnim(android.R.anim.fade_in)
        .setPopExitAnim(android.R.anim.fade_out)
}

/**
 * Drops every animation set on the builder, so the move happens at once.
 */
fun NavOptions.Builder.resetAnim(): NavOptions.Builder = setEnterAnim(-1)
    .setExitAnim(-1)
    .setPopEnterAnim(-1)
    .setPopExitAnim(-1)
