/*
 * Maps the feed's question messages (a live Question or a per-user ExtendedQuestion with vote
 * shares) to the games Question: both are first reduced to QuestionProtoCommon, then one mapping
 * builds the options of the question's type, its appearance, its notification payload and its
 * answers. Empty wire strings become null; dates that don't parse become null.
 */
package io.melsator.sdk.model.games

import com.melsator.interactive.common.ExtendedQuestion
import com.melsator.interactive.common.ExtendedQuestionAnswer
import com.melsator.interactive.common.QuestionStatus
import com.melsator.interactive.common.SilenceSetting
import io.melsator.common.utils.DateUtil
import io.melsator.common.views.video.SLRVideo
import io.melsator.common.views.video.toSLRVideo
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.main.SLROverlayMode
import io.melsator.sdk.main.promotion.PromotionShop
import io.melsator.sdk.model.notifications.NotificationMode
import java.util.Date
import com.melsator.interactive.common.AdMode as AdModeProto
import com.melsator.interactive.common.AnswerFeedback as AnswerFeedbackProto
import com.melsator.interactive.common.BackgroundImage as BackgroundImageProto
import com.melsator.interactive.common.Banner as BannerProto
import com.melsator.interactive.common.CloseTimer as CloseTimerProto
import com.melsator.interactive.common.Promotion as PromotionProto
import com.melsator.interactive.common.PromotionShop as PromotionShopProto
import com.melsator.interactive.common.Question as QuestionProto
import com.melsator.interactive.common.QuestionAnswer as QuestionAnswerProto
import com.melsator.interactive.common.QuestionAppearance as QuestionAppearanceProto
import com.melsator.interactive.common.QuestionNotification as QuestionNotificationProto
import com.melsator.interactive.common.QuestionOptions as QuestionOptionsProto
import com.melsator.interactive.common.Sponsorship as SponsorshipProto

/** Options of a question whose type the SDK doesn't know. */
class UnsetQuestionOptions : QuestionOptions

/**
 * Reduces the message to QuestionProtoCommon first, so both question sources share one mapping.
 * The event id passes through unchanged.
 */
fun QuestionProto.toDomain(eventId: Long): Question =
    toCommon().toDomain(answersList.map(QuestionAnswerProto::toDomain), eventId)

/** ExtendedQuestion carries no event id; the caller passes the one it asked for, 0 if none. */
fun ExtendedQuestion.toDomain(eventId: Long = 0): Question =
    toCommon().toDomain(answersList.map(ExtendedQuestionAnswer::toDomain), eventId)

/**
 * Passes only five arguments, so the vote share and youVoted take QuestionAnswer's own defaults,
 * since a live answer has no per-user data. An empty icon becomes null.
 */
fun QuestionAnswerProto.toDomain() = QuestionAnswer(id, text, icon.ifEmpty { null }, correct, points)

/** The vote share comes in whole percent (0..100). */
fun ExtendedQuestionAnswer.toDomain() =
    QuestionAnswer(id, text, icon.ifEmpty { null }, correct, points, percentageDecimal.toFloat(), youVoted)

/**
 * Any constant other than the two known ones gives UNSET, whether it is the unset value or an
 * unrecognized number.
 */
fun AdModeProto.toDomain(): AdMode = when (this) {
    AdModeProto.AD_MODE_STANDART -> AdMode.STANDART
    AdModeProto.AD_MODE_PAUSED -> AdMode.PAUSED
    else -> AdMode.UNSET
}

/** Where a question shows: its appearance position picks the overlay; other positions show in the side bar. */
fun QuestionPosition.toOverlayMode(): SLROverlayMode = when (this) {
    QuestionPosition.OVERLAY -> SLROverlayMode.Overlay
    QuestionPosition.LBAR -> SLROverlayMode.LBar
    QuestionPosition.FULL_BLEED -> SLROverlayMode.FullBleed
    else -> SLROverlayMode.SideBar
}

/**
 * An empty string skips parsing. A string that DateUtil fails on is caught and gives null, so one
 * bad date doesn't fail the whole question.
 */
private fun toDate(time: String): Date? = if (time.isEmpty()) null else runCatching { DateUtil.fromString(time) }.getOrNull()

/**
 * For example, seconds = 90 gives a streamTime of 90000, and zero gives null. Promotion and
 * background image are kept only when the message has them, so an absent one becomes null rather
 * than a default instance.
 */
private fun QuestionProto.toCommon() = QuestionProtoCommon(
    id = id,
    type = type,
    subject = subject,
    options = options,
    appearance = appearance,
    sponsorship = sponsorship.toDomain(),
    notification = notification,
    activatedAt = toDate(activatedAt),
    answerSetAt = toDate(answerSetAt),
    isMarketClosed = marketClosed,
    status = status,
    // Whole seconds of the stream clock, in milliseconds; none when not set.
    streamTime = if (streamTimestamp.seconds > 0) streamTimestamp.seconds * 1000 else null,
    silent = bypassNotifications.inAppSilence == SilenceSetting.SILENCE_SETTING_ON,
    promotion = if (hasPromotion()) promotion else null,
    backgroundImage = if (hasBackgroundImage()) backgroundImage else null,
    adMode = adMode.toDomain(),
)

