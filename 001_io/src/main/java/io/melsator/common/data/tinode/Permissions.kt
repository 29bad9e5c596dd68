/*
 * Builds Tinode access-mode strings from single permission letters: it takes the mode the server
 * gave or a default chosen by topic type, then adds or removes write.
 */
package io.melsator.common.data.tinode

import io.melsator.sdk.model.messaging.Access
import io.melsator.sdk.model.messaging.isGroupTopic

const val J_PERMISSION = 'J'
const val W_PERMISSION = 'W'
const val P_PERMISSION = 'P'
const val R_PERMISSION = 'R'
const val A_PERMISSION = 'A'
const val S_PERMISSION = 'S'
const val O_PERMISSION = 'O'
const val D_PERMISSION = 'D'

const val DEFAULT_USR_MODE = "$J_PERMISSION$R_PERMISSION$P_PERMISSION$A_PERMISSION"
const val DEFAULT_GRP_MODE = "$J_PERMISSION$R_PERMISSION$P_PERMISSION$A_PERMISSION$S_PERMISSION"
const val DEFAULT_MANAGED_MODE = "$R_PERMISSION$W_PERMISSION$P_PERMISSION"

/**
 * Example: a user topic with no access and allowWrite null gives JRPA, then JRPAW. Given "JRW"
 * with allowWrite false gives "JR". An empty given counts as absent.
 */
fun getMode(topicId: String, access: Access?, allowWrite: Boolean? = null): String {
    val given = access?.given?.takeIf { it.isNotEmpty() }
    var command = given ?: if (topicId.isGroupTopic()) {
        DEFAULT_GRP_MODE
    } else {
        DEFAULT_USR_MODE
    }
    // default modes get write access when no explicit choice is made
    if (given == null && allowWrite == null) {
        command = "$command$W_PERMISSION"
    }
    if (allowWrite == true && W_PERMISSION !in command) {
        command = "$command$W_PERMISSION"
    } else if (allowWrite == false && W_PERMISSION in command) {
        // The replace ignores case, so a lowercase w is removed as well.
        command = command.replace("$W_PERMISSION", "", true)
    }
    return command
}
