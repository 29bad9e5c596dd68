/*
 * Routes each Retrofit method's body conversion to the XML or the JSON factory by a marker
 * annotation, so one Retrofit instance reads both formats.
 */
package io.melsator.common.data.retrofit

import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Lets one Retrofit service read both JSON and XML: a method annotated with [Xml] is converted by
 * the XML converter, every other one by the JSON converter.
 */
internal object JsonAndXmlConverters {

    /**
     * Kept at runtime because Retrofit reads method annotations by reflection when it builds each
     * converter.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.FUNCTION)
    annotation class Xml

    class QualifiedTypeConverterFactory(
        private val jsonConverter: Converter.Factory,
        private val xmlConvertor: Converter.Factory,
    ) : Converter.Factory() {

        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *>? {
            // Retrofit passes the method's annotations for a response body, so this check sees the
            // Xml marker.
            val factory = if (annotations.any { it is Xml }) xmlConvertor else jsonConverter
            return factory.responseBodyConverter(type, annotations, retrofit)
        }

        override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<*, RequestBody>? {
            // The Xml marker targets functions only, so the method annotations decide; the
            // parameter annotations are just passed on to the chosen factory.
            val factory = if (methodAnnotations.any { it is Xml }) xmlConvertor else jsonConverter
            return factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
        }
    }
}