/**
 * Matches the live mapping field for field, except that the extended message has no stream time,
 * so streamTime is always null here.
 */
private fun ExtendedQuestion.toCommon() = QuestionProtoCommon(
    id = id,
    type = type,
    subject = subject,
    options = options,
    appearance = appearance,
    sponsorship = sponsorship.toDomain(),
    notification = notification,
    activatedAt = toDate(activatedAt),
    answerSetAt = toDate(answerSetAt),
    isMarketClosed = marketClosed,
    status = status,
    streamTime = null,
    silent = bypassNotifications.inAppSilence == SilenceSetting.SILENCE_SETTING_ON,
    promotion = if (hasPromotion()) promotion else null,
    backgroundImage = if (hasBackgroundImage()) backgroundImage else null,
    adMode = adMode.toDomain(),
)

/**
 * Keeps the logo and name as sent, empty strings included. Later steps test them for emptiness
 * themselves.
 */
private fun SponsorshipProto.toDomain() = Sponsorship(logo, name)

/**
 * Empty URLs become null. The result is null when the image is absent or both URLs are empty. For
 * example, an empty portrait and landscape L give (null, L).
 */
private fun BackgroundImageProto?.toPair(): Pair<String?, String?>? =
    this?.let { it.portrait.ifEmpty { null } to it.landscape.ifEmpty { null } }
        ?.takeIf { it.first != null || it.second != null }

private fun AnswerFeedbackProto.toDomain() = AnswerFeedback(title, description)

private fun CloseTimerProto.toDomain() = CloseTimer(seconds, autoClose)

/**
 * Enum fields are mapped through their wire numbers, so an unknown number falls back to UNSET
 * instead of throwing. For example, autoHideInterval 5 gives 5000. isDefault is true only when
 * every field equals the proto's default instance.
 */
private fun QuestionAppearanceProto.toDomain() = QuestionAppearance(
    layout = QuestionLayout.get(layout.number),
    images = QuestionImages.get(images.number),
    primaryColor = primaryColor,
    position = QuestionPosition.values().getOrElse(position.number) { QuestionPosition.UNSET },
    // The wire value is in seconds.
    autoHideTimeout = autoHideInterval * 1000,
    isDefault = this == QuestionAppearanceProto.getDefaultInstance(),
)

private fun videoOf(url: String, thumbnail: String, autoPlay: Boolean = false): SLRVideo? =
    toSLRVideo(url, thumbnail, autoPlay)

/** A banner without a video gets an empty one, and a CTA without a label means no button. */
fun BannerProto.toDomain() = Banner(
    imageUrl = imageUrl,
    url = url,
    title = title,
    subTitle = subTitle.ifEmpty { null },
    body = body,
    video = videoOf(video.url, video.thumbnailUrl) ?: SLRVideo(video.thumbnailUrl, video.url, SLRVideoPlayer.Type.DEFAULT),
    button = CTAButton(
        label = ctaButton.label,
        color = ctaButton.color.ifEmpty { null },
        textColor = null,
        buttonType = if (ctaButton.label.isEmpty()) ButtonType.NO_BUTTON else ButtonType.BASIC,
    ),
    mediaFormat = MediaFormat.values().getOrNull(mediaFormatValue - 1),
)

/**
 * Factoid text comes from two places: the common question (subject, notification) and the factoid
 * options. Each empty string becomes null. The sponsorship is dropped when both its logo and name
 * are empty, and imageCrop is the appearance's image mode handed in by the caller.
 */
private fun QuestionOptionsProto.FactoidOptions.toDomain(
    common: QuestionProtoCommon,
    images: QuestionImages,
) = Factoid(
    title = common.subject.ifEmpty { null },
    description = body.ifEmpty { null },
    notificationTitle = common.notification.title.ifEmpty { null },
    notificationDescription = common.notification.body.ifEmpty { null },
    video = videoOf(video.url, video.thumbnailUrl, autoPlayVideo),
    image = image.ifEmpty { null },
    mediaMode = mediaMode.toDomain(),
    imageCrop = images,
    notificationImage = common.notification.image.ifEmpty { null },
    linkLabel = webLink.label.ifEmpty { null },
    linkUrl = webLink.url.ifEmpty { null },
    autoPlayVideo = autoPlayVideo,
    isMuted = isMuted,
    closeTimer = closeTimer.toDomain(),
    sponsorship = common.sponsorship.takeIf { it.logo.isNotEmpty() || it.name.isNotEmpty() },
)

