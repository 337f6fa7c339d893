/*
 * Chooses the full-screen UI from the app view model's state, cross-fading between states, and
 * draws an update dialog on top of it. Two view models feed the screen: the app model supplies the
 * screen state and the sell-mode flag, and the shift-close model decides whether the opening-cash
 * step shows the closed-shift screen instead. Idle checks run on every resume and every ten
 * seconds while the root stays composed, and onReturn runs on every start.
 */
package com.example.happylandpos.ui.app

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.example.happylandpos.ui.admin.AdminPanelScreen
import com.example.happylandpos.ui.cashier.CashierScaffold
import com.example.happylandpos.ui.login.LockScreen
import com.example.happylandpos.ui.login.LoginScreen
import com.example.happylandpos.ui.login.PinSetupScreen
import com.example.happylandpos.ui.printer.PrinterSettingsHost
import com.example.happylandpos.ui.registration.WelcomeHost
import com.example.happylandpos.ui.shift.OpeningCashScreen
import com.example.happylandpos.ui.shift.ShiftClosedScreen
import com.example.happylandpos.ui.shift.ShiftCloseViewModel
import com.example.happylandpos.ui.update.UpdateDialog
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/**
 * Besides the resume check, this sets the most an idle timeout can go unnoticed while the root is
 * on screen.
 */
private val IDLE_CHECK_INTERVAL = 10.seconds

/**
 * Composable корня: рисует экран по [AppUiState], периодически проверяет бездействие
 * и показывает диалог обновления поверх текущего экрана.
 */
@Composable
fun AppRoot(viewModel: AppViewModel = hiltViewModel()) {
    // Collection with lifecycle pauses below STARTED, so background changes cause no recomposition
    // until the app is visible again.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val sellMode by viewModel.isSellMode.collectAsStateWithLifecycle()

    // Состояние закрытия смены берётся из отдельной Hilt-ViewModel.
    val shiftCloseViewModel: ShiftCloseViewModel = hiltViewModel()
    // Only the OpeningCash branch reads this state.
    val closeState by shiftCloseViewModel.state.collectAsStateWithLifecycle()

    // Возврат в приложение и проверка бездействия при каждом показе.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        // ON_START fires on every return to the foreground, not only at first launch.
        viewModel.onReturn()
    }
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.checkIdle()
    }
    // Периодическая проверка бездействия, пока корень в композиции.
    LaunchedEffect(Unit) {
        // The loop ends only when AppRoot leaves composition and the effect's coroutine is
        // cancelled at the delay. The Unit key keeps recomposition from restarting it.
        while (true) {
            delay(IDLE_CHECK_INTERVAL)
            viewModel.checkIdle()
        }
    }

    Surface(modifier = Modifier.fillMaxSize()) {
        // Because contentKey is the state's class, only a change of state type triggers the fade.
        // A new instance of the same type, such as one with another session, swaps content without
        // animating.
        AnimatedContent(
            targetState = uiState,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            contentKey = { it::class },
            label = "screen",
        ) { target ->
            when (target) {
                AppUiState.Loading -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator()
                    }
                }

                // The login screen is the only one wrapped in WelcomeHost.
                AppUiState.Login -> WelcomeHost { openSignUp -> LoginScreen(openSignUp) }

                is AppUiState.Locked -> LockScreen()

                is AppUiState.PinOffer -> PinSetupScreen({ viewModel.dismissPinOffer() })

                is AppUiState.AdminDashboard -> {
                    // PrinterSettingsHost provides the openSettings callback that the admin panel
                    // passes on.
                    PrinterSettingsHost { openSettings ->
                        AdminPanelScreen(
                            session = target.session,
                            onLogout = viewModel::logout,
                            openSettings = openSettings,
                            onStartSelling = viewModel::startSelling,
                        )
                    }
                }

                is AppUiState.OpeningCash -> {
                    // В режиме продажи «Назад» останавливает продажу.
                    BackHandler(enabled = sellMode) { viewModel.stopSelling() }
                    // The closed-shift screen takes priority whenever a close result exists or a
                    // close is still submitting, so the cash form disappears as soon as closing
                    // starts.
                    if (closeState.closed != null || closeState.submitting) {
                        // Смена закрыта или закрывается.
                        ShiftClosedScreen()
                    } else {
                        // Outside sell mode onBack is null and the back handler above is
                        // disabled, so there is no way to back out of opening cash.
                        OpeningCashScreen(
                            userName = target.session.userName,
                            onBack = if (sellMode) viewModel::stopSelling else null,
                        )
                    }
                }

                is AppUiState.Sales -> {
                    // This mirrors the admin wrapping, and stopping a sale is offered only in sell
                    // mode.
                    PrinterSettingsHost { openSettings ->
                        CashierScaffold(
                            onLogout = viewModel::logout,
                            openSettings = openSettings,
                            onStopSelling = if (sellMode) viewModel::stopSelling else null,
                        )
                    }
                }
            }
        }

        // The dialog comes after AnimatedContent inside the Surface, so it draws over whichever
        // screen is showing and takes no part in the fade.
        UpdateDialog()
    }
}
