/*
 * Update carrying whether the user is logged in, as a boolean.
 */
package io.melsator.sdk.invite

import io.melsator.common.mvvm.Update

internal data class UserLoaded(
    val isLoggedIn: Boolean
) : Update
