package com.example.happylandpos.ui.shift

import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.auth.SessionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Collapse the [SessionState] stream to just the active [Session] (or null). */
internal fun Flow<SessionState>.activeSession(): Flow<Session?> =
    map { (it as? SessionState.Active)?.session }
