package io.melsator.sdk.model.sdksettings

/**
 * The kinds of overlay the SDK's menu and navigators know. The navigators map each to the
 * destination it opens (and back, when a destination changes the overlay's route); Custom is a
 * host screen added with MelsaTor.addCustomOverlays, Unrecognized a route no kind names.
 */
enum class SdkOverlayUIType {
    Unrecognized,
    Messaging,
    ChatThread,
    Profile,
    WhosWatching,
    Twitter,
    Statistics,
    WatchParty,
    Betting,
    Leaderboard,
    Leaderboards,
    Highlights,
    Onboarding,
    GamesOnboarding,
    PublicChat,
    PublicChatRooms,
    Polymarket,
    Contests,
    Merchandise,
    Tickets,
    Auth,
    Invite,
    Wave,
    Custom,
}
