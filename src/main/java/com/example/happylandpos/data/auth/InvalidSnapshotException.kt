/*
 * Thrown when a snapshot or sync delta from the server holds rows that can't be stored.
 */
package com.example.happylandpos.data.auth

/** A server snapshot that can't be applied; [message] says why. */
class InvalidSnapshotException(message: String) : Exception(message)
