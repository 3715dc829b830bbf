/*
 * Lists the promotion kinds as a serializable enum, which kotlinx.serialization writes and reads
 * by each constant's exact name.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
enum class PromotionType {
    UNSET,
    IAB21,
    IAB11,
    IAB61,
    IAB11_LBAR,
    IAB21_LBAR,
    EXTERNAL_AD,
    SHOP_LBAR,
    SHOP_OVERLAY,
    SHOP_SIDEBAR,
    SIDE_BY_SIDE,
    PICTURE_IN_PICTURE,
    LOWER_THIRD,
    NFL_SHOP_LBAR,
    NFL_SHOP_OVERLAY,
    NFL_SHOP_SIDEBAR,
    IAB21_SIDEBAR,
    IAB11_SIDEBAR,
    IAB61_SIDEBAR,
    STANDART,
    // The sponsor and Twitch formats MelsaTorFragment.openPromotion routes.
    SPONSOR_LOGO_BUTTON,
    SPONSOR_TEXT_AD,
    SPONSOR_BANNER_AD,
    SPONSOR_IMAGE_CLICKTHROUGH_AD,
    TWITCH_AD,
    UNRECOGNIZED;
}
