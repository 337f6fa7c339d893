/*
 * The cashier's "my sales" from Room. The user's history window comes from UserDao: a day outside
 * it, or any day of an inactive user, is OutOfRange; otherwise the day's sale lines are folded
 * into sales by MySalesMapper. Totals come from one aggregate row that the query gives only to
 * users who may see totals, within the same window.
 */
package com.example.happylandpos.data.mysales

import com.example.happylandpos.data.local.dao.MySalesDao
import com.example.happylandpos.data.local.dao.UserDao
import com.example.happylandpos.domain.mysales.MySalesMapper
import com.example.happylandpos.domain.mysales.MySalesPage
import com.example.happylandpos.domain.mysales.SaleRowData
import com.example.happylandpos.domain.mysales.TotalsState
import com.example.happylandpos.domain.repository.MySalesRepository
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/** Room-backed [MySalesRepository]. */
class MySalesRepositoryImpl @Inject constructor(
    private val dao: MySalesDao,
    private val users: UserDao,
) : MySalesRepository {

    /**
     * Follows the user's allowed days: [date] after [today] or more than the allowed days before it
     * gives OutOfRange, as the SQL window does.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun observeMySales(
        tenantId: String,
        branchId: String,
        userId: String,
        date: LocalDate,
        today: LocalDate,
    ): Flow<MySalesPage> = users.observeHistoryDays(tenantId, userId).flatMapLatest { days ->
        if (days == null || date.isAfter(today) || date.isBefore(today.minusDays(days.toLong()))) {
            flowOf(MySalesPage.OutOfRange(days ?: 0))
        } else {
            dao.observeRows(tenantId, userId, branchId, date.toString(), today.toString()).map { rows ->
                val sales = MySalesMapper.group(
                    rows.map { SaleRowData(it.saleId, it.invoiceNo, it.createdAtUtc, it.status, it.itemName, it.qty) },
                )
                MySalesPage.Available(sales, days)
            }
        }
    }

    override fun observeTotals(
        tenantId: String,
        branchId: String,
        userId: String,
        date: LocalDate,
        today: LocalDate,
    ): Flow<TotalsState> =
        ObserveTotalsFlow(dao.observeTotals(tenantId, userId, branchId, date.toString(), today.toString()))
}
