package io.melsator.sdk.ad.ssai.domain

/**
 * Source of enriched SSAI creatives. Each call returns a `Result<…>` so
 * callers can decide per call how to handle failures.
 */
internal interface SsaiRepo {
    suspend fun fetchCreativeById(creativeId: String): Result<SsaiEnrichedCreative>
    /**
     * Unlike fetchCreativeById, this also receives the VAST URL.
     */
    suspend fun fetchCreative(creativeId: String, vastUrl: String): Result<SsaiEnrichedCreative>
}
