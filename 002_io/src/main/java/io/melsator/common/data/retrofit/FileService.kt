package io.melsator.common.data.retrofit

import io.melsator.common.data.vast.VastModel
import io.melsator.common.data.vmap.Vmap
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Downloads ad documents from the full URLs an ad tag names; the bodies are XML (VAST and VMAP)
 * and are parsed by JsonAndXmlConverters' XML side.
 */
interface FileService {

    /**
     * A VAST document; an empty body (no fill) gives null.
     */
    @GET
    suspend fun downloadVast(@Url url: String): VastModel?

    @GET
    suspend fun downloadVmap(@Url url: String): Vmap
}
