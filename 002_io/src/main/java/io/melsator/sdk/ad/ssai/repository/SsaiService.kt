package io.melsator.sdk.ad.ssai.repository

import io.melsator.common.data.retrofit.JsonAndXmlConverters
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Service to request SSAI ad creative data.
 */
internal interface SsaiService {
    /** Fetches the creative metadata for a creative id from the SSAI service (`GET /api/creatives/{id}`). */
    @GET
    @JsonAndXmlConverters.Json
    suspend fun fetchCreative(@Url url: String): SsaiCreativeDto
}
