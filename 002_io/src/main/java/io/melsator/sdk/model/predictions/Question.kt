package io.melsator.sdk.model.predictions

import io.melsator.sdk.model.games.QuestionType
import io.melsator.sdk.model.games.QuestionImages

import java.util.Date
import android.annotation.SuppressLint
import com.melsator.interactive.common.ExtendedQuestion
import com.melsator.interactive.common.ExtendedQuestionAnswer
import com.melsator.interactive.common.QuestionStatus
import com.melsator.interactive.common.SilenceSetting
import com.melsator.interactive.common.Sponsorship
import com.melsator.interactive.feed.AnswerVoteResult
import io.melsator.common.extensions.parseColor
import io.melsator.common.utils.DateUtil
import com.melsator.interactive.common.AnswerFeedback as AnswerProtoFeedback
import com.melsator.interactive.common.Question as QuestionProto
import com.melsator.interactive.common.QuestionAnswer as QuestionProtoAnswer
import com.melsator.interactive.common.QuestionAppearance as QuestionProtoAppearance
import com.melsator.interactive.common.QuestionNotification as QuestionProtoNotification
import com.melsator.interactive.common.QuestionOptions as QuestionProtoOptions
import com.melsator.interactive.common.QuestionType as QuestionProtoType

data class Question(
    val id: String,
    val type: QuestionType,
    val subject: String,
    val options: QuestionOptions,
    val appearance: QuestionAppearance,
    val sponsorLogo: String? = null,
    val notification: QuestionNotification? = null,
    val answers: List<QuestionAnswer> = listOf(),
    val activatedAt: Date? = null,
    val answerSetAt: Date? = null,
    val closed: Boolean = false,
    val resolved: Boolean = false,
    var result: Boolean? = null,
    var points: Int = 0,
    val eventId: Long = 0,
    val streamTime: Long? = null,
    val silent: Boolean = false
) {
    /**
     * Predictions close when their market closes, and every other type closes when resolved. A
     * TRIVIA question with closed true but resolved false is therefore still open.
     */
    val isClosed: Boolean
        get() = (type == QuestionType.PREDICTIONS && closed) || (type != QuestionType.PREDICTIONS && resolved)

}

fun AnswerVoteResult.toDomain() = AnswerResult(answerId, percentage)

fun QuestionProtoOptions.TriviaOptions.toDomain() =
  TriviaQuestionOptions(correctFeedback.toDomain(), incorrectFeedback.toDomain(), points)

fun QuestionProtoOptions.PollOptions.toDomain() = PollQuestionOptions()

fun QuestionProtoOptions.PredictionOptions.toDomain() =
  PredictionQuestionOptions(correctFeedback.toDomain(), incorrectFeedback.toDomain())

fun QuestionProtoOptions.FactoidOptions.toDomain() =
  FactoidOptions(body, image, video.url, video.thumbnailUrl, webLink.label, webLink.url)

fun QuestionProtoOptions.TweetOptions.toDomain() = TweetOptions(
  tweetId,
  tweetMeta.account,
  tweetMeta.accountVerified
)

fun AnswerProtoFeedback.toDomain() = AnswerFeedback(title, description)

/**
 * The interval is scaled by 1000, so 5 becomes 5000.
 */
fun QuestionProtoAppearance.toDomain() = QuestionAppearance(
  QuestionLayout.get(layout.number),
  QuestionImages.get(images.number),
  primaryColor,
  QuestionPosition.get(position.number),
  autoHideInterval * 1000,
  this == QuestionProtoAppearance.getDefaultInstance()
)

/**
 * Points, correctness, the chosen answer text and the tweet options are computed by the question
 * conversion and passed in; the primary color comes from the already converted appearance.
 */
fun QuestionProtoNotification.toDomain(
  appearance: QuestionAppearance,
  points: Int,
  clickable: Boolean,
  isRight: Boolean?,
  yourAnswer: String?,
  tweetOptions: TweetOptions?
) = QuestionNotification(
  title,
  body,
  image,
  QuestionImages.get(imageMode.number),
  indicatorColor.parseColor(),
  appearance.primaryColor,
  clickable,
  isRight,
  tweetOptions,
  yourAnswer,
  points
)

fun QuestionProtoAnswer.toDomain() = QuestionAnswer(
  id,
  text,
  icon,
  correct,
  points
)

