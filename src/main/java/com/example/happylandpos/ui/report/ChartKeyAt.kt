/*
 * Turns a chart index into a key by applying the key function to the ReportChart at items[index].
 */
package com.example.happylandpos.ui.report

import com.example.happylandpos.domain.report.ReportChart

class ChartKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<ReportChart>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
