/*
 * Runs the update flow through UpdateViewModel and AppUpdater against the stand-in server, which
 * publishes a build one versionCode above this one: the build is offered, its APK is downloaded
 * in full, the install waits for the install permission, and once that is granted the file goes
 * to the package installer.
 */
package com.example.happylandpos.ui.update

import android.app.Application
import android.content.pm.PackageInstaller
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.example.happylandpos.BuildConfig
import com.example.happylandpos.data.update.AppUpdater
import com.example.happylandpos.di.NetworkModule
import com.example.happylandpos.idleMainUntil
import com.example.happylandpos.stubs.server.AppRelease
import com.example.happylandpos.stubs.server.StandInServer
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateViewModelTest {
    private val apk = ByteArray(300_000) { (it % 251).toByte() }
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandInServer.start(release = AppRelease(BuildConfig.VERSION_CODE + 1, "9.9.9", apk))
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.baseUrl)
    }

    @After
    fun stop() {
        System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun offersDownloadsAndHandsTheApkToTheInstaller() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val updater = AppUpdater(app, NetworkModule.provideOkHttpClient(), NetworkModule.provideJson())
        val vm = UpdateViewModel(updater)

        val offered = waitFor(vm) { it is UpdateUiState.Available } as UpdateUiState.Available
        assertEquals("9.9.9", offered.update.versionName)
        assertEquals("0.3", offered.update.sizeMB)

        // Robolectric's package manager starts without the "install unknown apps" permission.
        vm.update()
        assertTrue(vm.state.value is UpdateUiState.Downloading)
        waitFor(vm) { it is UpdateUiState.NeedsPermission }
        val file = File(app.cacheDir, "update/happyland-${BuildConfig.VERSION_CODE + 1}.apk")
        assertArrayEquals(apk, file.readBytes())

        var installed: Boolean? = null
        app.packageManager.packageInstaller.registerSessionCallback(object : PackageInstaller.SessionCallback() {
            override fun onCreated(sessionId: Int) {}
            override fun onBadgingChanged(sessionId: Int) {}
            override fun onActiveChanged(sessionId: Int, active: Boolean) {}
            override fun onProgressChanged(sessionId: Int, progress: Float) {}
            override fun onFinished(sessionId: Int, success: Boolean) { installed = success }
        })
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        vm.onResume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, installed)
        // The offer stays open after the hand-off, so a cancelled system prompt can be retried.
        assertTrue(vm.state.value is UpdateUiState.Available)
    }

    /** Lets the main looper run the view model's coroutines until [done] holds for its state. */
    private fun waitFor(vm: UpdateViewModel, done: (UpdateUiState) -> Boolean): UpdateUiState {
        idleMainUntil { done(vm.state.value) }
        return vm.state.value
    }
}
