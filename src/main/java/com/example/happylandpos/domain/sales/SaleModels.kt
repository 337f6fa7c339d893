/*
 * The value types of the sale path: the catalogue item a cashier picks, the priced cart line and
 * its totals, the request a sales screen submits, the draft the repository stores, and the saved
 * sale it answers with. SaleError names every reason a checkout or a sale can be refused. All
 * money is Long poisha.
 */
package com.example.happylandpos.domain.sales

import com.example.happylandpos.domain.model.PaymentMethod

/** An active catalogue item as the sales screen offers it. */
data class SellableItem(
    val id: String,
    val name: String,
    /** Unit price in poisha. */
    val price: Long,
    /** Tile colour "#RRGGBB" and picture version, as the catalogue stores them. */
    val color: String? = null,
    val imageVer: Long? = null,
)

/** One cart line: an item and how many of it are sold. */
data class PricedLine(
    val item: SellableItem,
    val qty: Int,
)

/** Cart money: the sum of the lines, the discount taken off it, and what is due. */
data class CartTotals(
    val subtotal: Long,
    val discount: Long,
    val total: Long,
)

/** Why a checkout cannot go ahead or a sale was refused. */
enum class SaleError {
    INVALID_DISCOUNT,
    DISCOUNT_NOT_ALLOWED,
    INVALID_GUEST,
    INSUFFICIENT_PAYMENT,
    INVALID_SPLIT,
    UNSUPPORTED_PAYMENT,
    /** No active session, or the role may not sell. */
    NOT_ALLOWED,
    EMPTY_CART,
    /** A quantity outside 1..[com.example.happylandpos.domain.usecase.sales.CompleteSaleUseCase.MAX_QTY]. */
    INVALID_QTY,
    /** An item was removed, deactivated or is not sellable by this user. */
    ITEM_UNAVAILABLE,
    FREE_NOT_ALLOWED,
    FREE_LIMIT_REACHED,
    /** The device clock was turned back, so sales are blocked until it matches the server. */
    CLOCK_LIMITED,
    /** The license locks the sale path. */
    LICENSE_LOCKED,
}

/** The guest of a free ticket. Name and phone are both optional, but one must be given. */
data class FreeGuest(
    val name: String?,
    val phone: String?,
    val reason: String? = null,
    val note: String? = null,
)

/** Whether a user may give free tickets, and how many a business day (0 = unlimited). */
data class FreePermission(
    val canGive: Boolean,
    val dailyLimit: Int,
)

/** One part of a split payment; [reference] is the mobile-banking transaction id, if any. */
data class SplitPart(
    val method: PaymentMethod,
    val amount: Long,
    val reference: String? = null,
)

/** An accepted split: the sum of the parts and the cash change it leaves. */
data class SplitResult(
    val paid: Long,
    val change: Long,
)

/**
 * What a sales screen submits. Prices are not part of it: the sale is priced again from the
 * active catalogue. [paid] is read only for CASH, [split] only for SPLIT and [free] only for FREE.
 */
data class SaleRequest(
    /** Item id → quantity, in cart order. */
    val quantities: Map<String, Int>,
    val discount: Long,
    val method: PaymentMethod,
    val paid: Long,
    val reference: String? = null,
    val split: List<SplitPart> = emptyList(),
    val free: FreeGuest? = null,
)

/** A checked sale, ready for [com.example.happylandpos.domain.repository.SaleRepository.save]. */
data class SaleDraft(
    val tenantId: String,
    val branchId: String,
    val userId: String,
    val userName: String,
    val lines: List<PricedLine>,
    val totals: CartTotals,
    val paid: Long,
    val method: PaymentMethod,
    val reference: String?,
    val split: List<SplitPart>,
    val free: FreeGuest?,
    /** The undiscounted value given away by a FREE sale; null for every other method. */
    val freeValue: Long?,
    val createdAtUtc: Long,
    /** ISO local date (yyyy-MM-dd) of the sale in the business zone. */
    val businessDate: String,
)

/** The stored sale, as the repository reports it back. */
data class SavedSale(
    val saleId: String,
)

/** A sale not printed yet, listed so the cashier can print it. */
data class UnprintedSale(
    val id: String,
    val invoiceNo: String,
    val createdAtUtc: Long,
    val total: Long,
)
