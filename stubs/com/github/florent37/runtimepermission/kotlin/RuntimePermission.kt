/*
 * Stand-in for the runtime-permission Kotlin library (com.github.florent37.runtimepermission.kotlin),
 * which Maven Central does not serve. Only what io.melsator.utils.PermissionsUtil and ContactsUtil
 * call: Fragment.askPermission { } and the declined result (hasDenied, hasForeverDenied, askAgain,
 * goToSettings). The request really goes to the system through a headless fragment.
 */
package com.github.florent37.runtimepermission.kotlin

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * What came back for one request: the permissions granted, those denied while the system may
 * still ask, and those denied for good ("don't ask again").
 */
class PermissionResult internal constructor(
    private val request: KotlinRuntimePermission,
    val accepted: List<String>,
    val denied: List<String>,
    val foreverDenied: List<String>
) {
    fun isAccepted(): Boolean = denied.isEmpty() && foreverDenied.isEmpty()

    fun hasDenied(): Boolean = denied.isNotEmpty()

    fun hasForeverDenied(): Boolean = foreverDenied.isNotEmpty()

    /** Asks the system again for the permissions that were denied. */
    fun askAgain() = request.ask()

    /** Opens this app's page in the system settings, where the user can grant them by hand. */
    fun goToSettings() = request.openSettings()
}

class KotlinRuntimePermission internal constructor(
    private val fragment: Fragment,
    private val permissions: List<String>,
    private val onAccepted: (PermissionResult) -> Unit
) {
    private var onDeclined: ((PermissionResult) -> Unit)? = null

    fun onDeclined(block: (PermissionResult) -> Unit): KotlinRuntimePermission {
        onDeclined = block
        return this
    }

    internal fun ask() {
        val context = fragment.context ?: return
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            onAccepted(PermissionResult(this, permissions, emptyList(), emptyList()))
            return
        }
        val manager = fragment.childFragmentManager
        val request = PermissionRequestFragment().also { it.onResult = ::deliver; it.permissions = missing }
        manager.beginTransaction().add(request, PermissionRequestFragment.TAG).commitNowAllowingStateLoss()
    }

    internal fun openSettings() {
        val context = fragment.context ?: return
        fragment.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        )
    }

    private fun deliver(granted: List<String>, denied: List<String>, foreverDenied: List<String>) {
        val accepted = permissions - (denied + foreverDenied).toSet()
        val result = PermissionResult(this, accepted, denied, foreverDenied)
        if (result.isAccepted()) onAccepted(result) else onDeclined?.invoke(result)
    }
}

/**
 * Asks the system for the permissions and calls acceptedBlock once all are granted (at once when
 * they already are); a refusal goes to the onDeclined block.
 */
fun Fragment.askPermission(vararg permissions: String, acceptedBlock: (PermissionResult) -> Unit): KotlinRuntimePermission =
    KotlinRuntimePermission(this, permissions.toList(), acceptedBlock).also { request ->
        // Asked after the caller has had the chance to attach onDeclined.
        view?.post { request.ask() } ?: request.ask()
    }

/**
 * Headless fragment that holds one system permission request and reports its outcome.
 */
class PermissionRequestFragment : Fragment() {
    internal var permissions: List<String> = emptyList()
    internal var onResult: ((List<String>, List<String>, List<String>) -> Unit)? = null

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        if (permissions.isEmpty()) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        } else {
            @Suppress("DEPRECATION")
            requestPermissions(permissions.toTypedArray(), REQUEST_CODE)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        val granted = mutableListOf<String>()
        val denied = mutableListOf<String>()
        val foreverDenied = mutableListOf<String>()
        permissions.forEachIndexed { index, permission ->
            when {
                grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED -> granted += permission
                shouldShowRequestPermissionRationale(permission) -> denied += permission
                else -> foreverDenied += permission
            }
        }
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        onResult?.invoke(granted, denied, foreverDenied)
    }

    companion object {
        const val TAG = "SLRPermissionRequest"
        private const val REQUEST_CODE = 4242
    }
}
