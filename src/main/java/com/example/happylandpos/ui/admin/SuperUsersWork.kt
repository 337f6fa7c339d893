/*
 * A view-model extension wraps suspending work so that the busy flag in the state is cleared
 * afterwards, while exceptions still propagate.
 */
package com.example.happylandpos.ui.admin

import kotlinx.coroutines.flow.update

/** Runs the block and clears the busy flag however it ends. */
internal suspend fun SuperUsersViewModel.runWork(block: suspend () -> Unit) {
    try {
        block()
    } finally {
        _state.update { it.copy(busy = false) }
    }
}
