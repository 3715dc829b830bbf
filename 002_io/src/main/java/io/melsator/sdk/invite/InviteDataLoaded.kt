/*
 * An Update carrying a loaded InviteData, compared by its value.
 */
package io.melsator.sdk.invite

import io.melsator.common.mvvm.Update
import io.melsator.sdk.model.deeplink.InviteData

data class InviteDataLoaded(val inviteData: InviteData) : Update
