package io.melsator.sdk.model.invites

/**
 * Anything shown in a contacts list: a contact row or a category header.
 */
interface AnyListItem
