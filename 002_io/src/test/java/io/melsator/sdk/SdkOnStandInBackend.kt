package io.melsator.sdk

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import io.melsator.backend.BackendServer
import io.melsator.common.data.environment.EnvironmentManager
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.session.Session
import io.melsator.sdk.model.auth.User
import org.koin.core.Koin

/**
 * The SDK as the host starts it (MelsaTor.initializeApp builds its Koin container), pointed at the
 * stand-in backend on a free localhost port, with a signed-in user the backend knows.
 */
internal class SdkOnStandInBackend : AutoCloseable {

    val context: Context = ApplicationProvider.getApplicationContext()
    val backend: BackendServer = BackendServer().start()
    val koin: Koin
    val session: Session

    init {
        // MelsaTor is process-wide: start from an SDK that was never initialized, whatever an
        // earlier test left in it.
        forgetSdk()
        System.setProperty(EnvironmentManager.PROPERTY_GRPC_HOST, backend.host)
        System.setProperty(EnvironmentManager.PROPERTY_GRPC_PORT, backend.port.toString())
        MelsaTor.initializeApp(context, "sdk-key-1")
        koin = MelsaTor.koin
        backend.store.addUser(TOKEN, USER)
        session = koin.get<Session>().apply {
            token = TOKEN
            user = User(USER, name = "Fan")
        }
    }

    override fun close() {
        koin.get<EventSessionProvider>().session?.release()
        MelsaTor.koinInjector.close()
        forgetSdk()
        System.clearProperty(EnvironmentManager.PROPERTY_GRPC_HOST)
        System.clearProperty(EnvironmentManager.PROPERTY_GRPC_PORT)
        backend.close()
    }

    private fun forgetSdk() {
        MelsaTor::class.java.getDeclaredField("koin").apply { isAccessible = true }.set(null, null)
    }

    companion object {
        const val USER = "user-1"
        const val TOKEN = "token-1"
    }
}
