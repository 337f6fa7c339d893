package com.example.happylandpos

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's resource table, compiled by aapt, loads under Robolectric: a string and the receipt font. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    @Test
    fun stringsAndFontLoad() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        assertEquals(context.getString(R.string.app_name), context.applicationInfo.loadLabel(context.packageManager).toString())
        assertNotNull(context.resources.getFont(R.font.noto_sans_bengali))
    }
}
