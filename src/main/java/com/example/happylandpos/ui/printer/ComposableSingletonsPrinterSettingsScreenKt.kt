/*
 * Holds each fixed piece of the printer settings screen's content as one shared composable lambda
 * in a singleton: the title, the back-arrow icon, the host, port and serial-path texts, and the
 * action captions. Callers reuse the same instance every time rather than building a new lambda.
 * Each lambda only reads a string resource when it composes, so its text follows the current
 * locale and configuration. The lambdas that take a RowScope ignore it; they exist to fit content
 * slots that run inside a row.
 */
package com.example.happylandpos.ui.printer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.example.happylandpos.R

/** Composable lambdas for the settings screen. */
internal object ComposableSingletonsPrinterSettingsScreenKt {
    internal val titleLambda =
        composableLambdaInstance(-331301764, false) @Composable { ->
            Text(stringResource(R.string.printer_settings_title))
        }

    /**
     * The auto-mirrored arrow flips direction in right-to-left layouts. The content description
     * gives screen readers a spoken label for an icon that has no visible text.
     */
    internal val backLambda =
        composableLambdaInstance(1618778076, false) @Composable { ->
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(R.string.printer_back),
            )
        }

    /**
     * Host, port and serial-path texts take no scope, so they fit plain composable slots rather
     * than row-scoped ones.
     */
    internal val hostLambda =
        composableLambdaInstance(82632996, false) @Composable { ->
            Text(stringResource(R.string.printer_host))
        }

    internal val portLambda =
        composableLambdaInstance(-2027980019, false) @Composable { ->
            Text(stringResource(R.string.printer_port))
        }

    internal val serialPathLambda =
        composableLambdaInstance(1308298789, false) @Composable { ->
            Text(stringResource(R.string.printer_serial_path))
        }

    /**
     * The unused RowScope parameter matches row-scoped content slots, such as the content of a
     * Material 3 button. The same shape repeats for every action caption below.
     */
    internal val testLambda =
        composableLambdaInstance(1701480647, false) @Composable { _: RowScope ->
            Text(stringResource(R.string.printer_test))
        }

    internal val saveLambda =
        composableLambdaInstance(879163017, false) @Composable { _: RowScope ->
            Text(stringResource(R.string.printer_save))
        }

    internal val reconnectLambda =
        composableLambdaInstance(-1530607752, false) @Composable { _: RowScope ->
            Text(stringResource(R.string.printer_reconnect))
        }

    internal val clearLambda =
        composableLambdaInstance(2090317901, false) @Composable { _: RowScope ->
            Text(stringResource(R.string.printer_clear))
        }

    internal val permGrantLambda =
        composableLambdaInstance(1170588768, false) @Composable { _: RowScope ->
            Text(stringResource(R.string.printer_perm_grant))
        }

    internal val permSettingsLambda =
        composableLambdaInstance(1080782013, false) @Composable { _: RowScope ->
            Text(stringResource(R.string.printer_perm_open_settings))
        }

    internal val refreshLambda =
        composableLambdaInstance(-1718198781, false) @Composable { _: RowScope ->
            Text(stringResource(R.string.printer_refresh))
        }

    /**
     * This renders exactly the same text as refreshLambda, but it is a separate instance with its
     * own key.
     */
    internal val refreshLambda2 =
        composableLambdaInstance(-1080062403, false) @Composable { _: RowScope ->
            Text(stringResource(R.string.printer_refresh))
        }

    internal val pairLambda =
        composableLambdaInstance(-679296657, false) @Composable { _: RowScope ->
            Text(stringResource(R.string.printer_pair))
        }
}
