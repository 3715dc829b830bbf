/*
 * Plugs the public chat feature into the SDK. provideA supplies a Koin module with the view model
 * and one shared repository, and provideB returns the feature object that the SDK drives. init
 * merges the public navigation graph into the host NavController, proceed starts the repository
 * and release clears it. The repository is created once with this object, so every init and
 * release cycle reuses the same instance.
 */
package io.melsator.sdk.publicchat

import android.content.Context
import androidx.navigation.NavController
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.MelsaTorFeature
import io.melsator.sdk.MelsaTorFeatureInitializer
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.model.sdksettings.GetStreamChannel
import kotlinx.coroutines.flow.Flow
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

object MelsaTorPublicChatFeature : MelsaTorFeatureInitializer {

    private val getStreamImpl = GetStreamRepository()
    override fun provideA(): Any = module {
        viewModelOf(::PublicChatViewModel)
        // The lambda returns the existing getStreamImpl, so Koin consumers share the state that
        // proceed and release act on.
        single { getStreamImpl }
    }

    override fun provideB() : Any = object : MelsaTorFeature {

        override fun init(a: Any, b: Any, block:  (a: Any, b: Any?) -> Unit) {
            // b must be a NavController, or the cast throws. addAll merges the inflated
            // destinations into the current graph.
            val navController = b as NavController
            navController.graph.addAll(navController.navInflater.inflate(R.navigation.public_nav))
        }

        override fun get(destinationId: Int, params: Any?): Any? {
           return null
        }

        override fun what(): Any = MelsaTorFeature.TYPE.PUBLIC_CHAT

        // expects Triple(context, key, auth flow)
        override fun proceed(a: Any) {
            val args = a as Triple<*, *, *>
            // A wrong type for the first or second element throws. The Flow cast is not checked
            // against its element type.
            getStreamImpl.init(args.first as Context, args.second as String, args.third as Flow<AuthData>)
        }

        override fun getA(destinationId: Int, params: Any?): Any? {
            return when(destinationId) {
                R.id.fragmentPublicChats -> {
                    // The pair's order is (iconUrl, channels), the reverse of the args
                    // constructor: for example, Pair("url", arr) gives iconUrl = "url" and
                    // channels = arr.
                    val args = params as Pair<String?, Array<GetStreamChannel>>
                    PublicChatsFragmentArgs(channels = args.second, iconUrl = args.first).toBundle()
                }
                else -> null
            }
        }

        override fun getT(fragment: SLRBaseFragment): Int? {
            return when(fragment) {
                is PublicChatsFragment, is PublicChatFragment -> {
                    // The theme set on MelsaTor wins, and the module's default style is used
                    // only when it is null.
                    MelsaTor.theme.publicChatTheme ?: R.style.MelsaTorSDK_PublicChat
                }
                else -> null
            }
        }

        override fun release() {
            getStreamImpl.clear()
        }

    }
}
