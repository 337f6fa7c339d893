/*
 * Plan and payment through PlanViewModel, SubmitPaymentUseCase and BillingRepositoryImpl against
 * the stand-in server, which answers unpaid: the offers load, a bKash payment for the yearly
 * Business plan goes in with its transaction id normalized and stays PENDING in the history, and
 * the licence the next sync brings down still locks selling.
 */
package com.example.happylandpos.ui.billing

import android.app.Application
import com.example.happylandpos.R
import com.example.happylandpos.data.billing.AuthorizedCaller
import com.example.happylandpos.data.billing.BillingRepositoryImpl
import com.example.happylandpos.data.online.OnlineApi
import com.example.happylandpos.data.sales.TestShop
import com.example.happylandpos.di.NetworkModule
import com.example.happylandpos.domain.billing.BillingCycle
import com.example.happylandpos.domain.billing.PaymentState
import com.example.happylandpos.domain.license.SaleGate
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.domain.usecase.registration.SubmitPaymentUseCase
import com.example.happylandpos.idleMainUntil
import com.example.happylandpos.stubs.server.StandInServer
import com.example.happylandpos.ui.common.UiMessage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class PlanViewModelTest {
    private val shop = TestShop()
    private val server = StandInServer.start(clock = shop.clock)

    @After
    fun stop() {
        shop.db.close()
        server.stop()
        System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
    }

    @Test
    fun submittedPaymentStaysPendingAndTheLicenceLocked() {
        val engine = shop.joinServer(server, UserRole.TENANT_ADMIN)
        val json = NetworkModule.provideJson()
        val retrofit = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(), json)
        val billing = BillingRepositoryImpl(retrofit.create(OnlineApi::class.java), AuthorizedCaller(shop.sessions, engine, json))
        val vm = PlanViewModel(billing, SubmitPaymentUseCase(billing))

        val loaded = waitFor(vm) { !it.loading }
        assertEquals(listOf("STARTER", "BUSINESS", "ENTERPRISE"), loaded.plans.map { it.code })
        assertEquals(emptyList<Any>(), loaded.payments)

        val business = loaded.plans[1]
        vm.edit { copy(selected = business.id, cycle = BillingCycle.YEARLY, trx = " 8ab3-k9x2 1q ") }
        vm.submit()
        val after = waitFor(vm) { !it.busy && it.payments.isNotEmpty() }

        assertEquals(UiMessage(R.string.plan_submitted), after.message)
        assertEquals("", after.trx)
        val payment = after.payments.single()
        assertEquals(PaymentState.PENDING, payment.status)
        assertEquals("8AB3K9X21Q", payment.transactionId)
        assertEquals(business.yearlyPrice, payment.amount)
        // Nothing was paid, so the licence a sync pass brings down still locks selling.
        val gate = runBlocking {
            engine.syncAll()
            shop.license.saleGate("t1")
        }
        assertTrue("$gate", gate is SaleGate.Locked)
    }

    /** Lets the main looper run the view model's coroutines until [done] holds for its state. */
    private fun waitFor(vm: PlanViewModel, done: (PlanUiState) -> Boolean): PlanUiState {
        idleMainUntil { done(vm.state.value) }
        return vm.state.value
    }
}
