/*
 * Tracks a single sign-in session as it moves between logged out, active and locked, and publishes
 * the state, the reason the last session ended and whether to offer keeping the session as
 * StateFlows. start and restore both go through begin, which resets the activity time, the pending
 * absence and the end reason. touch refreshes the idle timer only while the session is active;
 * lock and lockIfIdle move an active session to locked, and unlock moves it back. Absence tracking
 * pairs left or closed with a later wasAwayTooLong call, which uses up the recorded absence and
 * resets any grace raised by leavingForResult.
 */
package com.example.happylandpos.domain.auth

import java.time.Clock
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class SessionManager @Inject constructor(
    private val clock: Clock,
) {
    private val _state = MutableStateFlow<SessionState>(SessionState.LoggedOut)
    val state: StateFlow<SessionState> = _state.asStateFlow()

    /** Why the session most recently ended. Null until a session has ended,
     *  and cleared again whenever a new one begins. */
    private val _endedBecause = MutableStateFlow<LogoutReason?>(null)
    val endedBecause: StateFlow<LogoutReason?> = _endedBecause.asStateFlow()

    /** Whether leaving the app right now should offer to keep the session alive. */
    private val _offerLock = MutableStateFlow(false)
    val offerLock: StateFlow<Boolean> = _offerLock.asStateFlow()

    /** `clock.millis()` at the last interaction. */
    @Volatile
    private var lastActivityMs = clock.millis()

    /** How long the app may stay away after [left] before [wasAwayTooLong] says so.
     *  Normally [LEAVE_GRACE_MS]; [leavingForResult] raises it for one absence. */
    @Volatile
    private var graceMs = LEAVE_GRACE_MS

    /** Begin a session from a successful login. Every login starts unlocked and
     *  arms the "stay signed in?" offer. */
    fun start(session: Session) {
        _offerLock.value = true
        begin(SessionState.Active(session))
    }

    /** Restore a saved session, locked or active, without arming the offer. */
    fun restore(session: Session, locked: Boolean) {
        _offerLock.value = false
        begin(
            if (locked) SessionState.Locked(session) else SessionState.Active(session),
        )
    }

    private fun begin(state: SessionState) {
        lastActivityMs = clock.millis()
        // Clearing the pending absence makes a wasAwayTooLong call right after login report false
        // instead of acting on an absence from an earlier session.
        leftAtMs = null
        _endedBecause.value = null
        _state.value = state
    }

    /** The keep-signed-in offer has been answered. */
    fun closeLockOffer() {
        _offerLock.value = false
    }

    /** The app is about to open another one for a result; allow a longer absence. */
    fun leavingForResult() {
        // Five minutes. Only the next wasAwayTooLong call uses this value, because that call
        // restores LEAVE_GRACE_MS.
        graceMs = 300_000L
    }

    /** When the app was put away, [CLOSED] if it was closed, or null. */
    @Volatile
    private var leftAtMs: Long? = null

    fun left() {
        leftAtMs = clock.millis()
    }

    /** The app was closed; the next [wasAwayTooLong] reports true. */
    fun closed() {
        leftAtMs = CLOSED
    }

    /** Whether the last absence lasted [graceMs] or longer, or the app was closed.
     *  False with no absence pending. Consumes the absence and resets the grace. */
    fun wasAwayTooLong(): Boolean {
        // Both fields are read before they are reset, so each absence is judged once; a second
        // call returns false until left or closed runs again.
        val left = leftAtMs
        val grace = graceMs
        leftAtMs = null
        graceMs = LEAVE_GRACE_MS
        // Elapsed time counts as short only inside 0 until grace. With grace 30000 and left at
        // 1000, returning at 25000 gives 24000 and false, while returning at 31000 gives 30000 and
        // true. A negative elapsed time also gives true.
        return when {
            left == null -> false
            // A closed app always counts as too long away.
            left == CLOSED -> true
            else -> clock.millis() - left !in 0..<grace
        }
    }

    /**
     * Only an active session can be idle. With the last activity at 0, a clock reading of 300000
     * reaches IDLE_TIMEOUT_MS and reports idle.
     */
    fun isIdle(): Boolean =
        _state.value is SessionState.Active &&
            clock.millis() - lastActivityMs >= IDLE_TIMEOUT_MS

    /** Lock and return the session to keep as selected, or null if there was
     *  nothing to lock. */
    fun lock(): Session? {
        // A locked or logged-out session returns null and is left unchanged, so a second lock call
        // does nothing.
        val active = _state.value as? SessionState.Active ?: return null
        _state.value = SessionState.Locked(active.session)
        return active.session
    }

    /** Record an interaction, keeping an active session alive. */
    fun touch() {
        // Touches while locked or logged out are ignored, so input on a lock screen does not
        // refresh the idle timer; unlock resets it instead.
        if (_state.value is SessionState.Active) {
            lastActivityMs = clock.millis()
        }
    }

    /**
     * If past the idle timeout, lock and return the session; else null.
     */
    fun lockIfIdle(): Session? {
        return if (isIdle()) lock() else null
    }

    /** Restore to Active and return the session to keep as selected. */
    fun unlock(): Session? {
        val locked = _state.value as? SessionState.Locked ?: return null
        // Refreshing the activity time before going active stops an immediate lockIfIdle from
        // locking again on the stale timestamp.
        lastActivityMs = clock.millis()
        _state.value = SessionState.Active(locked.session)
        return locked.session
    }

    /** End the session. [reason] defaults to a manual sign-out. */
    fun end(reason: LogoutReason = LogoutReason.MANUAL) {
        // leftAtMs and lastActivityMs are left as they are here; begin resets them at the next
        // start or restore.
        _offerLock.value = false
        _endedBecause.value = reason
        _state.value = SessionState.LoggedOut
    }

    fun currentSession(): Session? =
        when (val s = _state.value) {
            is SessionState.Active -> s.session
            is SessionState.Locked -> s.session
            SessionState.LoggedOut -> null
        }

    companion object {
        const val IDLE_TIMEOUT_MS: Long = 5 * 60 * 1000L

        /** Default grace for an absence from the app. */
        const val LEAVE_GRACE_MS: Long = 30_000L

        /**
         * Marks a closed app in leftAtMs. wasAwayTooLong checks for it before it computes any
         * elapsed time.
         */
        private const val CLOSED = Long.MIN_VALUE
    }
}
