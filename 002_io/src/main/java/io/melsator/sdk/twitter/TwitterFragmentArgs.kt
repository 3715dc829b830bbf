/*
 * The Twitter overlay's navigation arguments: the accounts (handles) whose tweets it shows and,
 * when it opens on one tweet, that tweet's id.
 */
package io.melsator.sdk.twitter

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class TwitterFragmentArgs(
    val accounts: Array<String>,
    val tweetId: String? = null,
) : NavArgs {

    /**
     * The "accounts" and "tweetId" keys must match those that fromBundle, fromSavedStateHandle and
     * TwitterFragment.onCreate read. tweetId is written even when it is null.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putStringArray("accounts", this@TwitterFragmentArgs.accounts)
        putString("tweetId", this@TwitterFragmentArgs.tweetId)
    }

    fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply {
        set("accounts", this@TwitterFragmentArgs.accounts)
        set("tweetId", this@TwitterFragmentArgs.tweetId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TwitterFragmentArgs {
            // The class loader is set before any read, so the bundle's contents are unparceled
            // with this module's classes.
            bundle.classLoader = TwitterFragmentArgs::class.java.classLoader
            // accounts is required and a bundle without it throws. An empty array is accepted and
            // reaches the view model as an empty list.
            val accounts = bundle.getStringArray("accounts")
                ?: throw IllegalArgumentException("Required argument \"accounts\" is missing and does not have an android:defaultValue")
            // tweetId stays null when its key is absent.
            return TwitterFragmentArgs(accounts, bundle.getString("tweetId"))
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TwitterFragmentArgs {
            // Follows the same required-accounts rule as fromBundle, but reads from a
            // SavedStateHandle and sets no class loader.
            val accounts = savedStateHandle.get<Array<String>>("accounts")
                ?: throw IllegalArgumentException("Required argument \"accounts\" is missing and does not have an android:defaultValue")
            return TwitterFragmentArgs(accounts, savedStateHandle.get<String>("tweetId"))
        }
    }
}
