/*
 * Builds the SDK's dependency container against a local gRPC address and checks its environment
 * and its bindings for sessions, repositories and the gRPC service.
 */
package io.melsator.sdk.koin

import io.melsator.common.data.environment.EnvironmentManager
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.session.Session
import io.melsator.common.session.SessionPrefImpl
import io.melsator.sdk.repository.odds.OddsRepo
import io.melsator.sdk.repository.odds.OddsRepoImpl
import io.melsator.sdk.repository.publicchat.GetStreamImpl
import io.melsator.sdk.repository.publicchat.PublicChatRepo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KoinInjectorTest {

    @Test
    fun buildsTheSdkContainerForTheConfiguredBackend() {
        val host = KoinInjector.baseGrpcHost
        val port = KoinInjector.baseGrpcPort
        KoinInjector.baseGrpcHost = "127.0.0.1"
        KoinInjector.baseGrpcPort = 50051
        // The global host and port are restored in finally even when build throws, so later tests
        // in the same process see the old values.
        val koin = try {
            KoinInjector.build(RuntimeEnvironment.getApplication(), "sdk-key", false).koin
        } finally {
            KoinInjector.baseGrpcHost = host
            KoinInjector.baseGrpcPort = port
        }

        val environment = koin.get<EnvironmentManager>().environment
        assertEquals("127.0.0.1", environment.baseGRPCUrl)
        assertEquals(50051, environment.baseGRPCPort)
        assertEquals("sdk-key", environment.sdkKey)
        // Session and SessionPrefImpl must resolve to one instance, not two.
        assertSame(koin.get<Session>(), koin.get<SessionPrefImpl>())
        assertTrue(koin.get<OddsRepo>() is OddsRepoImpl)
        assertTrue(koin.get<PublicChatRepo>() is GetStreamImpl)
        // Two lookups giving the same object shows GrpcService is held once per container, not
        // made per lookup.
        assertSame(koin.get<GrpcService>(), koin.get<GrpcService>())
    }
}
