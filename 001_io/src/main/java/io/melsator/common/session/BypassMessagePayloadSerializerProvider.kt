/*
 * Supplies the polymorphic serializer for the sealed Payload type, covering the Message,
 * Participant and Status subclasses. The object is itself a no-argument function, and each call
 * builds a new serializer.
 */
package io.melsator.common.session

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

@OptIn(kotlinx.serialization.InternalSerializationApi::class)
internal object BypassMessagePayloadSerializerProvider :
    () -> KSerializer<BypassMessage.Payload> by {
        /**
         * subclasses and subclassSerializers are paired by index, so both arrays must list the
         * subclasses in the same order.
         */
        SealedClassSerializer(
            serialName = "io.melsator.common.session.BypassMessage.Payload",
            baseClass = BypassMessage.Payload::class,
            subclasses = arrayOf(
                BypassMessage.Payload.Message::class,
                BypassMessage.Payload.Participant::class,
                BypassMessage.Payload.Status::class
            ),
            subclassSerializers = arrayOf(
                BypassMessage.Payload.Message.serializer(),
                BypassMessage.Payload.Participant.serializer(),
                BypassMessage.Payload.Status.serializer()
            )
        )
    }
