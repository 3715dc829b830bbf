/*
 * Stand-in for the CardStackView library (com.yuyakaido.android.cardstackview, JitPack only, not
 * served by Maven Central): what a card stack reports about its top card.
 */
package com.yuyakaido.android.cardstackview

import android.view.View

interface CardStackListener {
    /** The top card is being dragged towards [direction]; [ratio] is the distance over the card's size (0..1). */
    fun onCardDragging(direction: Direction?, ratio: Float)

    /** The top card has been thrown out towards [direction] (after onCardDisappeared). */
    fun onCardSwiped(direction: Direction?)

    fun onCardRewound()

    /** A drag ended short of the swipe threshold and the card went back. */
    fun onCardCanceled()

    /** A new card became the top card. */
    fun onCardAppeared(view: View?, position: Int)

    /** The top card left the stack. */
    fun onCardDisappeared(view: View?, position: Int)
}
