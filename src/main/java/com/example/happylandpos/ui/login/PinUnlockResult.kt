/*
 * Delegates PIN unlock to unlockWithPin, passing the entered PIN through.
 */
package com.example.happylandpos.ui.login

import com.example.happylandpos.domain.usecase.auth.UnlockResult

internal suspend fun LockViewModel.pinUnlockResult(pin: String): UnlockResult = unlockWithPin(pin)
