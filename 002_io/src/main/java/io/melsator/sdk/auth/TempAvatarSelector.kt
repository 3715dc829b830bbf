/*
 * Selector reading the nullable temporary avatar bitmap from AuthState.
 */
package io.melsator.sdk.auth

import android.graphics.Bitmap

object TempAvatarSelector : (AuthState) -> Bitmap? {

    override operator fun invoke(state: AuthState) = state.tempAvatar

}
