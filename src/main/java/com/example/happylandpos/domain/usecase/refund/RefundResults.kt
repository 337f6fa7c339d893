/*
 * What the refund use cases answer: the sale lookup, the preview of a selection, the result of
 * creating a refund with the reasons it can be refused, and the outcome of creating and printing
 * it in one go.
 */
package com.example.happylandpos.domain.usecase.refund

import com.example.happylandpos.domain.refund.ApprovalReason
import com.example.happylandpos.domain.refund.RefundPolicy
import com.example.happylandpos.domain.refund.RefundableSale
import com.example.happylandpos.domain.refund.SavedRefund
import com.example.happylandpos.domain.usecase.sales.PrintOutcome

/** Result of [FindSaleForRefundUseCase]. */
sealed interface FindSaleResult {
    /** No active session, a role that may not refund, or no branch. */
    data object NotAllowed : FindSaleResult

    /** The text holds no invoice code. */
    data object InvalidInput : FindSaleResult

    data object NotFound : FindSaleResult

    data class Found(val sale: RefundableSale, val policy: RefundPolicy) : FindSaleResult
}

/** Money a selection would refund and the approvals it would need. */
data class RefundPreview(
    val total: Long,
    val approvals: Set<ApprovalReason>,
)

/** Why a refund request is malformed. */
enum class RefundError {
    /** No line selected. */
    NOTHING_SELECTED,

    /** A line is unknown or its quantity is outside 1..remaining. */
    QTY_INVALID,

    /** The store refused the refund: a line would exceed what was sold. */
    OVER_REFUND,

    /** No reason picked. */
    REASON_REQUIRED,

    /** The note is too long, or too short for the reason OTHER. */
    NOTE_INVALID,
}

/** Result of [CreateRefundUseCase]. */
sealed interface CreateRefundResult {
    data class Saved(val refund: SavedRefund) : CreateRefundResult

    /** No active session or branch, a role that may not refund, a held clock or a locked license. */
    data object NotAllowed : CreateRefundResult

    data object NotFound : CreateRefundResult

    data class Invalid(val error: RefundError) : CreateRefundResult

    /** A manager must approve for [reasons]; no approver username and PIN were given. */
    data class ApprovalRequired(val reasons: Set<ApprovalReason>) : CreateRefundResult

    /** The approver's PIN was wrong; [attemptsLeft] before the approver is locked. */
    data class WrongPin(val attemptsLeft: Int?) : CreateRefundResult

    /** The approver is locked out after too many wrong PINs, until [untilUtc]. */
    data class ApprovalLocked(val untilUtc: Long) : CreateRefundResult
}

/** Result of [RefundAndPrintUseCase]. */
sealed interface RefundOutcome {
    data class Done(val refund: SavedRefund, val print: PrintOutcome) : RefundOutcome

    /** Creation did not save; [result] says why. */
    data class Rejected(val result: CreateRefundResult) : RefundOutcome
}