/**
 * Unlike QuestionProtoAnswer, this carries the vote percentage and youVoted. Answers from
 * QuestionProto therefore always have selected false, which leaves isRight and yourAnswer null for
 * them.
 */
fun ExtendedQuestionAnswer.toDomain() = QuestionAnswer(
  id,
  text,
  icon,
  correct,
  points,
  percentageDecimal.toFloat(),
  youVoted
)

fun QuestionProtoOptions.PromotionOptions.toDomain() =
  PromotionOptions(sponsor, banner, type, enableWallet)

@SuppressLint("SimpleDateFormat")
private fun toDate(time: String) = try {
  DateUtil.fromString(time)
} catch (e: Throwable) {
  null
}

/**
 * ExtendedQuestion supplies no stream time, so null is passed for it.
 */
private fun ExtendedQuestion.toCommon() = QuestionProtoCommon(
  id,
  type,
  subject,
  options,
  appearance,
  sponsorship,
  notification,
  toDate(activatedAt),
  toDate(answerSetAt),
  marketClosed,
  status,
  null,
  bypassNotifications.inAppSilence == SilenceSetting.SILENCE_SETTING_ON
)

private fun QuestionProto.toCommon() = QuestionProtoCommon(
  id,
  type,
  subject,
  options,
  appearance,
  sponsorship,
  notification,
  toDate(activatedAt),
  toDate(answerSetAt),
  marketClosed,
  status,
  if (streamTimestamp.seconds > 0) streamTimestamp.seconds * 1000 else null,
  bypassNotifications.inAppSilence == SilenceSetting.SILENCE_SETTING_ON
)

/**
 * No eventId is passed here, so the default of 0 is used.
 */
fun ExtendedQuestion.toDomain() = toCommon().toDomain(answersList.map(ExtendedQuestionAnswer::toDomain))

fun QuestionProto.toDomain(eventId: Long) = toCommon().toDomain(answersList.map(QuestionProtoAnswer::toDomain), eventId)

private fun QuestionProtoCommon.toDomain(answers: List<QuestionAnswer>, eventId: Long = 0): Question {
  val type = QuestionType.get(type.number)
  // Only the first correct answer and the first selected answer count; any later duplicates are
  // ignored.
  val correct = answers.firstOrNull { it.correct }
  val selected = answers.firstOrNull { it.selected }
  // Only the sub-message that matches the type is read. The when covers every QuestionType, and
  // the casts below rely on this mapping.
  val options: QuestionOptions = when (type) {
    QuestionType.UNSET -> UnsetQuestionOptions()
    QuestionType.TRIVIA -> options.trivia.toDomain()
    QuestionType.POLL -> options.poll.toDomain()
    QuestionType.PREDICTIONS -> options.prediction.toDomain()
    QuestionType.FACTOID -> options.factoid.toDomain()
    QuestionType.TWEET -> options.tweet.toDomain()
    QuestionType.PROMOTION -> options.promotion.toDomain()
  }
  // A factoid is clickable only if its options have content or its subject is non-empty; every
  // other type is always clickable.
  val clickable = if (type == QuestionType.FACTOID) {
    (options as FactoidOptions).isNotEmpty || subject.isNotEmpty()
  } else true

  // Data class equality is used here, so any two answers with identical fields count as the same
  // answer.
  val isRight = if (type == QuestionType.PREDICTIONS && selected != null && correct != null) {
    correct == selected
  } else null

  val tweetOptions = if (type == QuestionType.TWEET) {
    options as TweetOptions
  } else null

  val yourAnswer = selected?.text
  val appearance = appearance.toDomain()
  // Trivia takes its points from the options whatever was answered. A prediction earns the
  // selected answer's points only when that answer is the correct one: a selected answer worth 50
  // that is correct gives 50, and a wrong one gives 0.
  val points = when {
    type == QuestionType.TRIVIA -> (options as TriviaQuestionOptions).points.toInt()
    type == QuestionType.PREDICTIONS && selected != null && selected == correct -> selected.points
    else -> 0
  }

  return Question(
    id,
    type,
    subject,
    options,
    appearance,
    sponsorship.logo,
    notification.toDomain(appearance, points, clickable, isRight, yourAnswer, tweetOptions),
    answers,
    activatedAt,
    if (type == QuestionType.PREDICTIONS) answerSetAt else null,
    isMarketClosed,
    status == QuestionStatus.QUESTION_STATUS_RESOLVED,
    isRight,
    points,
    eventId,
    streamTime,
    silent
  )
}
