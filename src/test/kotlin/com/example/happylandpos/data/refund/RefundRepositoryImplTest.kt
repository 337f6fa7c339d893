/*
 * Builds CreateRefundUseCase over a TestShop database with real PIN, lockout, hashing, audit and
 * clock parts, sells two units of one item, and refunds against that sale. The use case refuses a
 * quantity beyond what is left, and the repository also refuses one on its own by returning null.
 * A refused repository call leaves the refunded count and the refund serial counter as they were.
 * Once the last unit is returned, the sale turns REFUNDED and any further refund is refused.
 */
package com.example.happylandpos.data.refund

import android.app.Application
import com.example.happylandpos.core.security.BcryptPasswordHasher
import com.example.happylandpos.data.auth.AuditLogger
import com.example.happylandpos.data.auth.LoginGuardRepositoryImpl
import com.example.happylandpos.data.auth.PinRepositoryImpl
import com.example.happylandpos.data.local.DeviceIdProvider
import com.example.happylandpos.data.sales.TestShop
import com.example.happylandpos.data.sync.ClockMonitor
import com.example.happylandpos.domain.auth.LockoutPolicy
import com.example.happylandpos.domain.model.SaleStatus
import com.example.happylandpos.domain.refund.PricedRefundLine
import com.example.happylandpos.domain.refund.RefundLineRequest
import com.example.happylandpos.domain.refund.RefundReason
import com.example.happylandpos.domain.refund.RefundRequest
import com.example.happylandpos.domain.repository.AuthRepository
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase
import com.example.happylandpos.domain.usecase.refund.CreateRefundResult
import com.example.happylandpos.domain.usecase.refund.CreateRefundUseCase
import com.example.happylandpos.domain.usecase.refund.RefundError
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** No refund goes beyond what was sold: CreateRefundUseCase, RefundRepositoryImpl and the database triggers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class RefundRepositoryImplTest {
    private val shop = TestShop()
    private val db = shop.db
    /**
     * The repository sits on the shop's database DAOs and the shop's invoice numbering, so refund
     * serials come from the same counters as the sale's.
     */
    private val refunds = RefundRepositoryImpl(
        db, db.saleDao(), db.refundDao(), db.tenantDao(), db.branchDao(), db.settingsDao(), shop.invoiceNumbers(),
    )

    /** A same-day cash refund under the cashier limit needs no approver, so none is looked up. */
    private val noApprover = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthRepository::class.java)) { _, m, _ ->
        throw AssertionError("unexpected ${m.name}")
    } as AuthRepository

    /**
     * The use case shares the shop's session, clock and license, so it refunds as the shop's
     * signed-in user on the shop's business day.
     */
    private val createRefund = CreateRefundUseCase(
        shop.sessions, refunds, noApprover, PinRepositoryImpl(db.userPinDao()), LoginGuardRepositoryImpl(db.loginGuardDao()),
        LockoutPolicy(), BcryptPasswordHasher(), AuditLogger(db.auditLogDao(), DeviceIdProvider(db.settingsDao()), Json, shop.clock),
        ComputeBusinessDateUseCase(), shop.clock, ClockMonitor(db.settingsDao()), Dispatchers.Default, shop.license,
    )

    @After
    fun close() = db.close()

    @Test
    fun aRefundCannotExceedWhatWasSold() = runBlocking {
        // Sells two units of item i1 and returns the new sale's id.
        val saleId = shop.sell("i1" to 2)
        // The sale has one line, and its saleItemId is what each refund line points at.
        val line = refunds.getSale("t1", "b1", saleId)!!.lines.single().saleItemId
        suspend fun refund(qty: Int) =
            createRefund(RefundRequest(saleId, listOf(RefundLineRequest(line, qty)), RefundReason.CUSTOMER_REQUEST, ""))

        // Only the class is compared, because Saved carries generated ids and numbers.
        assertEquals(CreateRefundResult.Saved::class, refund(1)::class)
        // One unit is left, so two are refused before the store is asked.
        assertEquals(CreateRefundResult.Invalid(RefundError.QTY_INVALID), refund(2))
        // The store refuses it by itself too, and keeps nothing of it.
        assertNull(
            refunds.create(
                "t1", "b1", saleId, "u1", "Rahim", null, null, "OTHER: test", listOf(PricedRefundLine(line, 2, 5_000)),
                shop.now, "2025-03-10",
            ),
        )
        // The repository's refused call left the refunded count at the first refund's one unit.
        assertEquals(1, refunds.getSale("t1", "b1", saleId)!!.lines.single().refundedQty)

        // This is the second unit, so the whole sale has now been returned.
        val last = refund(1) as CreateRefundResult.Saved
        // The refused refund gave its serial back with the rest of its transaction.
        assertEquals("R0002", last.refund.refundNo.substringAfterLast('-'))
        // With 2 of 2 units refunded, the sale's status becomes REFUNDED.
        assertEquals(SaleStatus.REFUNDED, refunds.getSale("t1", "b1", saleId)!!.status)
        // No units are left, so even one more unit is refused.
        assertEquals(CreateRefundResult.Invalid(RefundError.QTY_INVALID), refund(1))
    }
}
