/*
 * Records a ServerCtrl's topic in the shared ref when its code is 200; other codes throw.
 */
package io.melsator.common.data.tinode

import kotlin.jvm.internal.Ref

private suspend fun storeTopicId(value: Any?, topicId: Ref.ObjectRef<String>) {
    if (value is ServerCtrl) {
        if (value.code == 200) topicId.element = value.topic
        else throw RuntimeException(value.toString())
    }
}
