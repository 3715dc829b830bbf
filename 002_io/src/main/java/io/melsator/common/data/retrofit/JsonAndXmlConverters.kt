package io.melsator.common.data.retrofit

import io.melsator.common.utils.json
import java.lang.reflect.Type
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json as KotlinxJson
import kotlinx.serialization.serializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

/**
 * One Retrofit converter for services that read both formats: a method annotated with @Json has
 * its body read and written as JSON with the SDK's kotlinx Json (the types are @Serializable);
 * every other method speaks XML through Simple XML (the VAST/VMAP models).
 */
class JsonAndXmlConverters(
    private val jsonFormat: KotlinxJson = json,
    private val xml: Converter.Factory = SimpleXmlConverterFactory.createNonStrict(),
) : Converter.Factory() {

    /**
     * Marks a service method whose request and response bodies are JSON.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.FUNCTION)
    annotation class Json

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? {
        if (annotations.none { it is Json }) {
            return xml.responseBodyConverter(type, annotations, retrofit)
        }
        val serializer = jsonFormat.serializersModule.serializer(type)
        return Converter<ResponseBody, Any?> { body ->
            body.use { jsonFormat.decodeFromString(serializer, it.string()) }
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? {
        if (methodAnnotations.none { it is Json }) {
            return xml.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
        }
        @Suppress("UNCHECKED_CAST")
        val serializer = jsonFormat.serializersModule.serializer(type) as KSerializer<Any?>
        return Converter<Any?, RequestBody> { value ->
            jsonFormat.encodeToString(serializer, value).toRequestBody(JSON_MEDIA_TYPE)
        }
    }

    private companion object {
        val JSON_MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
    }
}
