/*
 * The question screen's navigation arguments ("id", "openedFromHistory", "showStats") to and from
 * a Bundle or SavedStateHandle, as the top graph's fragmentQuestion declares them: id is required,
 * the two flags default to false.
 */
package io.melsator.sdk.games.question

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class QuestionFragmentArgs(
    val id: String,
    val openedFromHistory: Boolean = false,
    val showStats: Boolean = false,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("id", this@QuestionFragmentArgs.id)
        putBoolean("openedFromHistory", this@QuestionFragmentArgs.openedFromHistory)
        putBoolean("showStats", this@QuestionFragmentArgs.showStats)
    }

    fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply {
        set("id", this@QuestionFragmentArgs.id)
        set("openedFromHistory", this@QuestionFragmentArgs.openedFromHistory)
        set("showStats", this@QuestionFragmentArgs.showStats)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QuestionFragmentArgs {
            bundle.classLoader = QuestionFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("id")) {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            val id = bundle.getString("id")
                ?: throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
            return QuestionFragmentArgs(
                id,
                bundle.getBoolean("openedFromHistory", false),
                bundle.getBoolean("showStats", false),
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): QuestionFragmentArgs {
            if (!savedStateHandle.contains("id")) {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            val id = savedStateHandle.get<String>("id")
                ?: throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
            return QuestionFragmentArgs(
                id,
                savedStateHandle.get<Boolean>("openedFromHistory") ?: false,
                savedStateHandle.get<Boolean>("showStats") ?: false,
            )
        }
    }
}
