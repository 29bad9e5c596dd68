/*
 * Builds the serializer for the status action enum, writing its constants in declaration order as
 * "subscribed", "joined_call" and "left_call".
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.melsator.common.session

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

internal object BypassMessageStatusActionSerializerProvider :
    () -> KSerializer<BypassMessage.Payload.Status.Action> by {
        /**
         * Every call builds a new serializer, and the names line up with values() by index, one
         * per constant.
         */
        createAnnotatedEnumSerializer(
            serialName = "io.melsator.common.session.BypassMessage.Payload.Status.Action",
            values = BypassMessage.Payload.Status.Action.values(),
            names = arrayOf("subscribed", "joined_call", "left_call"),
            entryAnnotations = arrayOf<Array<Annotation>?>(null, null, null),
            classAnnotations = null
        )
    }
