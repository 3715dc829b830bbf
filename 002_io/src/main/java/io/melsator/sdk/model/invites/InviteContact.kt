package io.melsator.sdk.model.invites

/**
 * A contact row that can be invited: a chat contact or a phone contact.
 */
interface InviteContact : AnyListItem
