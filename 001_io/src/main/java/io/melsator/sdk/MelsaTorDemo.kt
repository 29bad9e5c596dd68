/*
 * Wraps part of the SDK for a demo client: date-filtered stream listings and phone-based user
 * sign-in and profile updates. Every call resolves its dependency (GrpcService, AuthRepo or
 * Session) from MelsaTor.koin when it runs, so that container must be set up before any member is
 * used. Streams come from one unary DemoList gRPC call and are flattened into Stream values. Auth
 * calls forward to AuthRepo and turn the SDK user model into the flat User through toDemo.
 */
package io.melsator.sdk

import android.graphics.Bitmap

import com.melsator.sports.common.Sort
import com.melsator.sports.events.DemoListRequest
import com.melsator.sports.events.EventsGrpc

import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.session.Session
import io.melsator.common.utils.DateUtil
import io.melsator.sdk.model.sports.toDomain
import io.melsator.sdk.repository.auth.AuthRepo

import java.util.Date
import java.util.TimeZone

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

object MelsaTorDemo {


    /**
     * Flattened view of one event. time is an already formatted short date string, and schedule is
     * null when the event has no programs.
     */
    data class Stream(
        val eventId: Long,
        val leagueId: String,
        val title: String?,
        val subtitle: String?,
        val description: String?,
        val stream: String,
        val logoUrl: String?,
        val smallLogoUrl: String?,
        val previewUrl: String?,
        val horizontalPreviewUrl: String?,
        val time: String,
        val live: Boolean,
        val schedule: List<Program>?,
        val slateUrl: String?
    ) {
        data class Program(
            val id: String?,
            val title: String,
            val startAt: Date,
            val endAt: Date
        )
    }


    suspend fun getDemoStreams(date: String): List<Stream> {
        // Filters by the caller's date string and sorts on "scheduled" ascending, so the result
        // keeps the server's order.
        val request = DemoListRequest.getDefaultInstance().toBuilder()
            .setFilter(DemoListRequest.Filter.newBuilder().setDate(date).build())
            .setSort(Sort.newBuilder().setField("scheduled").setOrder("ASC").build())
            .build()
        // Events whose custom stream field is blank are dropped, so every returned Stream has a
        // non-blank stream.
        return MelsaTor.koin.get<GrpcService>().managedChannel
            .unaryRpc(
                EventsGrpc.getDemoListMethod(),
                request
            ).dataList
            .filter { !it.attributes.common.customFields.stream.isBlank() }
            .map { event ->
                val common = event.attributes.common
                // Title falls back from promotitle to name to "home vs away", e.g. "Lions vs
                // Bears" when both are null or empty. time parses scheduled as GMT, uses the
                // current time if parsing yields null, and becomes "" if formatting yields null.
                Stream(
                    common.id,
                    common.league,
                    if (!common.customFields.promotitle.isNullOrEmpty()) common.customFields.promotitle
                    else if (!common.customFields.name.isNullOrEmpty()) common.customFields.name
                    else "${common.home.name} vs ${common.away.name}",
                    common.customFields.subtitle,
                    common.customFields.description,
                    common.customFields.stream,
                    common.customFields.logo,
                    common.customFields.smallLogo,
                    common.customFields.preview,
                    common.customFields.horizontalPreview,
                    DateUtil.toShort(
                        DateUtil.fromString(common.scheduled, TimeZone.getTimeZone("GMT")) ?: Date()
                    ) ?: "",
                    common.status.toDomain().isLive,
                    if(common.scheduleList.isNotEmpty()) common.scheduleList.mapNotNull { program ->
                        val startDate = DateUtil.fromString(program.startTime)
                        // These parses get no time zone, unlike scheduled above, which is parsed
                        // as GMT.
                        val endDate = DateUtil.fromString(program.endTime)
                        // A program with an unparsable start or end is skipped rather than failing
                        // the whole list, so schedule can be an empty list even when the server
                        // sent programs.
                        if(startDate != null && endDate  != null){
                            Stream.Program(
                                program.id,
                                program.title,
                                startDate,
                                endDate
                            )
                        } else {
                            null
                        }
                    } else null,
                    common.customFields.slate
                )
            }
    }

    /**
     * Returns AuthRepo's result unchanged.
     */
    suspend fun sendCode(phoneNumber: String): Boolean {
        return MelsaTor.koin.get<AuthRepo>().sendCode(phoneNumber)
    }
    /**
     * The getter runs on every access. If resolving Session or reading its flow throws, callers
     * get an empty flow that completes without emitting. A null user stays null after mapping.
     */
    val userChangeListener: Flow<User?>
        get() = try {
            MelsaTor.koin.get<Session>().userChangeListener.map { it?.toDemo() }
        } catch (throwable: Throwable) {
            emptyFlow()
        }

    suspend fun phoneAuth(phoneNumber: String, code: String): Pair<User, String?> {
        // The second element of the pair is returned unchanged, and the false flag is passed
        // through as is.
        val pair = MelsaTor.koin.get<AuthRepo>().authorizationPhone(phoneNumber, code, false)
        return pair.first.toDemo() to pair.second
    }

    suspend fun updateUserName(name: String): User {
        return MelsaTor.koin.get<AuthRepo>().updateUserName(name).toDemo()
    }

    suspend fun updatePublicUserName(name: String): User {
        return MelsaTor.koin.get<AuthRepo>().updatePublicUserName(name).toDemo()
    }

    /**
     * A null image is forwarded to AuthRepo as is.
     */
    suspend fun updateUserImage(image: Bitmap?): User {
        return MelsaTor.koin.get<AuthRepo>().updateUserImage(image).toDemo()
    }


    data class User(
        val id: String,
        val name: String? = null,
        val publicName: String? = null,
        val avatar: String? = null,
        val isAnonymous: Boolean = false
    )

    /**
     * Copies the five fields one-to-one, so any further fields on the SDK user are not carried
     * over.
     */
    internal fun io.melsator.sdk.model.auth.User.toDemo(): User {
        return User(
            id = id,
            name = name,
            publicName = publicName,
            avatar = avatar,
            isAnonymous = isAnonymous
        )
    }
}
