package io.melsator.sdk.messaging.chat

/**
 * Keys are private to this file. Renaming one changes the key it is stored under.
 */
private const val ARG_PARTICIPANT_SHEET_STATE = "participantsSheetState"
private const val ARG_KEYBOARD_VISIBLE = "isKeyboardVisible"
