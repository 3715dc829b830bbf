/*
 * Contract for persisting user choices, currently one camera-permission flag.
 */
package io.melsator.common.session

interface UserChoiceStorage {
    fun clear()

    var permissionCameraVideoCall: Boolean
}
