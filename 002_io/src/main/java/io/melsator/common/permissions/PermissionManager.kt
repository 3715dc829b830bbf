package io.melsator.common.permissions

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Asks for one runtime permission at a time on behalf of a fragment. Create it with from() while
 * the fragment is being constructed (a property initializer): the result launcher must be
 * registered before the fragment is created.
 */
class PermissionManager private constructor(private val fragment: Fragment) {

    private var onGranted: (() -> Unit)? = null
    private var onDenied: (() -> Unit)? = null

    private val launcher: ActivityResultLauncher<String> =
        fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            val callback = if (granted) onGranted else onDenied
            onGranted = null
            onDenied = null
            callback?.invoke()
        }

    /**
     * Calls onGranted at once when the permission is already held; otherwise asks the user and
     * calls onGranted or onDenied with the answer.
     */
    fun askPermission(permission: String, onGranted: () -> Unit, onDenied: () -> Unit = {}) {
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            onGranted()
            return
        }
        this.onGranted = onGranted
        this.onDenied = onDenied
        launcher.launch(permission)
    }

    companion object {
        fun from(fragment: Fragment): PermissionManager = PermissionManager(fragment)
    }
}
