/*
 * Writes a value of any type by choosing a serializer from its runtime class. A serializer
 * registered as contextual in the encoder's module is preferred; otherwise the class's own
 * generated serializer is used. A null value writes nothing. Reading is not handled: it logs a
 * warning and gives null.
 */
package io.melsator.common.utils

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializer(forClass = Any::class)
internal object AnySerializer : KSerializer<Any?> {
    @ExperimentalSerializationApi
    override val descriptor: SerialDescriptor =
            ContextualSerializer(Any::class, null, emptyArray()).descriptor

    @ExperimentalSerializationApi
    @InternalSerializationApi
    override fun serialize(encoder: Encoder, value: Any?) {
        value?.let { nonNullValue ->
            encoder.encodeSerializableValue(
                    serializer = (encoder.serializersModule.getContextual(nonNullValue::class)
                                 ?: nonNullValue::class.serializer()) as KSerializer<Any>,
                    value = nonNullValue,
            )
        }
    }

    override fun deserialize(decoder: Decoder): Any? {
        SLRLog.w("JsonUtil", "Unsupported deserialize Any::class")
        return null
    }
}
