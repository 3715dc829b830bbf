/*
 * Starts and stops the public chat feature through the feature provider, handing it the context,
 * the API key and a session-derived flow of user–token pairs.
 */
package io.melsator.sdk.repository.publicchat

import android.content.Context
import io.melsator.common.session.Session
import io.melsator.sdk.MelsaTorFeature
import io.melsator.sdk.main.FeatureProvider
import io.melsator.sdk.model.auth.User
import kotlinx.coroutines.flow.combine

internal class PublicChatRepoImpl(private val session: Session, private val featureProvider: FeatureProvider) : PublicChatRepository {

	override fun init(context: Context, apiKey: String) {
		// combine emits only once both session flows have emitted, then again whenever either
		// changes; a null user yields a null first element beside the token.
		featureProvider.proceed(
			type = MelsaTorFeature.TYPE.PUBLIC_CHAT,
			param = Triple(
				context,
				apiKey,
				// pairs the current user (copied into the SDK user model) with the current stream token
				session.userChangeListener.combine(session.streamTokenChangeListener) { user: User?, token: String ->
					user?.let { User(it.id, it.name, it.publicName, it.avatar, false) } to token
				}
			)
		)
	}

	override fun clear() = featureProvider.clear(MelsaTorFeature.TYPE.PUBLIC_CHAT)
}
