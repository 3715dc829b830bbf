package io.melsator.sdk.model.auth

/**
 * The signed-in user as the backend returns it. name is the full name asked for after sign-up,
 * publicName the name shown on public boards; both stay null until the user sets them.
 */
data class User(
    val id: String,
    val name: String? = null,
    val publicName: String? = null,
    val avatar: String? = null,
    val isAnonymous: Boolean = false,
)
