/*
 * Returns a copy of a Question with banner and logo fields taken from the first Gam. A Gam value
 * replaces the question's own value only when it is non-null. Factoid questions also get the
 * nested factoid updated.
 */
package io.melsator.sdk.model.games

import io.melsator.sdk.main.promotion.Gam

public fun Question.applyGam(gams: List<Gam>?): Question {
    // A null or empty list returns the question unchanged, and every Gam after the first is
    // ignored.
    val firstGam = gams?.firstOrNull() ?: return this
    val sponsorship = firstGam.deriveSponsorship()

    return when (type) {
        // For example, a Gam with a null lBarBanner but a derived sponsorship keeps the question's
        // banner and replaces both logos.
        QuestionType.POLL, QuestionType.TRIVIA, QuestionType.PREDICTIONS -> copy(
            lBarBanner = firstGam.lBarBanner ?: lBarBanner,
            classicLogo = sponsorship?.logo ?: classicLogo,
            transparentLogo = sponsorship?.transparentLogo ?: transparentLogo,
        )

        QuestionType.FACTOID -> {
            // Non-FactoidOptions options return the question unchanged, leaving even the top-level
            // fields untouched.
            val factoidOptions = options as? FactoidOptions ?: return this
            val updatedFactoid = factoidOptions.factoid.copy(
                lBarBanner = firstGam.lBarBanner ?: factoidOptions.factoid.lBarBanner,
                sponsorship = sponsorship ?: factoidOptions.factoid.sponsorship,
            )
            copy(
                options = factoidOptions.copy(factoid = updatedFactoid),
                lBarBanner = firstGam.lBarBanner ?: lBarBanner,
                classicLogo = sponsorship?.logo ?: classicLogo,
                transparentLogo = sponsorship?.transparentLogo ?: transparentLogo,
            )
        }

        // The when has no else branch, so any new QuestionType must be added here.
        QuestionType.UNSET,
        QuestionType.PROMOTION,
        QuestionType.TWEET -> this
    }
}

/**
 * Derives a [Sponsorship] from a [Gam]. When the GAM has a banner with a non-empty
 * URL, the banner image is used as the sponsor logo. Otherwise falls back to the
 * explicit `gam.sponsorship`.
 */
private fun Gam.deriveSponsorship(): Sponsorship? {
    val b = banner
    return if (b != null && !b.url.isNullOrEmpty()) {
        Sponsorship(logo = b.imageUrl, name = "", transparentLogo = b.imageUrl)
    } else {
        sponsorship
    }
}
