/*
 * Turns the save-then-print sequence into one SellOutcome value that callers branch on, so they
 * never see the intermediate CompleteSaleResult.
 */
package com.example.happylandpos.domain.usecase.sales

import com.example.happylandpos.domain.sales.SaleRequest
import com.example.happylandpos.domain.sales.SavedSale
import javax.inject.Inject

/**
 * Complete a sale and then print its receipt. Composes [CompleteSaleUseCase] and
 * [PrintSaleUseCase]; the sale is saved before printing starts. A rejected cart
 * short-circuits with the same error [CompleteSaleUseCase] returns.
 */
class SellAndPrintUseCase @Inject constructor(
    private val completeSale: CompleteSaleUseCase,
    private val printSale: PrintSaleUseCase,
) {
    /**
     * The when is used as an expression without an else branch, so it must cover every
     * CompleteSaleResult case; a Rejected result returns without printSale ever being called.
     */
    suspend operator fun invoke(request: SaleRequest): SellOutcome =
        when (val result = completeSale(request)) {
            is CompleteSaleResult.Rejected -> SellOutcome.Rejected(result.error)
            is CompleteSaleResult.Saved -> {
                val sale: SavedSale = result.sale
                // Printing is keyed only by the saved saleId, not the original request. Its result
                // is stored beside the sale rather than replacing it, so a print outcome cannot
                // undo a sale that is already saved.
                SellOutcome.Sold(sale, printSale(result.sale.saleId))
            }
        }
}
