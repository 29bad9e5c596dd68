/*
 * Implements the SDK's account operations over gRPC: phone sign-up with a one-time code, anonymous
 * sign-in, public name updates, push registration removal and logout. Each public method switches
 * to the IO dispatcher and then either calls a Users or push-client RPC through
 * grpcService.managedChannel or hands the work to a helper. The shared Session holds the signed-in
 * user and the chat connection state. Methods read it to decide whether to act, and
 * updatePublicUserName writes the changed user back to it. Most failures are logged and rethrown
 * as SLRException or UpdateUserException, while fetchCurrentUser, logout and uploadFirebaseToken
 * return Result values instead.
 */
package io.melsator.sdk.repository.auth

import android.graphics.Bitmap
import com.melsator.pushNotification.client.ClientGrpc
import com.melsator.pushNotification.client.RemoveRequest
import com.melsator.users.BypassAuthRequest
import com.melsator.users.MeRequest
import com.melsator.users.RegisterRequest
import com.melsator.users.RequestPasswordRequest
import com.melsator.users.UpdatePublicNameRequest
import com.melsator.users.UsersGrpc
import com.nimbusds.jose.EncryptionMethod
import com.nimbusds.jose.JWEAlgorithm
import com.nimbusds.jose.JWEHeader
import com.nimbusds.jose.crypto.ECDHEncrypter
import com.nimbusds.jose.jwk.ECKey
import com.nimbusds.jwt.EncryptedJWT
import com.nimbusds.jwt.JWTClaimsSet
import io.grpc.Status
import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.grpc.GrpcInterceptor
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.retry
import io.melsator.common.data.grpc.status
import io.melsator.common.data.grpc.trailers
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.data.identifier.DeviceInfoManager
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.SLRException
import io.melsator.sdk.model.auth.UpdateUserException
import io.melsator.sdk.model.auth.User
import io.melsator.sdk.model.auth.toDomain
import io.melsator.sdk.model.sdksettings.Pub
import io.melsator.sdk.model.tinodecontact.TinodeConnectionState
import io.melsator.sdk.repository.files.FilesRepo
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json

private const val TAG = "SLR_AUTH"
private const val PUSH_CLIENT_TYPE = "firebase"
const val MIN_NAME_LENGTH = 3

/**
 * Every override except currentUser wraps its work in withContext(coroutineDispatcherProvider.io),
 * so the RPC and database calls run on that dispatcher whatever thread the caller is on.
 */
