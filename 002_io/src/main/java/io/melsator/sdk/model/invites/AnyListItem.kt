package io.melsator.sdk.model.invites

/**
 * Any row of the invite and participant lists: contacts, section titles and actions.
 */
interface AnyListItem
