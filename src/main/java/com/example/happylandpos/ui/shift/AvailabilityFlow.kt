package com.example.happylandpos.ui.shift

import com.example.happylandpos.domain.usecase.shift.CashHandoverUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Read the availability check as a flow (one emission) to chain over. */
internal fun availabilityFlow(handOver: CashHandoverUseCase): Flow<Boolean> =
    flow { emit(handOver.available()) }
