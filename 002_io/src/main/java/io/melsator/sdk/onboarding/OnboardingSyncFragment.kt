/*
 * Declares only a private log tag string for the sync screen.
 */
package io.melsator.sdk.onboarding

private const val TAG = "OnboardingSyncFragment"
