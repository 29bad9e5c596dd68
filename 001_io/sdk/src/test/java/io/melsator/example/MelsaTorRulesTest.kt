/*
 * Checks the guards of MelsaTor's host-facing calls under Robolectric. It covers calls made before
 * initializeApp, a repeated initializeApp, the rules for sign-in arguments and state, and an
 * anonymous sign-in for an organisation key the backend refuses. Each refused call is read through
 * the code of the SLRException it throws. The first test asserts that nothing is initialized when
 * it starts, so every test must begin without an initialized SDK.
 */
package io.melsator.example

import io.melsator.sdk.MelsaTor
import io.melsator.sdk.SLRException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules and error paths the host-facing calls rest on. */
@RunWith(RobolectricTestRunner::class)
class MelsaTorRulesTest {

    /**
     * The rule's call wraps an SDK call and lets its SLRException through, which is why
     * assertThrows can wrap example.call and still read the code.
     */
    @get:Rule
    val example = ExampleHost()

    /**
     * A push whose category marks it as the SDK's, so handlePush claims it and needs an
     * initialized SDK, unlike a push of any other category.
     */
    private val sdkPush = mapOf("category" to "sl_chat", "title" to "Ann")

    @Test
    fun callsBeforeInitializeAppFailOrAreIgnored() {
        assertFalse(MelsaTor.isInitialized())
        // a push of another sender is not the SDK's, initialized or not
        assertFalse(MelsaTor.handlePush(mapOf("category" to "promo")))
        // The SDK's own push is refused with an exception here, rather than getting a false
        // return.
        val error = assertThrows(SLRException::class.java) { MelsaTor.handlePush(sdkPush) }
        assertEquals(SLRException.Code.SDK_IS_NOT_INITIALIZED, error.code)
        // Even a plain query of the sign-in state throws before initialization, instead of
        // answering false.
        assertThrows(SLRException::class.java) { MelsaTor.isUserAuthorized() }
    }

    @Test
    fun aSecondInitializeAppKeepsTheFirstKey() {
        val app = RuntimeEnvironment.getApplication()
        MelsaTor.initializeApp(app, ExampleActivity.SDK_KEY)
        // Holds the container built by the first call, so the identity check below shows that the
        // second call, with another key, built no new one.
        val koin = MelsaTor.koin
        MelsaTor.initializeApp(app, "another-key")
        assertTrue(koin === MelsaTor.koin)
    }

    @Test
    fun signInRules() {
        example.launch()
        // An empty first argument is rejected as ARGUMENT_IS_NOT_VALID.
        val empty = assertThrows(SLRException::class.java) { example.call("bypass") { MelsaTor.authorizationBypass("", "alice") } }
        assertEquals(SLRException.Code.ARGUMENT_IS_NOT_VALID, empty.code)

        // anonymous sign-in: the organisation's key encrypts the one-time token the backend handed out
        example.call("anonymous") { MelsaTor.useAnonymousAuth() }
        assertTrue(MelsaTor.isUserAuthorized())
        // A second anonymous sign-in while already signed in is refused, and the code it carries
        // is USER_IS_NOT_AUTHORIZED.
        val again = assertThrows(SLRException::class.java) { example.call("anonymous again") { MelsaTor.useAnonymousAuth() } }
        assertEquals(SLRException.Code.USER_IS_NOT_AUTHORIZED, again.code)

        example.call("logout") { MelsaTor.logout() }
        assertFalse(MelsaTor.isUserAuthorized())
    }

    @Test
    fun anUnknownOrganisationCannotSignInAnonymously() {
        // Initializes directly with a key no organisation has, without launching the example
        // activity.
        MelsaTor.initializeApp(RuntimeEnvironment.getApplication(), "unknown-key")
        val error = assertThrows(SLRException::class.java) { example.call("anonymous") { MelsaTor.useAnonymousAuth() } }
        // the organisation's refusal comes back as the reason of an UNKNOWN error
        assertEquals(SLRException.Code.UNKNOWN, error.code)
        // The message is checked as well as the code, since UNKNOWN alone would also match other
        // failures.
        assertEquals("Can not fetch org settings.", error.message)
    }
}
