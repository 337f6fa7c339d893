/*
 * Derives a feature-set flow from license snapshots without buffering; nothing runs until the flow
 * is collected, and each collection collects the upstream flow again.
 */
package com.example.happylandpos.ui.sales

import com.example.happylandpos.domain.license.Feature
import com.example.happylandpos.domain.license.LicenseView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps a flow of license snapshots to their feature sets.
internal class PayOptionsFeaturesFlow(
    private val upstream: Flow<LicenseView>,
) : Flow<Set<Feature>?> {
    override suspend fun collect(collector: FlowCollector<Set<Feature>?>) {
        // Returns only when upstream completes or fails.
        upstream.collect(PayOptionsFeaturesCollector(collector))
    }
}
