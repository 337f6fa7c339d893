/*
 * The app's colour resources read as Compose colours, for the theme's colour scheme.
 */
package com.example.happylandpos.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

import com.example.happylandpos.R

/** Brand primary (R.color.purple_500). */
val Purple500: Color
    @Composable get() = colorResource(R.color.purple_500)

/** Darker primary, also the status bar colour (R.color.purple_700). */
val Purple700: Color
    @Composable get() = colorResource(R.color.purple_700)

/** Light primary for dark mode (R.color.purple_200). */
val Purple200: Color
    @Composable get() = colorResource(R.color.purple_200)

/** Secondary accent (R.color.teal_700). */
val Teal700: Color
    @Composable get() = colorResource(R.color.teal_700)

/** Light secondary accent for dark mode (R.color.teal_200). */
val Teal200: Color
    @Composable get() = colorResource(R.color.teal_200)
