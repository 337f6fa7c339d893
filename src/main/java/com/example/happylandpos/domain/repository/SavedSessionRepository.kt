/*
 * Defines suspend-based storage for a single saved session, plus a do-nothing variant for callers
 * that need a repository without persistence.
 */
package com.example.happylandpos.domain.repository

import com.example.happylandpos.domain.auth.SavedSession

/**
 * Persists the latest authenticated session.
 */
interface SavedSessionRepository {
    suspend fun save(session: SavedSession)
    /**
     * Null means no session is currently stored.
     */
    suspend fun load(): SavedSession?
    suspend fun clear()

    /** No-op implementation: saves nothing and always loads null. */
    object None : SavedSessionRepository {
        override suspend fun save(session: SavedSession) = Unit
        override suspend fun clear() = Unit
        override suspend fun load(): SavedSession? = null
    }
}
