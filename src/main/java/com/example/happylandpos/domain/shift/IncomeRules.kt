/*
 * Holds the pure rules for extra income. canTake decides by role whether a user may take income.
 * check validates the entered values and returns the first IncomeError, or null. forPeriod turns a
 * business date into a month key for sources whose period is MONTHLY.
 */
package com.example.happylandpos.domain.shift

import com.example.happylandpos.domain.model.UserRole

/** অতিরিক্ত আয়ের নিয়ম — pure, testable। */
object IncomeRules {

    const val MAX_AMOUNT = 99_999_999_999L
    const val MAX_NOTE = 200
    const val MAX_REFERENCE = 60

    /** আয় নিতে পারে কি না (CASHIER শুধু অনুমতি থাকলে, অন্যরা সবসময়)। */
    fun canTake(role: UserRole, canTakeIncome: Boolean): Boolean = when (role) {
        // A cashier depends only on the granted flag, and every other role is allowed regardless
        // of it. The when has no else branch, so adding a role stops this from compiling until
        // that role is handled.
        UserRole.CASHIER -> canTakeIncome
        UserRole.BRANCH_MANAGER, UserRole.TENANT_ADMIN, UserRole.SUPER_ADMIN -> true
    }

    /**
     * একটি নতুন অতিরিক্ত আয় যাচাই করো। null হলে কোনো ত্রুটি নেই। এখানে শুধু ইনপুটের বৈধতা (pure)।
     *
     * @param source আয়ের উৎস (null → [IncomeError.SOURCE_REQUIRED])
     * @param amount টাকার পরিমাণ (পয়সা)
     * @param reference ঐচ্ছিক রেফারেন্স
     * @param note ঐচ্ছিক নোট
     */
    fun check(
        source: IncomeSource?,
        amount: Long,
        reference: String?,
        note: String?,
    ): IncomeError? {
        if (source == null) return IncomeError.SOURCE_REQUIRED
        if (amount < 1 || amount > MAX_AMOUNT) return IncomeError.AMOUNT_INVALID
        // Note and reference share one error: if either exceeds its trimmed limit (200 or 60), the
        // result is TEXT_TOO_LONG.
        if ((note?.trim()?.length ?: 0) > MAX_NOTE ||
            (reference?.trim()?.length ?: 0) > MAX_REFERENCE
        ) return IncomeError.TEXT_TOO_LONG
        return null
    }

    /** উৎসের period অনুযায়ী মাস বানাও: MONTHLY → 'YYYY-MM', নইলে null। */
    fun forPeriod(source: IncomeSource, businessDate: String): String? =
        if (source.period == "MONTHLY") businessDate.take(7) else null
}