/**
 * Enum numbers beyond the known constants give UNRECOGNIZED. The additional banner, close timer
 * and shop are mapped only when present. The background comes from the common question, and
 * sendToUserButton is never set here.
 */
private fun QuestionOptionsProto.PromotionOptions.toDomain(
    common: QuestionProtoCommon,
    pauseAd: QuestionOptionsProto.PauseAdOptions?,
) = PromotionOptions(
    sponsorship = sponsor.toDomain(),
    banner = banner.toDomain(),
    type = PromotionType.values().getOrElse(type.number) { PromotionType.UNRECOGNIZED },
    promotionWalletEnabled = enableWallet.enabled,
    additionalBanner = if (hasAdditionalBanner()) additionalBanner.toDomain() else null,
    logoMode = PromotionLogoMode.values().getOrElse(logoMode.number) { PromotionLogoMode.UNRECOGNIZED },
    vastUrl = vastUrl.ifEmpty { null },
    autoPlayVideo = autoPlayVideo,
    closeTimer = if (hasCloseTimer()) closeTimer.toDomain() else null,
    sendToUserButton = null,
    isMuted = isMuted,
    backgroundImage = common.backgroundImage.toPair(),
    promotionShop = if (hasShop()) shop.toDomain() else null,
    pauseAdOptions = pauseAd?.toDomain(),
)

/**
 * genderValue is the raw wire number, and one outside the Gender constants gives UNSET. Sizes keep
 * their wire order.
 */
private fun PromotionShopProto.toDomain() = PromotionShop(
    id = id,
    imageUrl = imageUrl,
    storeUrl = storeUrl,
    title = title,
    description = description,
    color = color,
    brand = brand,
    sizes = sizesList.map { PromotionShop.Size(it.label, it.value) },
    price = price,
    isSaleEnabled = isSaleEnabled,
    salePrice = salePrice,
    gender = PromotionShop.Gender.values().getOrElse(genderValue) { PromotionShop.Gender.UNSET },
)

/** A promotion's notification; a button without a label means none. */
private fun PromotionProto.toDomain() = PromotionNotification(
    button = button.takeIf { it.label.isNotEmpty() }?.let { CTAButton(it.label, it.color.ifEmpty { null }, null, ButtonType.BASIC) },
    sponsorLogoMode = NotificationPromotionSponsorPosition.values().getOrNull(sponsorLogoMode.number),
    sponsorLogoUrl = sponsorLogoUrl.ifEmpty { null },
    imagePosition = NotificationPromotionImagePosition.values().getOrNull(imagePosition.number),
    imageUrl = imageUrl.ifEmpty { null },
    mode = NotificationMode.values().getOrElse(mode.number) { NotificationMode.CLASSIC },
)

/**
 * Assembles the notification from parts that are already mapped. Each of the three typed options
 * fields is set with as?, so it is null unless options is of that type. notificationMode is the
 * promotion's mode, or CLASSIC when there is no promotion.
 */
private fun QuestionNotificationProto.toDomain(
    questionId: String,
    appearance: QuestionAppearance,
    overlayMode: SLROverlayMode,
    adMode: AdMode,
    points: Int,
    clickable: Boolean,
    isRight: Boolean?,
    yourAnswer: String?,
    correctAnswer: String?,
    options: QuestionOptions,
    promotion: PromotionNotification?,
) = QuestionNotification(
    questionId = questionId,
    title = title,
    description = body.ifEmpty { null },
    image = image.ifEmpty { null },
    imageType = QuestionImages.get(imageMode.number),
    indicatorColor = indicatorColor.ifEmpty { null },
    primaryColor = appearance.primaryColor.ifEmpty { null },
    clickable = clickable,
    isRight = isRight,
    tweetOptions = options as? TweetOptions,
    factoidOptions = options as? FactoidOptions,
    predictionOptions = options as? PredictionQuestionOptions,
    yourAnswer = yourAnswer,
    correctAnswer = correctAnswer,
    points = points,
    promotion = promotion,
    overlayMode = overlayMode,
    adMode = adMode,
    notificationMode = promotion?.mode ?: NotificationMode.CLASSIC,
    backgroundImage = options.backgroundImage,
)

