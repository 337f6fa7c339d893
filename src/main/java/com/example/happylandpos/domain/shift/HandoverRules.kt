/*
 * Validates a proposed cash handover and returns the first failing rule as a HandoverError, or
 * null when all rules pass. The checks run in a fixed order, so an invalid collector is reported
 * before any self-handover, amount or note problem.
 */
package com.example.happylandpos.domain.shift

/** ক্যাশ জমা দেওয়ার নিয়ম (pure, testable)। */
object HandoverRules {

    const val MAX_AMOUNT = 99_999_999_999L
    const val MAX_NOTE = 200

    /**
     * একটি জমা দেওয়ার প্রস্তাব যাচাই করো। null হলে কোনো ত্রুটি নেই।
     *
     * নিয়ম:
     * - গ্রাহীতা সক্রিয় ও টাকা সংগ্রহের অনুমতি আছে।
     * - ক্যাশিয়ার নিজেকেই জমা দিতে পারবে না।
     * - পরিমাণ ধনাত্মক এবং সীমার মধ্যে।
     * - নোট সীমার মধ্যে (null/ফাঁকা হলে ছেড়ে দাও)।
     *
     * @param cashierId বর্তমান ক্যাশিয়ারের user id (আত্ম-জমা এড়াতে)।
     * @param collector নির্বাচিত গ্রাহীতা, অথবা null — এক্ষেত্রে [HandoverError.COLLECTOR_INVALID]।
     * @param amount টাকার পরিমাণ (পয়সা)
     * @param note ঐচ্ছিক নোট
     */
    fun check(
        cashierId: String,
        collector: CollectorAuth?,
        amount: Long,
        note: String?,
    ): HandoverError? {
        if (collector == null || !collector.isActive || !collector.canCollect) {
            return HandoverError.COLLECTOR_INVALID
        }
        if (collector.id == cashierId) return HandoverError.SELF_HANDOVER
        // The amount is in poisha and must be within 1..MAX_AMOUNT inclusive, so 0 or any negative
        // value gives AMOUNT_INVALID.
        if (amount < 1 || amount > MAX_AMOUNT) return HandoverError.AMOUNT_INVALID
        // Note length is counted after trimming, and a null note counts as 0.
        if ((note?.trim()?.length ?: 0) > MAX_NOTE) return HandoverError.NOTE_TOO_LONG
        return null
    }
}
