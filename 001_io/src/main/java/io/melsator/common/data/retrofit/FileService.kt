/*
 * Declares Retrofit endpoints that each take a full URL per call: raw file downloads returned as
 * ResponseBody, VAST and VMAP documents converted from XML, and a PUT upload carrying storage
 * headers. Every method suspends, so callers need a coroutine.
 */
package io.melsator.common.data.retrofit

import io.melsator.common.data.vast.Vast
import io.melsator.common.data.vmap.Vmap
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Streaming
import retrofit2.http.Url

internal interface FileService {
    @Streaming
    @GET
    suspend fun downloadFile(
        @Url url: String
    ): ResponseBody

    @GET
    suspend fun downloadFileWithHeaders(
        @Url url: String,
        @Header("user-agent") userAgent: String
    ): ResponseBody

    @JsonAndXmlConverters.Xml
    @GET
    suspend fun downloadVast(
        @Url url: String
    ): Vast


    @JsonAndXmlConverters.Xml
    @GET
    suspend fun downloadVmap(
        @Url url: String
    ): Vmap

    /**
     * The defaults make the object publicly readable and cacheable for 31536000 seconds, or 365
     * days, unless the caller passes other values.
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
