/*
 * Each test starts a fresh backend and a plaintext OkHttp channel to it, and closes both
 * afterwards. The test maps a token to a user and publishes a question. Over a channel that adds
 * the sdk and authorization headers to every call, it reads the question back and submits an
 * answer through unaryRpc. It then checks three things: the message that came back, the requests
 * the backend recorded for the submit method, and the answer the backend holds for that user.
 */
package io.melsator.backend

import com.melsator.interactive.common.Question
import com.melsator.interactive.common.QuestionAnswer
import com.melsator.interactive.common.QuestionStatus
import com.melsator.interactive.common.QuestionType
import com.melsator.interactive.feed.FeedGrpc
import com.melsator.interactive.feed.GetQuestionRequest
import com.melsator.interactive.feed.SubmitAnswerRequest
import io.grpc.ClientInterceptors
import io.grpc.ManagedChannel
import io.grpc.Metadata
import io.grpc.okhttp.OkHttpChannelBuilder
import io.grpc.stub.MetadataUtils
import io.melsator.common.data.grpc.unaryRpc
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/**
 * Generated messages travel both ways between the SDK's call helper (Channel.unaryRpc) and the
 * stand-in backend, started in-process on a free localhost port.
 */
class BackendRoundTripTest {

    private lateinit var backend: BackendServer
    private lateinit var transport: ManagedChannel

    @Before
    fun setUp() {
        backend = BackendServer().start()
        // The channel uses plaintext, so it can reach only a server that accepts calls without
        // TLS.
        transport = OkHttpChannelBuilder.forAddress(backend.host, backend.port).usePlaintext().build()
    }

    @After
    fun tearDown() {
        // The client channel is shut down before the backend closes, which cancels any call still
        // open from this test.
        transport.shutdownNow()
        backend.close()
    }

    @Test
    fun questionAndAnswerRoundTripThroughTheSdkCallHelper() = runBlocking {
        // token-1 belongs to user-1: the authorization header below carries this token, and the
        // last check reads the answer back under user-1.
        backend.store.addUser("token-1", "user-1")
        val headers = Metadata().apply {
            put(Metadata.Key.of("sdk", Metadata.ASCII_STRING_MARSHALLER), "sdk-key")
            put(Metadata.Key.of("authorization", Metadata.ASCII_STRING_MARSHALLER), "token-1")
        }
        // Wrapping the transport lets both calls below carry the same two headers without unaryRpc
        // knowing about them.
        val channel = ClientInterceptors.intercept(transport, MetadataUtils.newAttachHeadersInterceptor(headers))
        val question = Question.newBuilder()
            .setId("q-1")
            .setType(QuestionType.QUESTION_TYPE_TRIVIA)
            .setSubject("Who scores first?")
            .setStatus(QuestionStatus.QUESTION_STATUS_ACTIVE)
            .addAnswers(QuestionAnswer.newBuilder().setId("a-1").setText("Home").setCorrect(true).setPoints(10))
            .addAnswers(QuestionAnswer.newBuilder().setId("a-2").setText("Away"))
            .build()
        // The question is published under the key 42, but the request below asks for it by its own
        // id, q-1.
        backend.store.publishQuestion("42", question)

        val read = channel.unaryRpc(FeedGrpc.getGetQuestionMethod(), GetQuestionRequest.newBuilder().setId("q-1").build())
        val answer = SubmitAnswerRequest.newBuilder()
            .setData(SubmitAnswerRequest.SubmitRequestData.newBuilder().setQuestionId("q-1").setAnswerId("a-2"))
            .build()
        channel.unaryRpc(FeedGrpc.getSubmitAnswerMethod(), answer)

        // Whole-message equality: every field set on the builder, including both answers and the
        // points, must survive the trip both ways.
        assertEquals(question, read.data.attributes)
        // Exactly one submit request must have reached the backend, and it must equal the one
        // sent.
        assertEquals(listOf(answer), backend.store.requests(FeedGrpc.getSubmitAnswerMethod()))
        // The pick is stored under user-1, the user resolved from token-1, and not under the token
        // itself.
        assertEquals("a-2", backend.store.pickOf("user-1", "q-1"))
    }
}
