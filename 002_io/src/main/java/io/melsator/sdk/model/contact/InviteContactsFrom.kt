package io.melsator.sdk.model.contact

/**
 * The screen that opened the invite-contacts screen.
 */
enum class InviteContactsFrom {
    WHO_IS_WATCHING,
    CHAT,
    FIND_FRIENDS
}
