/*
 * Maps a promotion type to the layout mode it is shown in. It also adds a fragment helper that
 * pushes one fixed sidebar prediction notification into the notifications view. Each notification
 * is numbered from a top-level counter that keeps rising across calls.
 */
@file:JvmName("SLROverlayModeKt")

package io.melsator.sdk.main

import io.melsator.sdk.model.games.PromotionType
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationMode
import io.melsator.sdk.model.notifications.NotificationType

/**
 * LBar and sidebar promotion variants map to their own layouts. Every other type falls back to
 * Overlay, including any value not listed.
 */
fun PromotionType.toOverlayMode(): SLROverlayMode {
    return when (this) {
        PromotionType.IAB11_LBAR,
        PromotionType.NFL_SHOP_LBAR,
        PromotionType.SHOP_LBAR,
        PromotionType.IAB21_LBAR -> SLROverlayMode.LBar
        PromotionType.SHOP_SIDEBAR,
        PromotionType.NFL_SHOP_SIDEBAR,
        PromotionType.IAB21_SIDEBAR,
        PromotionType.IAB11_SIDEBAR,
        PromotionType.IAB61_SIDEBAR -> SLROverlayMode.SideBar
        else -> SLROverlayMode.Overlay
    }
}

/**
 * Mutable top-level state shared by every call of test in the process; starting at 101, the first
 * call produces 102.
 */
var sourceUniqueId = 101L
/**
 * Builds one Prediction notification in SIDEBAR mode and passes it as a one-element list to the
 * notifications view's update.
 */
@Suppress("UNUSED")
fun MelsaTorFragment.test() {
    // Incremented before use so each call's id and sourceUniqueId differ, for example 102 and
    // "102" on the first call.
    sourceUniqueId += 1
    binding.slNotificationsView.update(listOf(Notification(
        id = sourceUniqueId,
        description = "some win",
        type = NotificationType.Prediction,
        sourceUniqueId = "$sourceUniqueId",
        mode = NotificationMode.SIDEBAR
    ).also {
        // dataJson is set after construction through also. It holds a fixed payload whose
        // overlayMode and notificationMode both name the sidebar, matching the notificationMode
        // field above.
        it.dataJson =
            "{\"questionId\":\"160691\",\"title\":\"1\",\"description\":\"DUPLICATE predict side notif bt color\",\"image\":\"https://static.cdn.example/assets/prediction-image.png\",\"imageType\":\"ROUNDED\",\"indicatorColor\":\"\",\"primaryColor\":\"\",\"isRight\":false,\"predictionOptions\":{\"correct\":{\"title\":\"That’s correct!\",\"description\":\"You chose wisely.\"},\"incorrect\":{\"title\":\"Sorry!\",\"description\":\"That’s not the correct answer.\"},\"backgroundImage\":{\"first\":\"\",\"second\":\"\"}},\"yourAnswer\":\"1\",\"correctAnswer\":\"1\",\"promotion\":{\"button\":{\"label\":\"\",\"color\":\"\",\"textColor\":\"\",\"buttonType\":\"BASIC\",\"icon\":\"\"},\"sponsorLogoMode\":\"UNSET\",\"sponsorLogoUrl\":\"https://static.cdn.example/assets/sponsor-logo.png\",\"imagePosition\":\"UNSET\",\"imageUrl\":\"https://static.cdn.example/assets/prediction-image.png\",\"mode\":\"SIDEBAR\"},\"overlayMode\":\"SideBar\",\"adMode\":\"STANDART\",\"notificationMode\":\"SIDEBAR\",\"points\":\"320\"}"
    }))
}
