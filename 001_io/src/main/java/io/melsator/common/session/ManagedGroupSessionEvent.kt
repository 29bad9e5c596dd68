/*
 * Closed set of group session events; Released carries the released session's identifier.
 */
package io.melsator.common.session

sealed class ManagedGroupSessionEvent {

  data class Released(val id: String) : ManagedGroupSessionEvent()
}
