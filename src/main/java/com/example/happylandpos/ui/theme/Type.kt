/*
 * Builds the app's Material 3 type scale on one bundled variable Bengali font. The font family
 * registers the same font resource four times, each entry pinned to its weight through the
 * variation axis. Every Typography slot then takes the Material default style and swaps only its
 * font family.
 */
package com.example.happylandpos.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight

import com.example.happylandpos.R

// Bundled variable Noto Sans Bengali: one entry per weight, with the weight axis set to match.
@OptIn(ExperimentalTextApi::class)
val NotoSansBengali: FontFamily = FontFamily(
    listOf(FontWeight.Normal, FontWeight.Medium, FontWeight.SemiBold, FontWeight.Bold)
        .map { weight ->
            Font(
                R.font.noto_sans_bengali,
                weight,
                variationSettings = FontVariation.Settings(FontVariation.weight(weight.weight))
            )
        }
)

// Material 3 defaults with every style switched to Noto Sans Bengali.
private val Base = Typography()

/**
 * All fifteen slots are set explicitly, because a slot left out would keep the Material default
 * and lose the Bengali family. Sizes, line heights and letter spacing stay those of Base, so only
 * the glyph shapes change.
 */
val Typography = Typography(
    displayLarge = Base.displayLarge.withBengali(),
    displayMedium = Base.displayMedium.withBengali(),
    displaySmall = Base.displaySmall.withBengali(),

    headlineLarge = Base.headlineLarge.withBengali(),
    headlineMedium = Base.headlineMedium.withBengali(),
    headlineSmall = Base.headlineSmall.withBengali(),

    titleLarge = Base.titleLarge.withBengali(),
    titleMedium = Base.titleMedium.withBengali(),
    titleSmall = Base.titleSmall.withBengali(),

    bodyLarge = Base.bodyLarge.withBengali(),
    bodyMedium = Base.bodyMedium.withBengali(),
    bodySmall = Base.bodySmall.withBengali(),

    labelLarge = Base.labelLarge.withBengali(),
    labelMedium = Base.labelMedium.withBengali(),
    labelSmall = Base.labelSmall.withBengali(),
)

/**
 * Replaces only the family through copy, so the style's own weight picks among the four
 * NotoSansBengali entries.
 */
private fun TextStyle.withBengali(): TextStyle =
    copy(fontFamily = NotoSansBengali)
