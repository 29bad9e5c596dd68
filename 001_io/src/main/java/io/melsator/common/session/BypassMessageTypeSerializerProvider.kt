/*
 * Builds the serializer for the message type enum, mapping its constants in declaration order to
 * "status", "message" and "participant".
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.melsator.common.session

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

internal object BypassMessageTypeSerializerProvider : () -> KSerializer<BypassMessage.Type> by {
    /**
     * Reordering the enum constants without reordering names would swap their wire names.
     */
    createAnnotatedEnumSerializer(
        serialName = "io.melsator.common.session.BypassMessage.Type",
        values = BypassMessage.Type.values(),
        names = arrayOf("status", "message", "participant"),
        entryAnnotations = arrayOf<Array<Annotation>?>(null, null, null),
        classAnnotations = null
    )
}
