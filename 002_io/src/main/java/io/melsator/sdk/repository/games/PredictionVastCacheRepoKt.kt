/*
 * Sets the JVM class name for this file, which holds a private log tag.
 */
@file:JvmName("PredictionVastCacheRepoKt")

package io.melsator.sdk.repository.games

private const val TAG = "PredictionVastCache"
