/*
 * Returns a copy of the AuthState whose temporary avatar is the drawable's bitmap, or null when no
 * drawable is given.
 */
package io.melsator.sdk.auth

import android.graphics.drawable.BitmapDrawable

internal class LoadTempAvatarUpdate(private val drawable: BitmapDrawable?) : (AuthState) -> AuthState {

    override fun invoke(state: AuthState): AuthState {
        return state.copy(tempAvatar = drawable?.bitmap)
    }

}
