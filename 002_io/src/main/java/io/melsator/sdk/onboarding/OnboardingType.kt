/*
 * Maps each OnboardingType to the title, message, icon and toolbar navigation icon resources its
 * screens show. Messaging and Profile share the chat resources, and Voice has its own. WatchParty
 * falls into each else branch and gets null, so every property here is a nullable Int and callers
 * must handle null.
 */
package io.melsator.sdk.onboarding

import io.melsator.sdk.R

/**
 * What the onboarding and sign-in screens were opened for; it picks their texts and where they go after success.
 */
enum class OnboardingType { Messaging, Profile, Voice, WatchParty }

val OnboardingType.titleResId
    get() = when (this) {
        OnboardingType.Messaging, OnboardingType.Profile ->
            R.string.slr_onboarding_chat_start_title

        OnboardingType.Voice ->
            R.string.slr_onboarding_voice_start_title

        else -> null
    }

val OnboardingType.messageResId
    get() = when (this) {
        OnboardingType.Messaging, OnboardingType.Profile ->
            R.string.slr_onboarding_chat_start_message


        OnboardingType.Voice ->
            R.string.slr_onboarding_voice_start_message


        else -> null
    }

val OnboardingType.iconResId
    get() = when (this) {
        OnboardingType.Messaging, OnboardingType.Profile ->
            R.drawable.slr_ic_onboarding_start


        // Voice uses the same phone drawable here as for navigationIconResId.
        OnboardingType.Voice ->
            R.drawable.slr_ic_phone


        else -> null
    }

/**
 * Read by the success screen's toolbar setup. For WatchParty it hands null as the icon.
 */
val OnboardingType.navigationIconResId
    get() = when (this) {
        OnboardingType.Messaging, OnboardingType.Profile ->
            R.drawable.slr_ic_onboarding_chat


        OnboardingType.Voice ->
            R.drawable.slr_ic_phone


        else -> null
    }
