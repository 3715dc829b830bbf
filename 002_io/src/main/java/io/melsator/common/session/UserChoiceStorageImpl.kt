/*
 * Keeps user choices in a private SharedPreferences file. Each read goes straight to the file, and
 * each write is queued with apply.
 */
package io.melsator.common.session

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserChoiceStorageImpl @Inject constructor(
    context: Context
) : UserChoiceStorage {

    companion object {
        private const val SP_NAME = "io.melsator.sdk_user_choice"
        private const val KEY_CAMERA_PERMISSION = "camera_permission"
    }

    private val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    override fun clear() {
        sp.edit().clear().apply()
    }

    /**
     * Reads as false until a value is stored, and again after clear has wiped the file.
     */
    override var permissionCameraVideoCall: Boolean
        get() = sp.getBoolean(KEY_CAMERA_PERMISSION, false)
        set(value) {
            sp.edit().putBoolean(KEY_CAMERA_PERMISSION, value).apply()
        }
}
