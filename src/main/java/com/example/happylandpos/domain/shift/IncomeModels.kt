/*
 * The values of taking other (non-sale) income during a shift: how it was paid, where it came
 * from, the recorded entry, the list of sources with its freshness, and the rule errors
 * IncomeRules reports. Amounts are in poisha.
 */
package com.example.happylandpos.domain.shift

/** How an other-income amount was paid; the names are stored in other_incomes.method. */
enum class IncomeMethod { CASH, BKASH, NAGAD }

/**
 * A source of other income set up by the tenant. [period] "MONTHLY" makes an entry count for a
 * month (see [IncomeRules.forPeriod]).
 */
data class IncomeSource(
    val id: String,
    val name: String,
    val kind: String,
    val period: String?,
)

/** The tenant's income sources; [fresh] is false when they come from the offline copy. */
data class IncomeSources(
    val sources: List<IncomeSource>,
    val fresh: Boolean,
)

/** One recorded other-income entry of a shift. */
data class OtherIncome(
    val sourceName: String,
    val amount: Long,
    val method: IncomeMethod,
    val createdAtUtc: Long,
)

/** First rule a new income entry breaks (see [IncomeRules]). */
enum class IncomeError {
    SOURCE_REQUIRED,
    AMOUNT_INVALID,
    TEXT_TOO_LONG,
}
