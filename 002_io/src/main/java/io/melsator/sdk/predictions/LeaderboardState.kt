/*
 * Holds a screen state as read-only properties: the selected tab and leaders filter, integer
 * balance, rank and result counts, and the upcoming, leader and history lists; every property has
 * a default, so a bare constructor call gives an all-zero, empty state and changes can be built
 * with copy.
 */
package io.melsator.sdk.predictions

data class LeaderboardState(
    val tab: Tab = Tab.HOME,
    val balance: Int = 0,
    val rank: Int = 0,
    val win: Int = 0,
    val correct: Int = 0,
    val incorrect: Int = 0,
    val prc: Int = 0,
    val leadersTab: LeadersTab = LeadersTab.EVERYONE,
    val upcoming: List<Upcoming> = emptyList(),
    val leaders: List<Leader> = emptyList(),
    val history: List<History> = emptyList(),
) {
    enum class Tab { HOME, LEADERBOARD, HISTORY }
    enum class LeadersTab { EVERYONE, FRIENDS }

    /**
     * Type is nullable but defaults to NEXT_UP, so null appears only when passed explicitly.
     */
    data class Upcoming(
        val icon: String? = null,
        val name: String? = null,
        val type: Type? = Type.NEXT_UP,
    ) {
        enum class Type { ON_THE_GREEN, NEXT_UP }
    }

    data class Leader(
        val icon: String? = null,
        val name: String? = null,
        val score: Int = 0,
        val rank: Int = 0,
        val isFriend: Boolean = false,
        val selected: Boolean = false,
    )

    /**
     * Both strings may be null, and win defaults to false.
     */
    data class History(
        val question: String? = null,
        val answer: String? = null,
        val win: Boolean = false,
    )
}
