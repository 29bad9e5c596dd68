/*
 * Exercises SessionPrefImpl on Robolectric's application: login and logout as seen through the
 * getters and the login flow, unread counts kept per topic, and the flag set when the stored push
 * token changes. Flows are read with first(), so each assertion sees the value current at that
 * moment.
 */
package io.melsator.common.session

import io.melsator.sdk.model.auth.User
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SessionPrefImplTest {

    private val session = SessionPrefImpl(RuntimeEnvironment.getApplication())

    @Test
    fun loginIsKeptUntilLogout() = runBlocking {
        val user = User(id = "u1", username = "+15550100", name = "Ann")
        session.setLoggedIn(user, "token", "stream-token")
        assertTrue(session.isLoggedIn())
        assertEquals("u1", session.user?.id)
        assertTrue(session.userLoggedInListener.first())

        session.logout()
        assertFalse(session.isLoggedIn())
        assertNull(session.user)
        assertNull(session.getStreamToken)
        assertFalse(session.userLoggedInListener.first())
    }

    @Test
    fun unreadCountsAreKeptPerTopicForMenuAndChat() = runBlocking {
        session.incrementTotalUnreadMessagesCount("a", 3)
        session.incrementTotalUnreadMessagesCount("b", 2)
        // a goes to 3 and then down by 5, while b stays at 2. The expected total of 2 requires a's
        // count to stop at 0 rather than reach -2.
        session.decreaseTotalUnreadMessagesCount("a", 5)
        assertEquals(NewMessagesCount(menu = 2, chat = 2), session.totalUnreadMessagesCountListener.first())

        session.clearMessageCountChat()
        assertEquals(NewMessagesCount(menu = 2, chat = 0), session.totalUnreadMessagesCountListener.first())
    }

    @Test
    fun aNewFirebaseTokenIsMarkedChanged() {
        session.isFirebaseTokenChanged = false
        session.firebaseToken = "t1"
        assertTrue(session.isFirebaseTokenChanged)

        // Storing the same token again must leave the flag false, so only a different value marks
        // a change.
        session.isFirebaseTokenChanged = false
        session.firebaseToken = "t1"
        assertFalse(session.isFirebaseTokenChanged)
    }
}
