package io.melsator.sdk.messaging.chat.participants

import androidx.fragment.app.Fragment

/**
 * A destination of the home graph that the theme lookup (SLRTheme.get) names. This version of the
 * SDK holds no layout, view model or navigation call for it, so it adds nothing to the base
 * fragment.
 */
internal class ManagedChatParticipantsFragment : Fragment()
