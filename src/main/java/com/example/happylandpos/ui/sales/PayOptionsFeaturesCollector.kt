/*
 * Adapts a downstream feature-set collector so that it can collect license snapshots directly, and
 * PayOptionsFeaturesFlow creates one for each collection.
 */
package com.example.happylandpos.ui.sales

import com.example.happylandpos.domain.license.Feature
import com.example.happylandpos.domain.license.LicenseView
import kotlinx.coroutines.flow.FlowCollector

// Forwards the feature set of each license snapshot downstream.
internal class PayOptionsFeaturesCollector(
    private val downstream: FlowCollector<Set<Feature>?>,
) : FlowCollector<LicenseView> {
    override suspend fun emit(value: LicenseView) {
        // Suspends until downstream has handled the set, so snapshots pass one at a time.
        downstream.emit(value.features)
    }
}
