/*
 * Tour pages share display text. User pages add a name and avatar, and Info pages add a Type.
 */
package io.melsator.sdk.invite

sealed class TourItem(val text: String) {

    class User(val name: String?, val avatar: String?, text: String) : TourItem(text)

    class Info(val type: Type, text: String) : TourItem(text) {

        enum class Type {
            WATCH_PARTY, CHAT, PLAY
        }
    }
}
