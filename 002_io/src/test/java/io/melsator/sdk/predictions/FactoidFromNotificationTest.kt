package io.melsator.sdk.predictions

import com.melsator.interactive.common.Question
import com.melsator.interactive.common.QuestionNotification
import com.melsator.interactive.common.QuestionOptions
import com.melsator.interactive.common.QuestionStatus
import com.melsator.interactive.common.QuestionType
import io.melsator.common.utils.json
import io.melsator.sdk.model.games.FactoidOptions
import io.melsator.sdk.model.games.toDomain
import io.melsator.sdk.model.predictions.toPredictionsFactoid
import kotlinx.serialization.encodeToString
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * What the factoid screen shows of the factoid options a factoid notification's tap sends (the
 * main screen encodes them, the screen decodes them): its text and, without a title of its own,
 * the notification's title.
 */
class FactoidFromNotificationTest {

    @Test
    fun theTappedNotificationsFactoidOptionsGiveTheScreenItsText() {
        val question = Question.newBuilder().setId("q-fact").setType(QuestionType.QUESTION_TYPE_FACTOID)
            .setStatus(QuestionStatus.QUESTION_STATUS_ACTIVE)
            .setNotification(QuestionNotification.newBuilder().setTitle("Insight: 3-point record"))
            .setOptions(QuestionOptions.newBuilder().setFactoid(QuestionOptions.FactoidOptions.newBuilder().setBody("A record night.")))
            .build()
        val sent = json.encodeToString(question.toDomain(42).notification!!.factoidOptions!!)

        val factoid = json.decodeFromString(FactoidOptions.serializer(), sent).factoid.toPredictionsFactoid()

        assertEquals("A record night.", factoid.description)
        assertEquals("Insight: 3-point record", factoid.title)
    }
}
