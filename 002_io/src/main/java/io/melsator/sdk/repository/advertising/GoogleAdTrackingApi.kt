/*
 * Declares a Retrofit GET call to a caller-supplied URL that returns the raw response body.
 */
package io.melsator.sdk.repository.advertising

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

interface GoogleAdTrackingApi {
    @GET
    suspend fun trackEvent(@Url url: String): ResponseBody?
}
