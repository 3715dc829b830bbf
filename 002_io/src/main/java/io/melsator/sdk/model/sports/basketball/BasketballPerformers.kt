package io.melsator.sdk.model.sports.basketball

/**
 * The best player of each team in one category (points, rebounds, assists).
 */
data class BasketballPerformers(
    val category: BasketballPerformerCategory,
    val homePerformer: BasketballPerformer,
    val awayPerformer: BasketballPerformer,
)

/**
 * A performer's name, photo URL and the figure (as shown) that made them top of the category.
 */
data class BasketballPerformer(
    val name: String,
    val score: String,
    val photo: String?,
)

enum class BasketballPerformerCategory {
    Points, Rebounds, Assists
}
