package io.melsator.sdk.model.sdksettings

import com.melsator.interactive.feed.GamesOnboarding
import com.melsator.interactive.feed.GamesOnboardingNotification
import com.melsator.interactive.feed.GetResponse
import io.melsator.common.extensions.parseColor

/**
 * An event's games settings as the feed sends them: whether its game is on, the notification
 * colour, the onboarding pages and the banner that invites to them (each absent when the event
 * has none).
 */
fun GetResponse.Attributes.toGamesSettings() = GamesSettings(
    onboardingNotification = moderation.takeIf { it.hasOnboardingNotification() }?.onboardingNotification?.toDomain(),
    onboarding = moderation.takeIf { it.hasOnboarding() }?.onboarding?.toDomain(),
    enabled = options.onboardingEnabled,
    notificationColor = moderation.notification.indicatorColor.ifEmpty { null },
)

private fun GamesOnboarding.toDomain() = GamesSettings.Onboarding(
    overlayIcon = overlayIcon,
    sponsor = sponsor,
    steps = stepsList.map { GamesSettings.Onboarding.Step(it.header, it.body, it.icon) },
    rules = GamesSettings.Onboarding.Rules(rules.header, rules.button, rules.rulesList),
    inviteCard = GamesSettings.Onboarding.InviteCard(inviteCard.header, inviteCard.text, inviteCard.termsText, inviteCard.button),
    primaryColor = primaryColor.parseColor(),
    secondaryColor = secondaryColor.parseColor(),
)

private fun GamesOnboardingNotification.toDomain() = GamesSettings.OnboardingNotification(
    visible = visible,
    optIn = optIn,
    title = title,
    subtitle = subtitle,
    sponsorHeader = sponsorHeader,
    mainIcon = mainIcon,
    sponsorIcon = sponsorIcon,
    primaryColor = primaryColor,
    background = background.ifEmpty { null },
)
