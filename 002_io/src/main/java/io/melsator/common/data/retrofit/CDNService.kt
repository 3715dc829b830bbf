/*
 * Retrofit interface that uploads a request body with PUT to a full URL given on each call,
 * sending content type, length and MD5 headers.
 */
package io.melsator.common.data.retrofit

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Url

internal interface CDNService {

    /**
     * The defaults make the object publicly readable through x-goog-acl and cacheable for one
     * year, which is 31536000 seconds.
     */
    @PUT
    suspend fun uploadFileToCDN(
        @Url url: String,
        @Header("Content-Type") contentType: String,
        @Header("content-length") contentLength: Long,
        @Header("Content-MD5") md5Hash: String,
        @Body file: RequestBody,
        @Header("x-goog-acl") permission: String = "public-read",
        @Header("cache-control") cacheControl: String = "public,max-age=31536000"
    )

}
