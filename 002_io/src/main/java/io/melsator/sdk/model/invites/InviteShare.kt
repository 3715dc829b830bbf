/*
 * Singleton list item of type AnyListItem that carries no state of its own.
 */
package io.melsator.sdk.model.invites

object InviteShare : AnyListItem
