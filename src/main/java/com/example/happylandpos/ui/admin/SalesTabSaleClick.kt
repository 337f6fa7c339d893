/*
 * Wraps one sale and one target delegate. Each invoke passes both to updateSaleTarget and returns
 * nothing.
 */
package com.example.happylandpos.ui.admin

import androidx.compose.runtime.p

import com.example.happylandpos.domain.admin.AdminSale

/** Stores the clicked sale as the re-print target. */
internal class SalesTabSaleClick(
    private val sale: AdminSale,
    private val targetDelegate: p<AdminSale?>,
) : () -> Unit {
    override fun invoke() {
        updateSaleTarget(targetDelegate, sale)
    }
}
