/*
 * Delegates biometric unlock to unlockWithBiometric and returns its result unchanged.
 */
package com.example.happylandpos.ui.login

import com.example.happylandpos.domain.usecase.auth.UnlockResult

internal suspend fun LockViewModel.biometricUnlockResult(): UnlockResult = unlockWithBiometric()
