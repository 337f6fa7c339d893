/*
 * Maps each refund reason to the Android string resource that labels it on screen.
 */
package com.example.happylandpos.ui.refund

import androidx.annotation.StringRes
import com.example.happylandpos.R
import com.example.happylandpos.domain.refund.RefundReason

/**
 * The when has no else branch, so a new RefundReason value won't compile until it is given a
 * string here.
 */
@StringRes
fun reasonRes(reason: RefundReason): Int = when (reason) {
    RefundReason.CUSTOMER_REQUEST -> R.string.refund_reason_customer
    RefundReason.WRONG_ITEM       -> R.string.refund_reason_wrong_item
    RefundReason.PRICE_ERROR      -> R.string.refund_reason_price
    RefundReason.SERVICE_PROBLEM  -> R.string.refund_reason_service
    RefundReason.DUPLICATE_SALE   -> R.string.refund_reason_duplicate
    RefundReason.OTHER            -> R.string.refund_reason_other
}
