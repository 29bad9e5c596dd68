/*
 * Passes the item, cast to ServerCtrl, and 0 to the controller's server-control handler.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.common.data.tinode.ServerCtrl

internal suspend fun startListenServerCtrl(controller: ChatMessagesController, item: Any) {
    controller.proceedServerCtrl(item as ServerCtrl, 0)
}
