/*
 * Builds a fixed SaleSnapshot with two invented lines for previewing or test-printing a receipt.
 * Shop, branch, cashier, time, template and logo come from the caller, so nothing is read from
 * storage.
 */
package com.example.happylandpos.domain.receipt

import com.example.happylandpos.domain.model.PaymentMethod
import com.example.happylandpos.domain.sales.SaleLineSnapshot
import com.example.happylandpos.domain.sales.SaleSnapshot

/**
 * নমুনা সেলস স্ন্যাপশট — প্রিভিউ/নমুনা প্রিন্টের জন্য।
 *
 * এটা একটা **pure domain ফাংশন**: ইনপুট হিসেবে সবকিছু (shop/branch/template/logo) নেয়,
 * নেটওয়ার্ক/ডেটাবেস ছোয় না।
 */
object SampleReceipt {
    const val INVOICE_NO = "SAMPLE-0000-0001"

    fun build(
        tenantId: String,
        tenantName: String,
        branchName: String,
        address: String?,
        phone: String?,
        userName: String,
        nowUtc: Long,
        template: ReceiptTemplate,
        logoUrl: String?,
    ): SaleSnapshot {
        // Each line total is quantity times unit price: 2 × 5,000 = 10,000 and 1 × 12,000 =
        // 12,000, so the lines sum to 22,000.
        val lines = listOf(
            SaleLineSnapshot("s1", "টিকেট", 2, 5_000L, 10_000L),
            SaleLineSnapshot("s2", "রাইড", 1, 12_000L, 12_000L),
        )
        // The passed 20,000 equals the 22,000 line sum minus the passed 2,000.
        return SaleSnapshot(
            "sample", tenantId, INVOICE_NO,
            tenantName, branchName, address, phone, null, "sample",
            userName, nowUtc, lines,
            2_000L, 20_000L, 50_000L,
            PaymentMethod.CASH, null,
            0, template, logoUrl,
        )
    }
}
