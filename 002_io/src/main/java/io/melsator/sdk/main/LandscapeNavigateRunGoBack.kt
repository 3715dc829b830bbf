/*
 * Calling an instance just runs doGoBack, through Kotlin interface delegation.
 */
package io.melsator.sdk.main

internal class LandscapeNavigateRunGoBack(
    private val doGoBack: () -> Unit
) : () -> Unit by doGoBack
