/*
 * The admin reports screen. At the top the report kind, a quick period, the from and to dates and
 * times, the bucket size (items report) and the user filter, and the run button. Below, once a
 * report is built: its CSV, PDF and print actions, the meta lines, the summary cards, the charts
 * (BarChart) and the table sections; an item's row opens its sale lines in a dialog. Share intents
 * of exported files are started from here.
 */
package com.example.happylandpos.ui.report

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.happylandpos.R
import com.example.happylandpos.domain.report.Grouping
import com.example.happylandpos.domain.report.ReportChart
import com.example.happylandpos.domain.report.ReportFormat
import com.example.happylandpos.domain.report.Tone
import com.example.happylandpos.ui.common.BackTitle

/**
 * FlowRow is marked experimental, so the opt-in is needed for the chip and button rows below.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ReportsScreen(
    onBack: () -> Unit,
    viewModel: ReportsViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The team list comes from its own flow, separate from the report state, and feeds only the
    // user picker.
    val users by viewModel.users.collectAsStateWithLifecycle()
    // The context is captured for the collector that starts share intents.
    val context = LocalContext.current
    // Each exported file arrives as a share intent to start.
    LaunchedEffect(viewModel) {
        // Keyed on the view model, this collection starts once and runs while the screen is
        // composed, so each emitted intent is started as it arrives.
        viewModel.intents.collect(StartActivityCollector(context))
    }
    // The state is a delegated property, so state.table cannot be smart-cast; copying it to a
    // local lets the else branch below use it as non-null.
    val table = state.table

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item {
            BackTitle(stringResource(R.string.rp_open), onBack = onBack)
        }
        item {
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Chips follow the enum's order, and unlike the preset buttons they stay enabled
                // while a report is running.
                ReportKind.entries.forEach { kind ->
                    FilterChip(
                        selected = state.kind == kind,
                        onClick = { viewModel.onKind(kind) },
                        label = { Text(stringResource(kind.title)) },
                    )
                }
            }
        }
        item {
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Presets are disabled while busy, because each one rewrites the period fields
                // that a running report was built from.
                ReportPreset.entries.forEach { preset ->
                    OutlinedButton(onClick = { viewModel.onPreset(preset) }, enabled = !state.busy) {
                        Text(stringResource(preset.label))
                    }
                }
            }
        }
        item {
            // Dates and times are passed as the raw typed strings, so no parsing or checking
            // happens on this screen.
            PeriodRow(
                dateLabel = R.string.rp_ui_from,
                date = state.fromDate,
                time = state.fromTime,
                onDate = OnFromDateAction(viewModel),
                onTime = OnFromTimeAction(viewModel),
            )
        }
        // The closing report covers one business date, the "from" date.
        if (state.kind != ReportKind.CLOSING) {
            // This row and the filter row below are left out for the closing report, whose state
            // keeps the "to" fields that are then simply not shown.
            item {
                PeriodRow(
                    dateLabel = R.string.rp_ui_to,
                    date = state.toDate,
                    time = state.toTime,
                    onDate = OnToDateAction(viewModel),
                    onTime = OnToTimeAction(viewModel),
                )
            }
            item {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Bucket size applies only to the items report, so the HOUR and DAY chips
                    // appear only for it.
                    if (state.kind == ReportKind.ITEMS) {
                        FilterChip(
                            selected = state.grouping == Grouping.HOUR,
                            onClick = { viewModel.onGrouping(Grouping.HOUR) },
                            label = { Text(stringResource(R.string.rp_ui_hour)) },
                        )
                        FilterChip(
                            selected = state.grouping == Grouping.DAY,
                            onClick = { viewModel.onGrouping(Grouping.DAY) },
                            label = { Text(stringResource(R.string.rp_ui_day)) },
                        )
                    }
                    // The selected name is null when no user is chosen or when the stored id
                    // matches none of the loaded users; in both cases the button shows the "all"
                    // label.
                    UserPicker(
                        selectedName = users.firstOrNull { it.id == state.userId }?.name,
                        names = users.map { it.id to it.name },
                        onPick = viewModel::onUser,
                    )
                }
            }
        }
        item {
            // The run button is disabled while busy, so a second run cannot start until the
            // current one finishes.
            Button(
                onClick = RunAction(viewModel),
                enabled = !state.busy,
                modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp),
            ) {
                Text(stringResource(R.string.rp_ui_run))
            }
        }
        if (state.busy) {
            item { LinearProgressIndicator(Modifier.fillMaxWidth()) }
        }
        // Every message is drawn in the error colour, whatever it says.
        state.message?.let { message ->
            item { Text(message.text(), color = MaterialTheme.colorScheme.error) }
        }

        // Until a report has been built, a hint stands where the results would be.
        if (table == null) {
            item { Text(stringResource(R.string.rp_ui_hint), style = MaterialTheme.typography.bodyMedium) }
        } else {
            item {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The title's weight pushes the three export buttons to the row's right end.
                    Text(table.title, style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
                    // All three actions are disabled while busy, the same as the run and more
                    // buttons.
                    OutlinedButton(onClick = ExportCsvAction(viewModel), enabled = !state.busy) {
                        Text(stringResource(R.string.rp_ui_csv))
                    }
                    OutlinedButton(onClick = ExportPdfAction(viewModel), enabled = !state.busy) {
                        Text(stringResource(R.string.rp_ui_pdf))
                    }
                    OutlinedButton(onClick = PrintSummaryAction(viewModel), enabled = !state.busy) {
                        Text(stringResource(R.string.rp_ui_print))
                    }
                }
            }
            val meta = table.meta
            // Each meta pair becomes its own lazy row, with the content type taken from
            // RowContentTypeAt.
            items(count = meta.size, contentType = RowContentTypeAt(RowNullKey, meta)) { index ->
                val row = meta[index]
                // A meta pair shows as "label: value", for example ("From", "2024-05-01") becomes
                // "From: 2024-05-01".
                Text("${row.first}: ${row.second}", style = MaterialTheme.typography.bodySmall)
            }
            item {
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The summary cards wrap onto new lines when they do not fit the width, and
                    // each value is coloured by its tone.
                    table.summary.forEach { card ->
                        Card {
                            Column(Modifier.padding(12.dp)) {
                                Text(card.label, style = MaterialTheme.typography.labelMedium)
                                Text(card.value, style = MaterialTheme.typography.titleMedium, color = toneColor(card.tone))
                            }
                        }
                    }
                }
            }
            // Charts with no bars are dropped here, so BarChart only receives charts that have at
            // least one bar.
            val charts = table.charts.filter { it.bars.isNotEmpty() }
            items(count = charts.size, contentType = ChartContentTypeAt(ChartNullContentType, charts)) { index ->
                BarChart(charts[index])
            }
            // The report counts as empty when no section has a non-total row; sections holding
            // only a totals row count as empty, and so does a table with no sections at all,
            // because all is true on an empty list.
            val empty = table.sections.all { section -> section.rows.none { !it.isTotal } }
            if (empty) {
                item { Text(stringResource(R.string.rp_ui_empty), style = MaterialTheme.typography.bodyMedium) }
            } else {
                // Each section adds its optional title, a bold header row, and then one lazy item
                // per row.
                table.sections.forEach { section ->
                    section.title?.let { title ->
                        item { Text(title, style = MaterialTheme.typography.titleSmall) }
                    }
                    item { TableRow(section.headers, bold = true) }
                    section.rows.forEach { row ->
                        item {
                            // Only the items report's item rows drill into their sale lines.
                            val drill = row.recordId?.takeIf { state.kind == ReportKind.ITEMS }
                            // Total rows are bold and each row is coloured by its tone; a row is
                            // clickable only when drill is non-null.
                            TableRow(
                                row.cells,
                                bold = row.isTotal,
                                color = toneColor(row.tone),
                                modifier = if (drill != null) {
                                    // The first cell is passed as the item's name, which the drill
                                    // dialog shows in its title.
                                    Modifier.clickable { viewModel.openDrill(drill, row.cells.first()) }
                                } else {
                                    Modifier
                                },
                            )
                        }
                    }
                }
            }
            // The more button appears only while the view model reports further pages, and it is
            // disabled during a load.
            if (state.canLoadMore) {
                item {
                    OutlinedButton(
                        onClick = LoadMoreAction(viewModel),
                        enabled = !state.busy,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(stringResource(R.string.rp_ui_more))
                    }
                }
            }
        }
    }

    // The dialog sits outside the LazyColumn and is shown whenever state.drill is set; clearing it
    // through CloseDrillAction removes the dialog.
    state.drill?.let { drill -> DrillDialog(drill, viewModel) }
}

/** A date field (labelled [dateLabel]) and its time field, side by side. */
@Composable
private fun PeriodRow(
    dateLabel: Int,
    date: String,
    time: String,
    onDate: (String) -> Unit,
    onTime: (String) -> Unit,
) {
    // Weights of 3 and 2 give the date field three fifths and the time field two fifths of the
    // width left after the 8 dp gap.
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The value is whatever was typed; the placeholder only hints at the expected format.
        OutlinedTextField(
            value = date,
            onValueChange = onDate,
            modifier = Modifier.weight(3f),
            label = { Text(stringResource(dateLabel)) },
            placeholder = { Text("yyyy-mm-dd") },
            singleLine = true,
        )
        OutlinedTextField(
            value = time,
            onValueChange = onTime,
            modifier = Modifier.weight(2f),
            label = { Text(stringResource(R.string.rp_ui_time)) },
            placeholder = { Text("hh:mm") },
            singleLine = true,
        )
    }
}

