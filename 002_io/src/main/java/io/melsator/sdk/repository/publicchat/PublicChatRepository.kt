/*
 * Public chat repository contract: set up with a context and API key, then cleared.
 */
package io.melsator.sdk.repository.publicchat

import android.content.Context

internal interface PublicChatRepository {

    fun init(context: Context, apiKey: String)

    fun clear()
}
