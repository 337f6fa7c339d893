/*
 * The website and back-office links through SiteLinksViewModel and SiteSettingsStore against the
 * stand-in server: the branding call's https site comes through while an address that is not
 * https is dropped, and with the server gone the stored links stay. Each view model is read once
 * its refresh has ended and it shows what the store holds.
 */
package com.example.happylandpos.ui.common

import android.app.Application
import com.example.happylandpos.data.local.openAppDatabase
import com.example.happylandpos.data.online.OnlineApi
import com.example.happylandpos.data.site.SiteSettingsStore
import com.example.happylandpos.di.NetworkModule
import com.example.happylandpos.domain.auth.LockoutPolicy
import com.example.happylandpos.domain.site.SiteSettings
import com.example.happylandpos.domain.site.SiteSettingsRepository
import com.example.happylandpos.idleMainUntil
import com.example.happylandpos.stubs.server.StandInServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class SiteLinksViewModelTest {
    private val server = StandInServer.start()
    private val db = openAppDatabase()

    @After
    fun stop() {
        db.close()
        server.stop()
        System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
    }

    /** The links a new view model shows once its refresh has run, whether it reached the server or not. */
    private fun shownLinks(store: SiteSettingsStore): SiteSettings {
        var refreshed = false
        val vm = SiteLinksViewModel(object : SiteSettingsRepository by store {
            override suspend fun refresh() = store.refresh().also { refreshed = true }
        })
        val collecting = CoroutineScope(Dispatchers.Main).launch { vm.settings.collect {} }
        idleMainUntil { refreshed && vm.settings.value == runBlocking { store.observe().first() } }
        collecting.cancel()
        return vm.settings.value
    }

    @Test
    fun httpsLinksAreShownAndKeptOffline() {
        synchronized(server.state) {
            server.state.websiteUrl = " https://park.example/ "
            server.state.webUrl = "http://park.example/admin"
        }
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.baseUrl)
        val json = NetworkModule.provideJson()
        val api = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(), json).create(OnlineApi::class.java)
        val store = SiteSettingsStore(api, db.settingsDao(), json)
        val expected = SiteSettings("https://park.example/", null, LockoutPolicy.MAX_ATTEMPTS)

        assertEquals(expected, shownLinks(store))
        server.stop()
        assertEquals(expected, shownLinks(store))
    }
}