/** The user filter: all users, or one picked from the team. */
@Composable
private fun UserPicker(
    selectedName: String?,
    names: List<Pair<String, String>>,
    onPick: (String?) -> Unit,
) {
    // Whether the menu is open is kept only on this screen and is not part of the view model's
    // state.
    var open by remember { mutableStateOf(false) }
    Box {
        OutlinedButton(onClick = { open = true }) {
            Text("${stringResource(R.string.rp_ui_user)}: ${selectedName ?: stringResource(R.string.rp_ui_all)}")
        }
        DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
            // "All" is always the first entry and calls onPick with null, which removes the user
            // filter.
            DropdownMenuItem(
                text = { Text(stringResource(R.string.rp_ui_all)) },
                onClick = { open = false; onPick(null) },
            )
            // Each pair is read as an id and a name: the name is shown, and the id is what gets
            // passed to onPick.
            names.forEach { (id, name) ->
                DropdownMenuItem(text = { Text(name) }, onClick = { open = false; onPick(id) })
            }
        }
    }
}

/** One table line, its cells in equal columns. */
@Composable
private fun TableRow(
    cells: List<String>,
    bold: Boolean,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
) {
    // Every cell gets an equal weight, so a row of n cells splits the width into n parts; header
    // and body rows line up only when they have the same number of cells.
    Row(modifier.fillMaxWidth().padding(vertical = 2.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        // A cell wraps onto at most two lines and then ends with an ellipsis.
        cells.forEach { cell ->
            Text(
                cell,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodySmall,
                fontWeight = if (bold) FontWeight.Bold else null,
                color = color,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/** The sale lines of one item, a page at a time. */
@Composable
private fun DrillDialog(drill: DrillState, viewModel: ReportsViewModel) {
    // Tapping outside the dialog or pressing back runs the same CloseDrillAction as the Close
    // button.
    AlertDialog(
        onDismissRequest = CloseDrillAction(viewModel),
        title = { Text("${stringResource(R.string.rp_ui_drill_title)}: ${drill.itemName}") },
        text = {
            LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                val rows = drill.rows
                items(count = rows.size, contentType = DrillContentTypeAt(DrillNullKey, rows)) { index ->
                    val r = rows[index]
                    Column {
                        // Each sale line shows its time, formatted from createdAtUtc by
                        // ReportFormat.dateTime, followed by its invoice number.
                        Text(ReportFormat.dateTime(r.createdAtUtc) + "  " + r.invoiceNo, fontWeight = FontWeight.SemiBold)
                        // For example, user Ana with a quantity of 3 reads "Ana · ×3 · " followed
                        // by the amount as ReportFormat.money formats it.
                        Text(r.userName + " · ×" + r.qty + " · " + ReportFormat.money(r.amount))
                    }
                }
                // The more entry appears only while hasMore is true, and DrillMoreAction asks for
                // the next page.
                if (drill.hasMore) {
                    item {
                        TextButton(onClick = DrillMoreAction(viewModel)) { Text(stringResource(R.string.rp_ui_more)) }
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = CloseDrillAction(viewModel)) { Text(stringResource(R.string.rp_ui_close)) }
        },
    )
}

/** A titled horizontal bar chart; bar lengths are relative to the largest value (negatives stay empty). */
@Composable
fun BarChart(chart: ReportChart) {
    // The largest value is raised to at least 1, so the division below never uses zero; with no
    // bars, or only values of 0 or less, max is 1.
    val max = chart.bars.maxOfOrNull { it.value }?.coerceAtLeast(1L) ?: 1L
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(chart.title, style = MaterialTheme.typography.titleSmall)
            chart.bars.forEach { bar ->
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(
                        bar.label,
                        modifier = Modifier.width(96.dp),
                        style = MaterialTheme.typography.bodySmall,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    Box(Modifier.weight(1f)) {
                        // For bars of 50, 200 and -30, max is 200 and the fractions are 0.25, 1
                        // and -0.15, which is clamped to 0.
                        val fraction = (bar.value.toFloat() / max).coerceIn(0f, 1f)
                        // A bar with a fraction of zero draws no box, so its cell stays empty
                        // while still keeping its width.
                        if (fraction > 0f) {
                            Box(
                                Modifier.fillMaxWidth(fraction).height(14.dp)
                                    .background(MaterialTheme.colorScheme.primary),
                            )
                        }
                    }
                    // Every bar's value is written with ReportFormat.money, whatever the chart
                    // measures.
                    Text(ReportFormat.money(bar.value), style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}

/** Surplus in the primary colour, shortage in the error colour. */
@Composable
private fun toneColor(tone: Tone): Color = when (tone) {
    Tone.GOOD -> MaterialTheme.colorScheme.primary
    Tone.BAD -> MaterialTheme.colorScheme.error
    // NONE gives Unspecified, so the text falls back to its default colour.
    Tone.NONE -> Color.Unspecified
}
