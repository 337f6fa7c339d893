/*
 * Tracks which pairs of a Long and a String are revealed, held as Compose state so readers
 * recompose; remember keeps one instance per composition.
 */
package com.example.happylandpos.ui.common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

import com.example.happylandpos.R

class SecretVisibility {
    var visibleFields by mutableStateOf(setOf<Pair<Long, String>>())
        private set

    fun isVisible(key: Pair<Long, String>): Boolean {
        return key in visibleFields
    }

    fun toggle(key: Pair<Long, String>) {
        // Each change assigns a new set instead of mutating it, which is what makes the state
        // write notify readers.
        visibleFields = if (key in visibleFields) {
            visibleFields - key
        } else {
            visibleFields + key
        }
    }

    fun hideAll() {
        visibleFields = emptySet()
    }

    /** Masks the holder's own field until its toggle reveals it. */
    val transformation: VisualTransformation
        get() = if (isVisible(OWN_FIELD)) VisualTransformation.None else PasswordVisualTransformation()

    /** Eye icon that reveals or hides the holder's own field. */
    @Composable
    fun ToggleIcon() {
        val shown = isVisible(OWN_FIELD)
        IconButton(onClick = { toggle(OWN_FIELD) }) {
            Icon(
                if (shown) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                contentDescription = stringResource(
                    if (shown) R.string.login_hide_password else R.string.login_show_password
                ),
            )
        }
    }

    private companion object {
        // The key of the single field that one remembered holder guards.
        val OWN_FIELD = 0L to ""
    }
}

@Composable
fun rememberSecretVisibility(): SecretVisibility = remember { SecretVisibility() }
