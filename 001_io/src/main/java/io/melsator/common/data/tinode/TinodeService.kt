package io.melsator.common.data.tinode

import pbx.Model

private const val TAG = "TinodeService"
private const val TINODE_GRPC_VERSION = "0.22.0-rc.3"

private const val CTRL_NO_CONTENT_CODE = 204
private const val CTRL_NOT_FOUND_CODE = 404
private const val CTRL_OK_CODE = 200
private const val CTRL_ALREADY_SUBSCRIBED_CODE = 304

private const val REQUEST_SUBS_LIMIT = 1024

internal fun Model.ServerCtrl.toDomain(): ServerCtrl = ServerCtrl(
    id,
    topic,
    code,
    text
).also {
    // paramsMap is not a constructor argument, so it is copied after construction.
    it.paramsMap = paramsMap
}
