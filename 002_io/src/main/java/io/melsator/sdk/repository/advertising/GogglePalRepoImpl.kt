/*
 * Defines only a file-private log tag constant, which only code in this file can see.
 */
package io.melsator.sdk.repository.advertising

private const val TAG = "GoogleAdsRepoImpl"
