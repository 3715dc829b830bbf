package io.melsator.sdk

import io.melsator.sdk.model.deeplink.InviteData

/**
 * The invite a host passes to MelsaTor.handleInvite and the SDK carries to its invite screens. It
 * is the same class as the model's InviteData (link id, event, group, gamification flag, managed
 * group and the inviting user), so both names can be used interchangeably.
 */
typealias SLRInviteData = InviteData
