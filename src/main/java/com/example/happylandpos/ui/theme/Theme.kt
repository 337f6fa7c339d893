/*
 * The app's Material 3 theme: a light or dark colour scheme built from the colour resources,
 * and the Bengali type scale of Type.kt.
 */
package com.example.happylandpos.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/** Wraps [content] in the app's colours and typography; follows the system dark setting. */
@Composable
fun HappylandPOSTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    val colorScheme = if (darkTheme) {
        darkColorScheme(primary = Purple200, secondary = Teal200, tertiary = Purple700)
    } else {
        lightColorScheme(primary = Purple500, secondary = Teal700, tertiary = Purple700)
    }
    MaterialTheme(colorScheme = colorScheme, typography = Typography, content = content)
}
