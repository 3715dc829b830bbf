package io.melsator.example

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import io.melsator.backend.BackendServer
import io.melsator.common.data.environment.EnvironmentManager
import io.melsator.sdk.MelsaTor
import org.koin.core.KoinApplication
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Starts the example host the way a device would, with the SDK pointed at the stand-in backend on
 * this machine (a free localhost port), and stops both again.
 */
internal class ExampleHost : AutoCloseable {

    val backend: BackendServer = BackendServer().start()
    private val controller: ActivityController<ExampleHostActivity>

    init {
        System.setProperty(EnvironmentManager.PROPERTY_GRPC_HOST, backend.host)
        System.setProperty(EnvironmentManager.PROPERTY_GRPC_PORT, backend.port.toString())
        startContentProviders()
        controller = Robolectric.buildActivity(ExampleHostActivity::class.java).setup()
        settle()
    }

    val activity: ExampleHostActivity get() = controller.get()

    /**
     * On a device the system creates the manifest's content providers before any activity starts;
     * Robolectric creates none. Here the manifest it reads (the SDK's) declares androidx.startup's
     * provider, which starts WorkManager and ProcessLifecycleOwner. androidx.startup starts each
     * once a process, and the tests' JVM is one process: a later start finds them running.
     */
    private fun startContentProviders() {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
    }

    /**
     * Runs the main thread's queue until the SDK's background work (sign-in, settings) has come
     * back and nothing more is posted, or the time is up.
     */
    fun settle(timeoutMillis: Long = 5_000) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + timeoutMillis
        var quietRounds = 0
        while (System.currentTimeMillis() < end && quietRounds < 5) {
            looper.idle()
            Thread.sleep(50)
            quietRounds = if (looper.isIdle) quietRounds + 1 else 0
        }
    }

    override fun close() {
        controller.pause().stop().destroy()
        // MelsaTor lives as long as the process: the next start builds its container anew.
        val injector = MelsaTor::class.java.getDeclaredField("koinInjector").apply { isAccessible = true }
        (injector.get(MelsaTor) as? KoinApplication)?.close()
        MelsaTor::class.java.getDeclaredField("koin").apply { isAccessible = true }.set(null, null)
        System.clearProperty(EnvironmentManager.PROPERTY_GRPC_HOST)
        System.clearProperty(EnvironmentManager.PROPERTY_GRPC_PORT)
        backend.close()
    }
}
