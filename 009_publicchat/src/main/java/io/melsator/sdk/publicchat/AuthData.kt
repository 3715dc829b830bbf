package io.melsator.sdk.publicchat

import io.melsator.sdk.model.auth.User

/**
 * What the SDK hands the public chat for signing in (PublicChatRepoImpl): the signed-in user,
 * null while signed out, and the user's Stream Chat token.
 */
typealias AuthData = Pair<User?, String>
