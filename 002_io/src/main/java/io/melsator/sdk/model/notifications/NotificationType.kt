package io.melsator.sdk.model.notifications

/**
 * What a notification is about. Stored by name (Converters), so renaming a constant breaks reading
 * notifications already saved under the old name.
 */
enum class NotificationType {
    Unset,
    Alert,
    ArrivingFriend,
    Call,
    GroupCall,
    Chat,
    JoinToChat,
    WaveReply,
    WatchParty,
    CreateNewWatchParty,
    JoinedToWatchParty,
    Custom,
    Universal,
    Inplay,
    Twitter,
    Tweet,
    Poll,
    PollAd,
    Prediction,
    PredictionAd,
    PredictionResult,
    Trivia,
    TriviaAd,
    Insight,
    InsightAd,
    Factoid,
    FactoidTweet,
    Promotion,
    Promotion61,
    PromotionLowerThird,
    GameEnd,
    GameOnboarding,
    NEW_POLL,
    NEW_POST;

    /**
     * A question the user can answer (poll, prediction, trivia, in an ad or not).
     */
    val isQuestion: Boolean
        get() = this == Poll || this == PollAd || this == Prediction || this == PredictionAd ||
            this == Trivia || this == TriviaAd
}
