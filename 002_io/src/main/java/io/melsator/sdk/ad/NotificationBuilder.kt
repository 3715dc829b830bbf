/*
 * Collects notification ad content from the MelsaTorAd builder interfaces into plain fields that
 * other code reads later. ClassicSide holds the setters for content, button and image position,
 * and SideBar, LowerThird and Banner extend it with their own fields or position choices. Each
 * public enum choice is mapped onto a model enum, NotificationPromotionImagePosition or
 * BannerPosition. Calls may come in any order, and nothing here validates input or builds a
 * finished object.
 */
package io.melsator.sdk.ad

import io.melsator.sdk.MelsaTorAd
import io.melsator.sdk.MelsaTorAd.Builder.NotificationBannerContent
import io.melsator.sdk.MelsaTorAd.Builder.NotificationContent.NotificationClassicSide
import io.melsator.sdk.MelsaTorAd.Builder.NotificationContent.NotificationLowerThird
import io.melsator.sdk.model.games.BannerPosition
import io.melsator.sdk.model.games.NotificationPromotionImagePosition

/**
 * Shared mutable holder behind the MelsaTorAd builder interfaces. Setters only overwrite
 * fields, so a later call replaces an earlier one and unset fields stay null.
 */
sealed class NotificationBuilder {
    var title: String? = null
    var description: String? = null
    var imageUrl: String? = null
    var sponsorLogoUrl: String? = null
    var button: Button? = null

    /**
     * Stays UNSET until a setImagePosition overload is called, so readers can tell that no
     * placement was chosen.
     */
    var position: NotificationPromotionImagePosition = NotificationPromotionImagePosition.UNSET

    /**
     * Left open so that every subclass inherits the content and button setters.
     */
    open class ClassicSide : NotificationBuilder(), MelsaTorAd.Builder.NotificationContent.NotificationClassicSide {
        override fun setContent(title: String, description: String, imageUrl: String, sponsorLogoUrl: String?) {
            this.title = title
            this.description = description
            this.imageUrl = imageUrl
            this.sponsorLogoUrl = sponsorLogoUrl
        }

        override fun notificationButton(
            text: String,
            iconUrl: String?,
            backgroundColor: String?,
            textColor: String?,
        ) {
            // Each call replaces any earlier button with a new Simple button built from these
            // arguments.
            this.button = Button.Simple(
                text = text,
                url = "",
                iconUrl = iconUrl,
                backgroundColor = backgroundColor,
                textColor = textColor,
            )
        }

        override fun setImagePosition(position: NotificationClassicSide.ImagePosition) {
            // The when covers every ImagePosition constant with no else branch, so adding a
            // constant to the public enum fails compilation until it is mapped here.
            this.position = when (position) {
                NotificationClassicSide.ImagePosition.FIT -> NotificationPromotionImagePosition.FIT
                NotificationClassicSide.ImagePosition.CENTERED -> NotificationPromotionImagePosition.CENTERED
                NotificationClassicSide.ImagePosition.BOTTOM -> NotificationPromotionImagePosition.BOTTOM
                NotificationClassicSide.ImagePosition.SOLID -> NotificationPromotionImagePosition.SOLID
                NotificationClassicSide.ImagePosition.MIDDLE -> NotificationPromotionImagePosition.MIDDLE
            }
        }
    }

    class SideBar : ClassicSide(), MelsaTorAd.Builder.NotificationContent.NotificationClassicSide.SideBar {
        /**
         * Stays null unless setBackgroundImage is called.
         */
        var backgroundImageUrl: String? = null
        override fun setBackgroundImage(url: String) {
            this.backgroundImageUrl = url
        }
    }

    class LowerThird : ClassicSide(), MelsaTorAd.Builder.NotificationContent.NotificationLowerThird {
        /**
         * Overloads the inherited setter with a narrower enum that reaches only BOTTOM or MIDDLE.
         * The ClassicSide overload is still callable on a LowerThird, so FIT, for example, can
         * still be stored.
         */
        override fun setImagePosition(position: NotificationLowerThird.ImagePosition) {
            this.position = when (position) {
                NotificationLowerThird.ImagePosition.BOTTOM -> NotificationPromotionImagePosition.BOTTOM
                NotificationLowerThird.ImagePosition.MIDDLE -> NotificationPromotionImagePosition.MIDDLE
            }
        }
    }

    class Banner : ClassicSide(), MelsaTorAd.Builder.NotificationBannerContent {
        /**
         * Used when setPosition is never called.
         */
        var bannerPosition: BannerPosition = BannerPosition.BOTTOM_CENTER

        var imageContentUrl: String? = null
        var videoContentUrl: String? = null
        var thumbnailContentUrl: String? = null

        override fun setPosition(position: NotificationBannerContent.Position) {
            this.bannerPosition = when (position) {
                NotificationBannerContent.Position.TOP_LEFT -> BannerPosition.TOP_LEFT
                NotificationBannerContent.Position.TOP_CENTER -> BannerPosition.TOP_CENTER
                NotificationBannerContent.Position.TOP_RIGHT -> BannerPosition.TOP_RIGHT
                NotificationBannerContent.Position.BOTTOM_LEFT -> BannerPosition.BOTTOM_LEFT
                NotificationBannerContent.Position.BOTTOM_CENTER -> BannerPosition.BOTTOM_CENTER
                NotificationBannerContent.Position.BOTTOM_RIGHT -> BannerPosition.BOTTOM_RIGHT
            }
        }

        /**
         * Image and video content exclude each other because each setter clears the other's
         * fields, so the last call wins. For example, video(v, t) followed by image(i) leaves only
         * imageContentUrl set, to i.
         */
        override fun image(url: String) {
            imageContentUrl = url
            videoContentUrl = null
            thumbnailContentUrl = null
        }

        override fun video(url: String, thumbnailUrl: String?) {
            imageContentUrl = null
            videoContentUrl = url
            // May be null, because thumbnailUrl is optional.
            thumbnailContentUrl = thumbnailUrl
        }
    }
}
