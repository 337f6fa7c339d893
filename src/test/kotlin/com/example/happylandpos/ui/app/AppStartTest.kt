/*
 * Starts the app the way the launcher does: the real HappylandApp from the manifest builds the
 * Hilt graph (encrypted database on the keystore stand-in, network pointed at the stand-in
 * server), MainActivity composes AppRoot, the saved-session restore finds nothing, and a fresh
 * install lands on the welcome page.
 */
package com.example.happylandpos.ui.app

import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.example.happylandpos.HappylandApp
import com.example.happylandpos.MainActivity
import com.example.happylandpos.R
import com.example.happylandpos.di.NetworkModule
import com.example.happylandpos.stubs.server.StandInServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.keystore.AndroidKeyStoreStandIn

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.example.happylandpos.data.local"])
class AppStartTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun freshInstallShowsWelcome() {
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is HappylandApp)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val login = activity.getString(R.string.welcome_login)
        compose.waitUntil(30_000) {
            compose.onAllNodes(hasText(login)).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onAllNodes(hasText(activity.getString(R.string.welcome_title))).fetchSemanticsNodes()
            .let { assertTrue(it.isNotEmpty()) }
    }

    companion object {
        private lateinit var server: StandInServer

        // The application is created before each test, so its keystore and server come first.
        @JvmStatic
        @BeforeClass
        fun startServer() {
            AndroidKeyStoreStandIn.register()
            server = StandInServer.start()
            System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
        }
    }
}
