package io.melsator.sdk.calls.call

import io.melsator.sdk.SLRAppHost

/**
 * The state of the watch party this device takes part in. isActive is true from the moment a
 * party starts until it ends; status tells how far it has got.
 */
data class WatchPartyState(
    val watchPartyId: String? = null,
    val status: Status = Status.Init,
    val isActive: Boolean = false,
    val isCreating: Boolean = false,
    val isManaged: Boolean = false,
    val isOwner: Boolean = false,
    val ownerId: String? = null,
    val isLocked: Boolean = true,
    val title: String? = null,
    val isVideoEnabled: Boolean = false,
    val isAudioEnabled: Boolean = true,
    val contacts: List<WatchPartyParticipant> = emptyList(),
    val activeSpeakerId: String? = null,
    val tutorial: WatchPartyTutorial? = null,
    val sponsorUrl: String? = null,
    val bannerUrl: String? = null,
    val isUiShown: Boolean = false,
    val isLabelsShown: Boolean = false,
    val invitesSent: Boolean = false,
    val portraitTooltips: List<SLRAppHost.Tooltip.WatchParty.Portrait> = emptyList(),
    val landscapeTooltips: List<SLRAppHost.Tooltip.WatchParty.Landscape> = emptyList(),
)