private fun QuestionProtoCommon.toDomain(answers: List<QuestionAnswer>, eventId: Long): Question {
    val type = QuestionType.get(type.number)
    val appearance = appearance.toDomain()
    // The overlay mode follows the appearance position. The same value goes to FactoidOptions and
    // to the notification.
    val overlayMode = appearance.position.toOverlayMode()
    val background = backgroundImage.toPair()
    // Only the promotion branch reads it, to fill pauseAdOptions.
    val pauseAd = if (options.hasPauseAd()) options.pauseAd else null
    // The options of the question's type; the others of the message are ignored.
    val options: QuestionOptions = when (type) {
        QuestionType.UNSET -> UnsetQuestionOptions()
        // Trivia requires a portrait image for its background. A pair (P, null) becomes (P, ""),
        // while (null, L) gives no background.
        QuestionType.TRIVIA -> with(options.trivia) {
            TriviaQuestionOptions(
                correctFeedback.toDomain(), incorrectFeedback.toDomain(), points,
                background?.let { (portrait, landscape) -> portrait?.let { it to landscape.orEmpty() } },
                explanation.ifEmpty { null },
            )
        }
        // Polls use the same portrait-required background rule as trivia.
        QuestionType.POLL -> PollQuestionOptions(
            background?.let { (portrait, landscape) -> portrait?.let { it to landscape.orEmpty() } }
        )
        QuestionType.PREDICTIONS -> with(options.prediction) {
            // Predictions keep the background pair as it is, null halves included.
            PredictionQuestionOptions(correctFeedback.toDomain(), incorrectFeedback.toDomain(), background)
        }
        // this is the QuestionProtoCommon, passed so the factoid can read the subject, the
        // notification and the sponsorship.
        QuestionType.FACTOID -> FactoidOptions(overlayMode, options.factoid.toDomain(this, appearance.images), background)
        // The tweet id falls back to the question id when the feed sends an empty one.
        QuestionType.TWEET -> TweetOptions(options.tweet.toDomain(id, subject), background)
        // pauseAd is non-null only when the options carry a pause ad.
        QuestionType.PROMOTION -> options.promotion.toDomain(this, pauseAd)
    }
    // Only the first correct and the first selected answer count.
    val correct = answers.firstOrNull { it.correct }
    // With answers [A correct, B selected], correct is A and selected is B. A prediction then gets
    // isRight false and 0 points.
    val selected = answers.firstOrNull { it.selected }
    // Stays null, not false, unless a prediction has both a pick and a correct answer. The value
    // becomes both the notification's isRight and the question's result.
    val isRight = if (type == QuestionType.PREDICTIONS && selected != null && correct != null) correct == selected else null
    // Trivia is worth its options' points; a prediction scores its pick's points only when the pick is right.
    val points = when {
        // The cast holds because the TRIVIA branch above builds TriviaQuestionOptions. The points
        // are converted with toInt.
        type == QuestionType.TRIVIA -> (options as TriviaQuestionOptions).points.toInt()
        // A right pick worth 10 gives 10 points; a wrong pick or no pick falls to the else branch
        // and gives 0.
        type == QuestionType.PREDICTIONS && selected != null && selected == correct -> selected.points
        else -> 0
    }
    // A factoid opens only when it has something to show.
    val clickable = if (options is FactoidOptions) {
        // A factoid with an empty subject and no description, image or video is not clickable.
        // Every other options type is clickable.
        subject.isNotEmpty() || options.factoid.description != null || options.factoid.image != null || options.factoid.video != null
    } else true
    // The promotion notification is mapped only when the message has one, and its mode then sets
    // the notification mode.
    val notification = notification.toDomain(
        questionId = id,
        appearance = appearance,
        overlayMode = overlayMode,
        adMode = adMode,
        points = points,
        clickable = clickable,
        isRight = isRight,
        yourAnswer = selected?.text,
        correctAnswer = correct?.text,
        options = options,
        promotion = promotion?.toDomain(),
    )
    // sponsorLogo and classicLogo both take the sponsorship logo, or null when it is empty.
    // resolved is true only for QUESTION_STATUS_RESOLVED.
    return Question(
        id = id,
        type = type,
        subject = subject,
        options = options,
        appearance = appearance,
        sponsorLogo = sponsorship.logo.ifEmpty { null },
        notification = notification,
        answers = answers,
        activatedAt = activatedAt,
        // Kept only for predictions, whose result time it is.
        answerSetAt = if (type == QuestionType.PREDICTIONS) answerSetAt else null,
        closed = isMarketClosed,
        resolved = status == QuestionStatus.QUESTION_STATUS_RESOLVED,
        result = isRight,
        points = points,
        eventId = eventId,
        streamTime = streamTime,
        silent = silent,
        adMode = adMode,
        overlayMode = overlayMode,
        classicLogo = sponsorship.logo.ifEmpty { null },
    )
}

/**
 * The tweet of a tweet question as the feed sends it: its id and account; the tweet's own text is
 * the question's subject until the tweet itself is loaded.
 */
private fun QuestionOptionsProto.TweetOptions.toDomain(questionId: String, subject: String) = FactoidTweet(
    id = tweetId.ifEmpty { questionId },
    date = null,
    text = subject,
    accountId = tweetMeta.account,
    accountName = tweetMeta.account,
    accountImage = null,
    accountVerified = tweetMeta.accountVerified,
)
