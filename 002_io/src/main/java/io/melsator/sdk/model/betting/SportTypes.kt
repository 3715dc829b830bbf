/*
 * Holds fixed sport-name keys and a favorites key as compile-time string constants.
 */
package io.melsator.sdk.model.betting

internal class SportTypes {
    companion object {
        /**
         * Lowercase, unlike the capitalised sport names below.
         */
        const val FAVORITES = "favorites"
        const val FOOTBALL = "Football"
        const val SOCCER = "Soccer"
        const val BASKETBALL = "Basketball"
        const val TENNIS = "Tennis"
        const val BASEBALL = "Baseball"
    }
}
