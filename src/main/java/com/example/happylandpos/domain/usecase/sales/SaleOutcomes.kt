/*
 * What the sale use cases answer: the result of saving a sale, of saving and printing it, and of
 * printing or reprinting a receipt.
 */
package com.example.happylandpos.domain.usecase.sales

import com.example.happylandpos.domain.sales.PrintFailure
import com.example.happylandpos.domain.sales.ReprintDenial
import com.example.happylandpos.domain.sales.SaleError
import com.example.happylandpos.domain.sales.SavedSale

/** Result of [CompleteSaleUseCase]. */
sealed interface CompleteSaleResult {
    data class Saved(val sale: SavedSale) : CompleteSaleResult
    data class Rejected(val error: SaleError) : CompleteSaleResult
}

/** Result of [SellAndPrintUseCase]: a saved sale with its print outcome, or the refusal. */
sealed interface SellOutcome {
    data class Sold(val sale: SavedSale, val print: PrintOutcome) : SellOutcome
    data class Rejected(val error: SaleError) : SellOutcome
}

/** Result of printing or reprinting a receipt. */
sealed interface PrintOutcome {
    data object Printed : PrintOutcome
    data class Failed(val reason: PrintFailure) : PrintOutcome
    /** No active session, or the sale belongs to someone else. */
    data object NotAllowed : PrintOutcome
    data object NotFound : PrintOutcome
    /** The original was printed already; further prints are reprints. */
    data object AlreadyPrinted : PrintOutcome
    /** The reprint note is missing, too short or too long for the reason. */
    data object ReasonRequired : PrintOutcome
    /** The reprint rules refused the copy. */
    data class Denied(val why: ReprintDenial) : PrintOutcome
}
