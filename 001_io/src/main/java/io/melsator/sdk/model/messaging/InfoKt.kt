/*
 * Converts protobuf ServerInfo messages into the SDK's Info model, mapping each note kind onto the
 * InfoWhat constant of the same name.
 */
package io.melsator.sdk.model.messaging

import java.util.Date
import pbx.Model

internal fun Model.ServerInfo.toInfo(): Info {
    // The date is the local time of conversion, not a time taken from the message, and content
    // bytes are decoded as UTF-8.
    return Info(
        topic = this.topic,
        chatUserId = this.fromUserId,
        what = this.what.toWhat(),
        content = this.content?.toStringUtf8(),
        date = Date(),
        seqId = this.seqId
    )
}

/**
 * The when has no else branch, so any InfoNote constant left unmapped stops compilation.
 */
fun Model.InfoNote.toWhat(): InfoWhat = when (this) {
    Model.InfoNote.READ -> InfoWhat.READ
    Model.InfoNote.RECV -> InfoWhat.RECV
    Model.InfoNote.KP -> InfoWhat.KP
    Model.InfoNote.BYPASS -> InfoWhat.BYPASS
    Model.InfoNote.REACTION -> InfoWhat.REACTION
    Model.InfoNote.UNRECOGNIZED -> InfoWhat.UNRECOGNIZED
    Model.InfoNote.X1 -> InfoWhat.X1
    Model.InfoNote.CALL -> InfoWhat.CALL
}