internal class AuthRepoImpl(
    private val database: AppDatabase,
    internal val grpcService: GrpcService,
    internal val session: Session,
    private val tinodeContactRepo: TinodeContactRepo,
    internal val filesRepo: FilesRepo,
    private val deviceInfoManager: DeviceInfoManager,
    private val settingsRepo: SdkSettingsRepo,
    private val coroutineDispatcherProvider: SLRCoroutineDispatcherProvider,
) : AuthRepo {

    /**
     * Asks the push-client service to remove this device's registration of type "firebase". Any
     * failure is logged and returned inside the Result rather than thrown, so logout goes on to
     * its later steps even when this removal fails.
     */
    private suspend fun clearFCMToken(): Result<Boolean> {
        return runCatching {
            grpcService.managedChannel.unaryRpc(
                method = ClientGrpc.getRemoveMethod(),
                request = RemoveRequest.newBuilder().setType("firebase").build()
            )
            true
        }
            .onFailure { throwable ->
                SLRLog.e("ResultExtensions", throwable.message, throwable)
            }
    }

    /**
     * Sends an empty Me request and maps the response's data to a domain User. It neither stores
     * the result in session nor catches errors, so RPC failures reach the caller.
     */
    internal suspend fun refreshUser(): User {
        val result = grpcService.managedChannel.unaryRpc(UsersGrpc.getMeMethod(), MeRequest.newBuilder().build())
        return result.data.toDomain()
    }

    /**
     * Contact sync happens only while session reports CONNECTED; in any other state the call does
     * nothing apart from the log line.
     */
    internal suspend fun syncTinodeContact() {
        val tinodeConnectionState = session.tinodeConnectionState
        SLRLog.i("SLR_AUTH", "syncTinodeContact tinode $tinodeConnectionState")
        if (tinodeConnectionState == TinodeConnectionState.CONNECTED) {
            tinodeContactRepo.syncTinodeContact()
        }
    }

    /**
     * Registers the phone number as an account id. ALREADY_EXISTS counts as success, so an
     * existing user can still go on to request a code; any other error, including one without a
     * gRPC status, is rethrown.
     */
    private suspend fun register(id: String): Boolean {
        val registerRequest = RegisterRequest
            .newBuilder()
            .setId(id)
            .build()
        return try {
            grpcService.managedChannel.unaryRpc(UsersGrpc.getRegisterMethod(), registerRequest).isInitialized
        } catch (throwable: Throwable) {
            when (throwable.status?.code) {
                Status.ALREADY_EXISTS.code -> true
                else -> throw throwable
            }
        }
    }

    /**
     * Asks the server to send a one-time password to id. A RESOURCE_EXHAUSTED status is mapped to
     * true, so sendCode reports success in that case; all other errors are rethrown.
     */
    private suspend fun requestPassword(id: String): Boolean {
        val registerRequest = RequestPasswordRequest
            .newBuilder()
            .setId(id)
            .build()
        return try {
            grpcService.managedChannel.unaryRpc(
                UsersGrpc.getRequestPasswordMethod(),
                registerRequest
            ).isInitialized
        } catch (throwable: Throwable) {
            when (throwable.status?.code) {
                Status.RESOURCE_EXHAUSTED.code -> true
                else -> throw throwable
            }
        }
    }

    // Only ASCII letters and digits are accepted.
    private fun isAlphaNumeric(string: String): Boolean {
        // The check `char < 'Z' + 1` is the same as `char <= 'Z'`. For example, "Ana9" passes and
        // "Ana_9" fails on '_'. An empty string returns true, because all() has no element to
        // reject.
        return string.all { char ->
            val isUtf8Text =
                ('A' <= char && char < 'Z' + 1) || ('a' <= char && char < 'z' + 1) || ('0' <= char && char < '9' + 1)
            isUtf8Text
        }
    }

    @Throws(SLRException::class)
    override suspend fun sendCode(phoneNumber: String): Boolean {
        return withContext(coroutineDispatcherProvider.io) {
            // register must run before requestPassword, and the Boolean returned to the caller
            // comes only from requestPassword; the result of register is discarded.
            val result = runCatching {
                register(phoneNumber)
                requestPassword(phoneNumber)
            }.onFailure { throwable ->
                SLRLog.e("ResultExtensions", throwable.message, throwable)
            }
            // A failure from either call becomes SLRException with code UNKNOWN and keeps the
            // original message; the fixed text is used only when that message is null.
            result.getOrElse {
                throw SLRException(
                    code = SLRException.Code.UNKNOWN,
                    message = result.exceptionOrNull()?.message ?: "Invalid phoneNumber."
                )
            }
        }
    }

    @Throws(SLRException::class)
    override suspend fun authorizationPhone(
        phoneNumber: String,
        code: String,
        forceLogin: Boolean
    ): Pair<User, String> {
        return withContext(coroutineDispatcherProvider.io) {
            // Calls the four-argument overload, passing this repository along with the inputs.
            authorizationPhone(phoneNumber, code, this@AuthRepoImpl, forceLogin)
        }
    }

    /// Produces changes whenever the current [User] is updated.
    override val currentUser: Flow<User?> get() = session.userChangeListener

    override suspend fun fetchCurrentUser(): Result<User?> {
        return withContext(coroutineDispatcherProvider.io) {
            // The value produced by retry around fetchCurrentUserWork is returned directly as the
            // Result.
            retry {
                fetchCurrentUserWork()
            }
        }
    }

    override suspend fun logout(): Result<Boolean> {
        return withContext(coroutineDispatcherProvider.io) {
            // The steps run in order: remove the push registration, clear the session, disconnect
            // contacts, then wipe every local table. An exception from session.logout or
            // disconnect skips the later steps, such as clearing the tables, and comes back as a
            // failed Result.
            runCatching {
                clearFCMToken()
                session.logout()
                tinodeContactRepo.disconnect()
                database.clearAllTables()
                true
            }.onFailure { throwable ->
                SLRLog.e("ResultExtensions", throwable.message, throwable)
            }
        }
    }

    override suspend fun uploadFirebaseToken(token: String): Result<Boolean> {
        return withContext(coroutineDispatcherProvider.io) {
            registerFirebaseToken(token)
        }
    }

    @Throws(RuntimeException::class)
    override suspend fun updateUserName(name: String): User {
        return withContext(coroutineDispatcherProvider.io) {
            sendUserNameUpdate(name)
        }
    }

    @Throws(RuntimeException::class)
    override suspend fun updatePublicUserName(name: String): User {
        return withContext(coroutineDispatcherProvider.io) {
            val result = runCatching {
                // Validation runs before any RPC, so a name that fails the check never reaches the
                // server.
                if (isAlphaNumeric(name).not()) {
                    throw UpdateUserException(UpdateUserException.Type.PUBLIC_NAME_ALPHANUMERIC_REQUIRED)
                }
                grpcService.managedChannel.unaryRpc(
                    method = UsersGrpc.getUpdatePublicNameMethod(),
                    request = UpdatePublicNameRequest
                        .newBuilder()
                        .setSetName(name)
                        .build()
                )
                // The session copy changes only after the server has accepted the new name. If no
                // user is in session at this point, the call still fails after the server-side
                // update.
                val user = session.user ?: throw RuntimeException("User is not authorized.")
                val newUser = user.copy(
                    publicName = name
                )
                session.user = newUser
                newUser
            }.onFailure { throwable ->
                SLRLog.e("ResultExtensions", throwable.message, throwable)
            }
            result.getOrElse {
                val error = result.exceptionOrNull() ?: RuntimeException("Can not update public user name.")
                // Maps the HTTP status carried in the error's trailers: 406 becomes
                // PUBLIC_NAME_IS_NOT_AVAILABLE and 409 becomes PUBLIC_NAME_HAS_BEEN_TAKEN. Any
                // other value, or no value, rethrows the original error unchanged.
                val mappedError = when (error.trailers?.get(GrpcInterceptor.HEADER_HTTP_STATUS_CODE)?.toInt()) {
                    406 -> {
                        UpdateUserException(UpdateUserException.Type.PUBLIC_NAME_IS_NOT_AVAILABLE)
                    }
                    409 -> {
                        UpdateUserException(UpdateUserException.Type.PUBLIC_NAME_HAS_BEEN_TAKEN)
                    }
                    else -> {
                        null
                    }
                }
                throw (mappedError ?: error)
            }
        }
    }

    @Throws(RuntimeException::class)
    override suspend fun updateUserImage(image: Bitmap?): User {
        return withContext(coroutineDispatcherProvider.io) {
            sendUserImageUpdate(image)
        }
    }

    @Throws(SLRException::class)
    override suspend fun authorizationBypass(schema: String, token: String) {
        withContext(coroutineDispatcherProvider.io) {
            authorizationBypass(schema, token, this@AuthRepoImpl)
        }
    }

    override suspend fun logoutSession() {
        withContext(coroutineDispatcherProvider.io) {
            if (session.isLoggedIn()) {
                // Runs only for a logged-in session, and the sign-out work is limited to 30,000
                // ms. After that, withTimeout cancels it and throws TimeoutCancellationException.
                withTimeout(30_000) {
                    logoutSessionWork()
                }
            }
        }
    }

    @Throws(SLRException::class)
    override suspend fun useAnonymousAuth() {
        return withContext(coroutineDispatcherProvider.io) {
            val user = session.user
            SLRLog.i("SLR_AUTH", "useAnonymousAuth $user")
            // Proceeds only when the coroutine is still active and session has no user; in every
            // other case it throws USER_IS_NOT_AUTHORIZED.
            if (isActive && user == null) {
                val result = runCatching {
                    val organizationSettings = session.organizationSettings
                    // Forces a fresh settings fetch when there are no cached organization settings
                    // or their pub has no kid. For example, cached settings with pub = null give
                    // isForceUpdate = true.
                    val isForceUpdate = organizationSettings?.pub?.kid.isNullOrEmpty()
                    val sdkSettings = settingsRepo.getOrganizationSettings(isForceUpdate).getOrNull()
                        ?: throw SLRException(
                            SLRException.Code.ORGANIZATION_IS_NOT_VALID,
                            "Can not fetch org settings."
                        )
                    // The token cannot be built without the organization's public key, so a
                    // missing pub fails with ORGANIZATION_IS_NOT_VALID.
                    val pub = sdkSettings.pub
                        ?: throw SLRException(
                            SLRException.Code.ORGANIZATION_IS_NOT_VALID,
                            "Anonymous auth is disabled for your organization. Pub is missed or invalid."
                        )
                    SLRLog.i("SLR_AUTH", "useAnonymousAuth $pub")
                    val schema = "slra:${sdkSettings.id}"
                    val initRequest = BypassAuthRequest.newBuilder()
                        .setUserKey(pub.kid)
                        .setSchema(schema)
                        .setInit(true)
                        .build()
                    // This is the first of two bypass calls. The init request carries the key id
                    // and schema, and the response's meta.token is placed in the encrypted JWT as
                    // the "totp" claim.
                    val initResponse = grpcService.managedChannel.unaryRpc(
                        method = UsersGrpc.getBypassAuthMethod(),
                        request = initRequest
                    ) ?: return@runCatching null
                    if (isActive) {
                        // The Pub settings are serialized to JSON and parsed as an EC JWK, so its
                        // serialized field names must match what ECKey.parse reads.
                        val pubKey = ECKey.parse(Json.encodeToString(Pub.serializer(), pub))
                        // The expiration is the current time plus 1000 * 60 * 2 = 120,000 ms, so
                        // the token is valid for two minutes after it is built.
                        val claims: JWTClaimsSet = JWTClaimsSet.Builder()
                            .issuer("io.melsator.android")
                            .issueTime(Date())
                            .claim("totp", initResponse.meta.token)
                            .claim("device-id", deviceInfoManager.id)
                            .claim("alg", pub.alg)
                            .expirationTime(Date(System.currentTimeMillis() + 1000 * 60 * 2))
                            .audience(sdkSettings.id)
                            .build()
                        // The JWE uses ECDH-ES key agreement with AES-256 key wrap and
                        // A256CBC-HS512 content encryption; the kid in the header names the public
                        // key used to encrypt.
                        val header = JWEHeader(JWEAlgorithm.ECDH_ES_A256KW, EncryptionMethod.A256CBC_HS512)
                        val finalHeader = JWEHeader.Builder(header).keyID(pub.kid).build()
                        val jwt = EncryptedJWT(finalHeader, claims)
                        jwt.encrypt(ECDHEncrypter(pubKey))

                        val token = jwt.serialize()

                        // Sends the compact serialized JWE through this class's two-argument
                        // authorizationBypass, using the same schema as the init request.
                        authorizationBypass(schema, token)
                    }
                }.onFailure { throwable ->
                    SLRLog.e("ResultExtensions", throwable.message, throwable)
                }

                // Both a failed block and the early null return after the init call end up here as
                // UNKNOWN. A successful run yields Unit, which is not null, so it passes this
                // check.
                if (result.getOrNull() == null) {
                    throw SLRException(
                        code = SLRException.Code.UNKNOWN,
                        message = result.exceptionOrNull()?.message ?: "Can not use anonymous auth - unknown reason."
                    )
                }
            } else throw SLRException(
                SLRException.Code.USER_IS_NOT_AUTHORIZED,
                "User is not authorized."
            )
        }
    }
}
