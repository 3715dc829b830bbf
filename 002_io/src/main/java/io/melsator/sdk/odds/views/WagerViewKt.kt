/*
 * Declares a file-private hex colour string; JVM callers see this file's top-level code as class
 * WagerViewKt.
 */
@file:JvmName("WagerViewKt")

package io.melsator.sdk.odds.views

private const val WHITE = "#FFFFFF"
