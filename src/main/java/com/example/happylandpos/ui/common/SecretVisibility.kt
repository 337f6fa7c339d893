/*
 * Tracks which pairs of a Long and a String are revealed, held as Compose state so readers
 * recompose; remember keeps one instance per composition.
 */
package com.example.happylandpos.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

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
}

@Composable
fun rememberSecretVisibility(): SecretVisibility = remember { SecretVisibility() }
