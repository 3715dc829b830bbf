/*
 * Sealed question option types, all implemented within this package and module.
 */
package io.melsator.sdk.model.games

import kotlin.Pair

sealed interface QuestionOptions {

    /**
     * Null unless an implementation overrides this getter.
     */
    val backgroundImage: Pair<String?, String?>?
        get() = null
}
