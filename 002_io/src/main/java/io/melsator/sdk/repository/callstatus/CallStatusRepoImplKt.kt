/*
 * Maps a Tinode presence event to a participant status keyed by the event's chatUserId.
 */
@file:JvmName("CallStatusRepoImplKt")

package io.melsator.sdk.repository.callstatus

import io.melsator.sdk.model.calls.CallParticipantStatus
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.tinodecontact.TinodePres
import io.melsator.sdk.model.tinodecontact.TinodeWhat

private const val TAG = "CallStatusRepoImpl"

fun TinodePres.toCallParticipantStatus() =
    CallParticipantStatus(
        chatUserId, toParticipantStatus()
    )

/**
 * The cases are checked top to bottom. For ON, any W in want gives Online, and an ACS want holding
 * both +W and -W gives Online. A null access or want never matches the OFF case, because null ==
 * false is false, so it falls to Pending.
 */
fun TinodePres.toParticipantStatus() =
    when {
        what == TinodeWhat.ON && this.access?.want?.contains("W") == true -> ParticipantStatus.Online
        what == TinodeWhat.ACS && this.access?.want?.contains("+W") == true -> ParticipantStatus.Online
        what == TinodeWhat.ACS && this.access?.want?.contains("-W") == true -> ParticipantStatus.Offline
        what == TinodeWhat.OFF && this.access?.want?.contains("W") == false -> ParticipantStatus.Offline
        else -> ParticipantStatus.Pending
    }
