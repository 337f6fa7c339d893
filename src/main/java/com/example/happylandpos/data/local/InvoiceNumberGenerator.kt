/*
 * Builds the next document number. The device id becomes a device code, the counter DAO supplies a
 * serial, and the formatter joins these with the tenant and branch codes, date and kind.
 */
package com.example.happylandpos.data.local

import com.example.happylandpos.data.local.dao.InvoiceCounterDao
import com.example.happylandpos.domain.invoice.DeviceCode
import com.example.happylandpos.domain.invoice.InvoiceNumberFormatter
import com.example.happylandpos.domain.model.DocumentKind
import java.time.LocalDate
import javax.inject.Inject

class InvoiceNumberGenerator @Inject constructor(
    private val counterDao: InvoiceCounterDao,
    private val deviceIdProvider: DeviceIdProvider,
    private val formatter: InvoiceNumberFormatter
) {
    suspend fun next(
        tenantId: String,
        tenantCode: String,
        branchId: String,
        branchCode: String,
        businessDate: LocalDate,
        kind: DocumentKind = DocumentKind.SALE
    ): String {
        val dc = DeviceCode.from(deviceIdProvider.getOrCreate())
        // The counter is keyed by tenant, branch, device code, kind name and businessDate, which is
        // the date in ISO yyyy-MM-dd form from LocalDate.toString.
        val serial = counterDao.nextSerial(
            tenantId = tenantId,
            branchId = branchId,
            businessDate = businessDate.toString(),
            deviceCode = dc,
            kind = kind.name
        )
        return formatter.format(tenantCode, branchCode, businessDate, dc, serial, kind)
    }
}
