/*
 * The single activity. It hosts the Compose app root in the theme and reports the user's presence
 * to the session manager: every touch keeps the session alive, leaving the app starts the absence
 * that may lock it on return, and finishing the activity counts as closing the app. It is a
 * FragmentActivity because the biometric prompt needs one.
 */
package com.example.happylandpos

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.fragment.app.FragmentActivity
import com.example.happylandpos.domain.auth.SessionManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** Hosts AppRoot; without the Hilt Gradle plugin the generated base class is named explicitly. */
@AndroidEntryPoint(FragmentActivity::class)
class MainActivity : Hilt_MainActivity() {
    @Inject lateinit var sessionManager: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { ComposableSingletonsMainActivity.themedAppRoot() }
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        sessionManager.touch()
    }

    override fun onStop() {
        super.onStop()
        // A configuration change recreates the activity at once and is no absence.
        if (!isChangingConfigurations) sessionManager.left()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) sessionManager.closed()
    }
}
