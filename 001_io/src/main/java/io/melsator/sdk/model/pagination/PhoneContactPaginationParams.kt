/*
 * Holds a mutable query string as pagination parameters, typed to itself.
 */
package io.melsator.sdk.model.pagination

import io.melsator.common.recyclerview.GenericPaginationParams

internal data class PhoneContactPaginationParams(var query: String) :
    GenericPaginationParams<PhoneContactPaginationParams>()
