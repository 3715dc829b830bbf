/*
 * An ad that the SDK can show: a promotion (Classic), a question game (Game) or an SSAI banner
 * (SSAI). QuestionInteractor queues them and exposes the current one.
 */
package io.melsator.sdk.model.ad

import io.melsator.sdk.ad.ssai.domain.SsaiCreative
import io.melsator.sdk.main.promotion.Promotion
import io.melsator.sdk.model.games.Question
import io.melsator.sdk.model.games.QuestionOptions
import io.melsator.sdk.model.notifications.NotificationMode

internal sealed class Ad {

    abstract val id: String

    /**
     * A paused ad is shown while the stream is paused.
     */
    abstract val isPaused: Boolean

    /**
     * The ad comes with an in-app notification first.
     */
    abstract val hasNotification: Boolean

    abstract val notificationMode: NotificationMode?

    abstract val options: QuestionOptions?

    data class Classic(
        val data: Promotion,
        private val paused: Boolean,
        override val notificationMode: NotificationMode?,
    ) : Ad() {
        val promotion: Promotion get() = data
        override val id: String get() = data.questionId
        override val isPaused: Boolean get() = paused
        override val hasNotification: Boolean get() = data.hasNotification
        override val options: QuestionOptions? get() = data.options
    }

    data class Game(
        val data: Question,
        private val paused: Boolean,
        override val notificationMode: NotificationMode?,
    ) : Ad() {
        val question: Question get() = data
        override val id: String get() = data.id
        override val isPaused: Boolean get() = paused
        override val hasNotification: Boolean get() = data.notification != null
        override val options: QuestionOptions? get() = data.options
    }

    data class SSAI(
        val creative: SsaiCreative,
    ) : Ad() {
        override val id: String get() = creative.creativeId
        override val isPaused: Boolean get() = false
        override val hasNotification: Boolean get() = false
        override val notificationMode: NotificationMode? get() = null
        override val options: QuestionOptions? get() = null
    }
}
