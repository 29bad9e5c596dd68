/*
 * Builds the serializer for the participant action enum, mapping its constants in declaration
 * order to "added" and "removed".
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.melsator.common.session

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

internal object BypassMessageParticipantActionSerializerProvider :
    () -> KSerializer<BypassMessage.Payload.Participant.Action> by {
        /**
         * The names and annotation arrays are matched to values() by index, so a new or reordered
         * constant needs them updated too.
         */
        createAnnotatedEnumSerializer(
            serialName = "io.melsator.common.session.BypassMessage.Payload.Participant.Action",
            values = BypassMessage.Payload.Participant.Action.values(),
            names = arrayOf("added", "removed"),
            entryAnnotations = arrayOf<Array<Annotation>?>(null, null),
            classAnnotations = null
        )
    }
