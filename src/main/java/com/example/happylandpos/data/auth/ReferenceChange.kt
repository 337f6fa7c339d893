/*
 * One audit-worthy difference between a stored reference row and the server's copy of it, as
 * ReferenceDiff finds it and ReferenceChangeAudit writes it.
 */
package com.example.happylandpos.data.auth

/** [action] on [entity] [entityId], from the [old] values to the [new] ones. */
data class ReferenceChange(
    val action: String,
    val entity: String,
    val entityId: String,
    val old: Map<String, String>,
    val new: Map<String, String>,
)
