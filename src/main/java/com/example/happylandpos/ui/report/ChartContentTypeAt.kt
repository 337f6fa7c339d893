/*
 * Turns a chart index into a content type by applying the contentType function to the ReportChart
 * at items[index].
 */
package com.example.happylandpos.ui.report

import com.example.happylandpos.domain.report.ReportChart

class ChartContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<ReportChart>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
