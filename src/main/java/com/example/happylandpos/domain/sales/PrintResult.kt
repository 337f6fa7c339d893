/*
 * The outcome of sending one job to a printer, and the reasons a job can fail.
 */
package com.example.happylandpos.domain.sales

/** Result of one print or probe. */
sealed interface PrintResult {
    data object Success : PrintResult
    data class Failure(val reason: PrintFailure) : PrintResult
}

/** Why a print failed. */
enum class PrintFailure {
    NOT_CONFIGURED,
    PAPER_OUT,
    OVERHEAT,
    ERROR,
    DISCONNECTED,
    PERMISSION_DENIED,
}
