/*
 * Collects a flow of intents and starts one activity per emitted intent, using the held context.
 */
package com.example.happylandpos.ui.report

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector

internal class StartActivityCollector(private val context: Context) : FlowCollector<Intent> {
    override suspend fun emit(event: Intent) {
        context.startActivity(event)
    }
}
