package io.melsator.sdk.social

import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import io.melsator.backend.BackendServer
import io.melsator.common.data.environment.EnvironmentManager
import io.melsator.common.data.grpc.ChatGrpcService
import io.melsator.common.data.grpc.GrpcInterceptor
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.identifier.DeviceInfoManager
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.SessionPrefImpl
import io.melsator.sdk.repository.auth.AuthInterceptor
import io.melsator.sdk.repository.auth.AuthRepoImpl
import io.melsator.sdk.repository.messaging.MessagingRepoImpl
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepoImpl
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepoImpl
import java.lang.reflect.Proxy
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The SDK's own backend and chat wiring (session, channel, interceptor, repositories), pointed at
 * the stand-in backend started on a free localhost port, as the container builds them.
 */
internal class SocialTestRig : AutoCloseable {

    val context: Context = ApplicationProvider.getApplicationContext()
    val backend: BackendServer = BackendServer().start()
    val dispatchers = SLRCoroutineDispatcherProvider()

    init {
        System.setProperty(EnvironmentManager.PROPERTY_GRPC_HOST, backend.host)
        System.setProperty(EnvironmentManager.PROPERTY_GRPC_PORT, backend.port.toString())
    }

    val session = SessionPrefImpl(context).apply { sdkKey = SDK_KEY }
    private val deviceInfoManager = DeviceInfoManager(context)
    private val interceptor = GrpcInterceptor(AuthInterceptor(session), deviceInfoManager, "test", "test", context)
    val grpcService = GrpcService(interceptor, backend.host, backend.port, context)
    val tinode = TinodeService(ChatGrpcService(interceptor, session, context), session, deviceInfoManager, dispatchers)
    val authRepo = AuthRepoImpl(grpcService, session, dispatchers)
    val tinodeContactRepo = TinodeContactRepoImpl(tinode, session, dispatchers)
    val messagingRepo = MessagingRepoImpl(tinode, session, dispatchers)
    val sdkSettingsRepo = SdkSettingsRepoImpl(grpcService, session, dispatchers)

    override fun close() {
        tinode.disconnect()
        session.logout()
        backend.close()
        System.clearProperty(EnvironmentManager.PROPERTY_GRPC_HOST)
        System.clearProperty(EnvironmentManager.PROPERTY_GRPC_PORT)
    }

    companion object {
        const val SDK_KEY = "sdk-key"
    }
}

/**
 * Runs the main looper (where view models work) until [poll] gives a value; the backend answers on
 * its own threads meanwhile.
 */
internal fun <T : Any> awaitOnMain(timeoutMs: Long = 10_000, poll: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        poll()?.let { return it }
        Thread.sleep(10)
    }
    fail("Timed out waiting on the main looper")
    throw AssertionError()
}

/**
 * Adds [fragment] to an activity, saves its state and destroys it for good (not for a configuration
 * change, so its view models go, as with the process), then restores a new activity from that state.
 */
internal fun restoredAfterProcessDeath(fragment: Fragment): FragmentActivity {
    val first = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    first.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    val saved = Bundle().also { first.saveInstanceState(it) }
    first.pause().stop().destroy()
    return Robolectric.buildActivity(FragmentActivity::class.java).setup(saved).get()
}

/** An implementation of [T] that does nothing (the analytics the screens report to). */
@Suppress("UNCHECKED_CAST")
internal inline fun <reified T : Any> doingNothing(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        when (method.returnType) {
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            java.lang.Long.TYPE -> 0L
            else -> null
        }
    } as T
