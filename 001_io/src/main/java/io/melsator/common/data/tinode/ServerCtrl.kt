/*
 * Server control reply data; paramsMap is mutable and left out of equals.
 */
package io.melsator.common.data.tinode

import com.google.protobuf.ByteString

data class ServerCtrl(
    val id: String,
    val topic: String,
    val code: Int = 0,
    val text: String
) {
    var paramsMap : Map<String, ByteString>? = null
}
