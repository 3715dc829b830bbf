/*
 * Checks PublicChatViewModel's mute toggle on a real GetStreamRepository. The repository is
 * started with one user and token, and the main looper is run so its setup finishes. The test then
 * mutes and unmutes user u2. After each toggle it waits for the UpdateMessages view event and
 * reads the mutes off the current user of the Stream ChatClient.
 */
package io.melsator.sdk.publicchat

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import io.getstream.chat.android.client.ChatClient
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.sdk.model.auth.User
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import io.getstream.chat.android.models.User as StreamUser

/**
 * The public chat's mute toggle: the signed-in user mutes and unmutes another user of the channel,
 * and the message list is told to refresh each time.
 */
@RunWith(RobolectricTestRunner::class)
class PublicChatMuteTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Polls up to 500 times: each round runs the main looper's queued work, takes an event if one
     * is waiting without blocking, and sleeps 10 ms, so it waits at least about 5 seconds before
     * failing.
     */
    private fun awaitEvent(viewModel: PublicChatViewModel): Any {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            viewModel._viewEvents.tryReceive().getOrNull()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("No event")
    }

    @Test
    fun muteToggleMutesThenUnmutes() {
        val repository = GetStreamRepository()
        // The flow gives a single user and token pair; idling the main looper then lets the
        // repository connect that user.
        repository.init(context, "api-key", flowOf(User("u1", "Alice", "Alice", null, false) to "stream-token"))
        shadowOf(Looper.getMainLooper()).idle()
        val viewModel = PublicChatViewModel(repository, SLRCoroutineDispatcherProvider())
        val bob = StreamUser(id = "u2", name = "Bob")

        // isMuted false means u2 is not muted yet, so the toggle mutes.
        viewModel.muteToggle(isMuted = false, user = bob)

        assertEquals(UpdateMessages, awaitEvent(viewModel))
        // The current user's mutes now hold exactly one target, u2.
        assertEquals(listOf("u2"), ChatClient.instance().getCurrentUser()!!.mutes.map { it.target.id })

        // isMuted true makes the same call unmute u2, which leaves the mutes list empty.
        viewModel.muteToggle(isMuted = true, user = bob)

        assertEquals(UpdateMessages, awaitEvent(viewModel))
        assertTrue(ChatClient.instance().getCurrentUser()!!.mutes.isEmpty())
    }
}
