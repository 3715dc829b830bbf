/*
 * Holds optional integer theme values for each SDK area plus a notification style, all defaulting
 * to null; @JvmOverloads lets Java callers pass any leading subset of arguments.
 */
package io.melsator.sdk

data class SLRTheme @JvmOverloads constructor(
    val mainTheme: Int? = null,
    val profileTheme: Int? = null,
    val baseTheme: Int? = null,
    val watchPartyTheme: Int? = null,
    val inviteTheme: Int? = null,
    val gamesTheme: Int? = null,
    val statisticsTheme: Int? = null,
    val chatTheme: Int? = null,
    val publicChatTheme: Int? = null,
    val promotionTheme: Int? = null,
    val notificationsStyle: NotificationsStyle? = null
) {

    /**
     * Two notification designs; leaving notificationsStyle null selects neither.
     */
    enum class NotificationsStyle {
        DESIGN_NUMBER_ONE,
        DESIGN_NUMBER_TWO
    }

}
