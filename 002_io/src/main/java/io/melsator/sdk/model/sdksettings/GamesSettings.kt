/*
 * Holds the games section of SDK settings as immutable data classes that kotlinx.serialization
 * decodes from JSON and that Java serialization can also carry. GamesSettings is the root, with
 * Onboarding and OnboardingNotification as optional nested sections. Only OnboardingNotification
 * has its own decode entry point, which uses the shared json parser.
 */
package io.melsator.sdk.model.sdksettings

import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON that lacks any of these keys still decodes, and games stay
 * disabled unless enabled is present and true.
 */
@Serializable
data class GamesSettings(
    val predictionPoints: Int? = null,
    val onboardingNotification: OnboardingNotification? = null,
    val onboarding: Onboarding? = null,
    val enabled: Boolean = false,
    val notificationColor: String? = null,
): java.io.Serializable {

    /**
     * Each nested class also implements java.io.Serializable, because Java serialization of
     * GamesSettings needs every value it reaches to be serializable.
     */
    @Serializable
    data class Onboarding(
        val overlayIcon: String,
        val sponsor: String,
        val steps: List<Step>,
        val rules: Rules,
        val inviteCard: InviteCard,
        val primaryColor: Int?,
        val secondaryColor: Int?
    ) : java.io.Serializable {

        @Serializable
        data class Step(
            val header: String,
            val body: String,
            val icon: String
        ) : java.io.Serializable

        @Serializable
        data class Rules(
            val header: String,
            val button: String,
            val rules: List<String>
        ) : java.io.Serializable

        @Serializable
        data class InviteCard(
            val header: String,
            val text: String,
            val termsText: String,
            val button: String
        ) : java.io.Serializable
    }

    @Serializable
    data class OnboardingNotification(
        val visible: Boolean,
        val optIn: Boolean,
        val title: String,
        val subtitle: String,
        val sponsorHeader: String,
        val mainIcon: String,
        val sponsorIcon: String,
        val primaryColor: String,
        val background: String?
    ) : java.io.Serializable {
        companion object {
            // Returns null for null or unparsable input; parse failures of non-empty input are logged.
            fun deserialize(json: String?): OnboardingNotification? {
                val parser = io.melsator.common.utils.json
                if (json == null) return null
                // runCatching turns any decode exception, such as malformed JSON or a missing
                // required field, into null through getOrNull.
                return runCatching { parser.decodeFromString(serializer(), json) }
                    .onFailure {
                        // An empty string also fails to decode, but it counts as absent data and
                        // returns null without a warning.
                        if (json.isNotEmpty()) {
                            SLRLog.w("JsonUtil", "json parsing exception:  $json")
                            it.printStackTrace()
                        }
                    }
                    .getOrNull()
            }
        }
    }
}
