/*
 * Converts users-API responses into the SDK's User model, fixing the generated Java class name as
 * UserKt.
 */
@file:JvmName("UserKt")

package io.melsator.sdk.model.auth

import com.melsator.users.AuthResponse
import com.melsator.users.BypassAuthResponse

internal fun com.melsator.users.User.toDomain() = User(
    id = this.id,
    username = this.attributes.username,
    name = this.attributes.name,
    publicName = this.attributes.publicName,
    avatar = this.attributes.avatar
)

/**
 * Result order is user, jwt, getstream, the same order as the bypass variant below.
 */
internal fun AuthResponse.toDomain() = Triple(this.data.toDomain(), this.meta.jwt, this.meta.getstream)

internal fun BypassAuthResponse.toDomain() = Triple(this.data.toDomain(), this.meta.jwt, this.meta.getstream)
