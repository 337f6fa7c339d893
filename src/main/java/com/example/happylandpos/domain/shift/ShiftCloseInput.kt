/*
 * Turns the raw text of the shift-close counting form into numbers: the count per denomination,
 * the retained cash and the expense. parseCount is shared by form, liveTotals and rowAmount, so
 * all three agree on which counts are valid. Money fields go through the injected
 * ParseMoneyUseCase. A leading minus becomes -1L and unparseable money becomes null.
 */
package com.example.happylandpos.domain.shift

import com.example.happylandpos.domain.usecase.MoneyParse
import com.example.happylandpos.domain.usecase.ParseMoneyUseCase

/**
 * শিফট-বন্ধের ইনপুট পার্স/হিসাব করার pure লজিক।
 * টাকার পরিমাণ [ParseMoneyUseCase] দিয়ে পার্স হয়; এখানে ডেনোমিনেশন-কাউন্ট ও তার গুণফল নিয়ে কাজ।
 *
 * গণনার ঘরে বাংলা অঙ্কও গ্রহণযোগ্য — [normalize] সেগুলো ASCII অঙ্কে বদলে নেয়।
 */
object ShiftCloseInput {

    /** কাউন্টে সর্বোচ্চ অঙ্ক; এর মধ্যে থাকলে Int-overflow হয় না। */
    private const val MAX_DIGITS = 7

    /** বাংলা অঙ্ক (০–৯) → ASCII অঙ্ক; বাকি অক্ষর অপরিবর্তিত। */
    private fun normalize(s: String): String = buildString {
        for (c in s) {
            // Bengali digits map by offset, e.g. 0x09E9 minus 0x09E6 is 3, which gives '3'.
            append(if (c.code in 0x09E6..0x09EF) (c.code - 0x09E6 + '0'.code).toChar() else c)
        }
    }

    /** ডেনোমিনেশন-কাউন্ট পার্স করো — ASCII বা বাংলা অঙ্ক; `null` = অবৈধ।
     *  ফাঁকা = 0। সামনে '-' থাকলে ঋণাত্মক কাউন্ট ফেরত আসে। */
    fun parseCount(text: String): Int? {
        var t = normalize(text.trim())
        if (t.isEmpty()) return 0
        val neg = t.startsWith("-")
        if (neg) t = t.drop(1)
        // Non-empty + ≤ MAX_DIGITS ascii-digit ⇒ fits in Int
        if (t.isEmpty() || t.length > MAX_DIGITS || !t.all { it in '0'..'9' }) return null
        val n = t.toInt()
        // Negating only nonzero values keeps "-0" as plain 0, and "-১২" gives -12. A lone "-" is
        // empty after the drop and was already rejected.
        return if (neg && n != 0) -n else n
    }

    /**
     * গণনা-ফর্মের কাঁচা ইনপুট → [ShiftCloseForm]।
     */
    fun form(
        retainedText: String,
        countTexts: Map<Long, String>,
        parseMoney: ParseMoneyUseCase,
        expenseText: String = "",
        expenseNote: String = "",
    ): ShiftCloseForm = ShiftCloseForm(
        // ঋণাত্মক টাইপ করলে -1L
        retainedPoisha = when {
            // A leading minus short-circuits to -1L before parsing, which keeps a negative
            // retained amount distinct from an unparseable one (null).
            retainedText.trim().startsWith("-") -> -1L
            else -> when (val p = parseMoney(retainedText.trim())) {
                is MoneyParse.Valid -> p.poisha
                MoneyParse.Empty, MoneyParse.Invalid -> null
            }
        },
        counts = Denominations.ALL.associateWith { denom ->
            parseCount(countTexts[denom] ?: "")
        },
        expensePoisha = expense(expenseText, parseMoney),
        expenseNote = expenseNote,
    )

    /**
     * বর্তমানে টাইপ করা কাউন্ট থেকে লাইভ মোট (মোট কাউন্ট, মোট পয়সা); শুধু ধনাত্মক কাউন্ট গোনা হয়।
     */
    fun liveTotals(countTexts: Map<Long, String>): Pair<Int, Long> {
        var totalCount = 0
        var totalPoisha = 0L
        for (denom in Denominations.ALL) {
            val c = parseCount(countTexts[denom] ?: "") ?: 0
            // Invalid counts fall back to 0 and negatives are skipped, e.g. counts 3 and -2 on two
            // rows add only the 3.
            if (c > 0) {
                totalCount += c
                totalPoisha += denom * c
            }
        }
        return totalCount to totalPoisha
    }

    /** এক সারির পরিমাণ: ডেনোমিনেশন × কাউন্ট (অবৈধ বা অধনাত্মক কাউন্ট হলে 0)। */
    fun rowAmount(denomination: Long, countText: String): Long =
        denomination * (parseCount(countText)?.takeIf { it > 0 } ?: 0)

    /** খরচের ঘর পার্স করো: ফাঁকা = 0, ঋণাত্মক = -1L, অবৈধ = null। */
    fun expense(text: String, parseMoney: ParseMoneyUseCase): Long? {
        val t = text.trim()
        if (t.isEmpty()) return 0L
        // This checks the minus before parsing, the same way as the retained amount.
        if (t.startsWith("-")) return -1L
        return when (val p = parseMoney(t)) {
            is MoneyParse.Valid -> p.poisha
            MoneyParse.Empty -> 0L
            MoneyParse.Invalid -> null
        }
    }
}
