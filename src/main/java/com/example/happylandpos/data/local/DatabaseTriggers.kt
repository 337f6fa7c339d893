/*
 * Builds the SQLite triggers that keep the local point-of-sale records append-only and reject
 * invalid or cross-tenant rows inside the database itself. Small helpers turn a table, an event
 * and an optional WHEN condition into a Trigger whose body aborts with a fixed message. Per-table
 * private lists are gathered into all, and installStatements turns every trigger into a
 * drop-then-create pair. Object properties initialize in the order they are written, so the
 * per-table lists and IMMUTABLE_TABLES must stay above all, or all would read them before they are
 * set.
 */
package com.example.happylandpos.data.local

object DatabaseTriggers {
    /**
     * name is reused by installStatements to drop the trigger, so each name must be unique across
     * all; a repeated name would let the later trigger replace the earlier one.
     */
    class Trigger(val name: String, val createSql: String)

    /**
     * Each table here gets an unconditional no-delete trigger and a duplicate-id skip in all, so
     * once installed its rows can never be removed through SQL.
     */
    val IMMUTABLE_TABLES = listOf(
        "sales", "sale_items", "refunds", "refund_items", "shifts",
        "shift_deposit_notes", "audit_logs", "reprint_logs", "cash_handovers", "other_incomes"
    )

    /**
     * The updateGuard freezes the listed columns. status may only move COMPLETED to PARTIAL_REFUND
     * or REFUNDED, or PARTIAL_REFUND to REFUNDED, so REFUNDED back to COMPLETED aborts. An insert
     * needs print_count 0 or 1, no negative amounts, a non-blank invoice_no that no other id
     * holds, and a branch and user of the same tenant.
     */
    private val sales = listOf(
        updateGuard("sales",
            "id", "tenant_id", "branch_id", "invoice_no", "user_id", "user_name_snapshot",
            "total", "discount", "paid", "payment_method", "payment_reference",
            "created_at_utc", "business_date", "payment_split", "split_cash",
            "guest_name", "guest_phone",
            "free_reason", "free_note", "free_value"),
        printGuard("sales"),
        syncGuard("sales"),
        trigger(
            "trg_sales_status_guard", "BEFORE UPDATE OF status ON sales",
            "NEW.status IS NOT OLD.status AND NOT (" +
                "(OLD.status = 'COMPLETED' AND NEW.status IN ('PARTIAL_REFUND', 'REFUNDED')) OR " +
                "(OLD.status = 'PARTIAL_REFUND' AND NEW.status = 'REFUNDED')" +
                ")",
            "SALE_STATUS_FORWARD_ONLY"
        ),
        trigger(
            "trg_sales_insert_guard", "BEFORE INSERT ON sales",
            "NEW.print_count NOT IN (0, 1) OR NEW.total < 0 OR NEW.discount < 0 OR NEW.paid < 0 OR length(trim(NEW.invoice_no)) = 0",
            "INVALID_SALE"
        ),
        trigger(
            "trg_sales_tenant_guard", "BEFORE INSERT ON sales",
            "NOT EXISTS (SELECT 1 FROM branches b WHERE b.id = NEW.branch_id AND b.tenant_id = NEW.tenant_id) OR " +
                "NOT EXISTS (SELECT 1 FROM users u WHERE u.id = NEW.user_id AND u.tenant_id = NEW.tenant_id)",
            "TENANT_MISMATCH:sales"
        ),
        trigger(
            "trg_sales_invoice_unique", "BEFORE INSERT ON sales",
            "EXISTS (SELECT 1 FROM sales WHERE invoice_no = NEW.invoice_no AND id <> NEW.id)",
            "DUPLICATE_INVOICE_NO"
        )
    )

    /**
     * A sale line needs positive qty, non-negative unit_price and subtotal exactly qty *
     * unit_price (qty 3 at 50 needs 150), and its sale must share tenant and branch. The noUpdate
     * added in all blocks every later change.
     */
    private val saleItems = listOf(
        trigger(
            "trg_sale_items_insert_guard", "BEFORE INSERT ON sale_items",
            "NEW.qty <= 0 OR NEW.unit_price < 0 OR NEW.subtotal <> NEW.qty * NEW.unit_price",
            "INVALID_SALE_ITEM"
        ),
        trigger(
            "trg_sale_items_tenant_guard", "BEFORE INSERT ON sale_items",
            "NOT EXISTS (SELECT 1 FROM sales s WHERE s.id = NEW.sale_id AND s.tenant_id = NEW.tenant_id AND s.branch_id = NEW.branch_id)",
            "TENANT_MISMATCH:sale_items"
        )
    )

    /**
     * Refunds follow the same freeze, print-once and sync rules as sales. The over-refund check
     * adds earlier refunds of the sale to the new amount: total 500, refunded 300, new 250 gives
     * 550 and aborts, while 200 passes. If the sale does not exist the comparison is NULL, so that
     * trigger passes and the tenant guard rejects the row.
     */
    private val refunds = listOf(
        updateGuard("refunds",
            "id", "tenant_id", "branch_id", "sale_id", "refund_no", "amount", "reason",
            "user_id", "user_name_snapshot", "approved_by", "approved_by_name_snapshot",
            "created_at_utc", "business_date"),
        printGuard("refunds"),
        syncGuard("refunds"),
        trigger(
            "trg_refunds_insert_guard", "BEFORE INSERT ON refunds",
            "NEW.amount <= 0 OR NEW.print_count NOT IN (0, 1) OR length(trim(NEW.refund_no)) = 0",
            "INVALID_REFUND"
        ),
        trigger(
            "trg_refunds_tenant_guard", "BEFORE INSERT ON refunds",
            "NOT EXISTS (SELECT 1 FROM sales s WHERE s.id = NEW.sale_id AND s.tenant_id = NEW.tenant_id AND s.branch_id = NEW.branch_id) OR " +
                "NOT EXISTS (SELECT 1 FROM users u WHERE u.id = NEW.user_id AND u.tenant_id = NEW.tenant_id)",
            "TENANT_MISMATCH:refunds"
        ),
        trigger(
            "trg_refunds_over_refund", "BEFORE INSERT ON refunds",
            "(SELECT COALESCE(SUM(amount), 0) FROM refunds WHERE sale_id = NEW.sale_id AND id IS NOT NEW.id) + NEW.amount > " +
                "(SELECT total FROM sales WHERE id = NEW.sale_id)",
            "OVER_REFUND_AMOUNT"
        ),
        trigger(
            "trg_refunds_number_unique", "BEFORE INSERT ON refunds",
            "EXISTS (SELECT 1 FROM refunds WHERE refund_no = NEW.refund_no AND id <> NEW.id)",
            "DUPLICATE_REFUND_NO"
        )
    )

    /**
     * A refund line must point to a refund in the same tenant and branch, and to a sale item of
     * that refund's sale. Quantities add up across all refunds: 4 sold and 3 already refunded
     * means a new qty of 2 reaches 5 and aborts with OVER_REFUND_QTY.
     */
    private val refundItems = listOf(
        trigger(
            "trg_refund_items_insert_guard", "BEFORE INSERT ON refund_items",
            "NEW.qty <= 0 OR NEW.amount < 0",
            "INVALID_REFUND_ITEM"
        ),
        trigger(
            "trg_refund_items_tenant_guard", "BEFORE INSERT ON refund_items",
            "NOT EXISTS (SELECT 1 FROM refunds r WHERE r.id = NEW.refund_id AND r.tenant_id = NEW.tenant_id AND r.branch_id = NEW.branch_id)",
            "TENANT_MISMATCH:refund_items"
        ),
        trigger(
            "trg_refund_items_same_sale", "BEFORE INSERT ON refund_items",
            "NOT EXISTS (SELECT 1 FROM refunds r JOIN sale_items si ON si.sale_id = r.sale_id " +
                "WHERE r.id = NEW.refund_id AND si.id = NEW.sale_item_id)",
            "REFUND_ITEM_NOT_IN_SALE"
        ),
        trigger(
            "trg_refund_items_over_refund", "BEFORE INSERT ON refund_items",
            "(SELECT COALESCE(SUM(qty), 0) FROM refund_items WHERE sale_item_id = NEW.sale_item_id AND id IS NOT NEW.id) + NEW.qty > " +
                "(SELECT qty FROM sale_items WHERE id = NEW.sale_item_id)",
            "OVER_REFUND_QTY"
        )
    )

    /**
     * The closing fields can be set only in the single update that moves OPEN to CLOSED. That
     * update must fill closed_at, retained_cash, deposit_cash, expected_cash and difference, and
     * closed_at may not be before opened_at. After that the closing fields are locked. An insert
     * allows only one OPEN shift per tenant, branch and user.
     */
    private val shifts = listOf(
        updateGuard("shifts",
            "id", "tenant_id", "branch_id", "user_id", "user_name_snapshot",
            "business_date", "opened_at", "opening_cash"),
        syncGuard("shifts"),
        trigger(
            "trg_shifts_closed_lock", "BEFORE UPDATE ON shifts",
            "OLD.status = 'CLOSED' AND (${changed("status", "closed_at", "retained_cash", "deposit_cash", "expected_cash", "difference", "expense", "expense_note", "handover_cash", "income_cash")})",
            "SHIFT_ALREADY_CLOSED"
        ),
        trigger(
            "trg_shifts_open_only_closes", "BEFORE UPDATE ON shifts",
            "OLD.status = 'OPEN' AND NEW.status = 'OPEN' AND (${changed("closed_at", "retained_cash", "deposit_cash", "expected_cash", "difference", "expense", "expense_note", "handover_cash", "income_cash")})",
            "SHIFT_OPEN_FIELDS_LOCKED"
        ),
        trigger(
            "trg_shifts_close_complete", "BEFORE UPDATE ON shifts",
            "OLD.status = 'OPEN' AND NEW.status = 'CLOSED' AND (" +
                "NEW.closed_at IS NULL OR NEW.retained_cash IS NULL OR NEW.deposit_cash IS NULL OR " +
                "NEW.expected_cash IS NULL OR NEW.difference IS NULL OR NEW.closed_at < OLD.opened_at" +
                ")",
            "SHIFT_CLOSE_INCOMPLETE"
        ),
        trigger(
            "trg_shifts_insert_guard", "BEFORE INSERT ON shifts",
            "NEW.opening_cash < 0",
            "INVALID_SHIFT"
        ),
        trigger(
            "trg_shifts_tenant_guard", "BEFORE INSERT ON shifts",
            "NOT EXISTS (SELECT 1 FROM branches b WHERE b.id = NEW.branch_id AND b.tenant_id = NEW.tenant_id) OR " +
                "NOT EXISTS (SELECT 1 FROM users u WHERE u.id = NEW.user_id AND u.tenant_id = NEW.tenant_id)",
            "TENANT_MISMATCH:shifts"
        ),
        trigger(
            "trg_shifts_single_open", "BEFORE INSERT ON shifts",
            "NEW.status = 'OPEN' AND EXISTS (SELECT 1 FROM shifts WHERE tenant_id = NEW.tenant_id AND branch_id = NEW.branch_id AND user_id = NEW.user_id AND status = 'OPEN' AND id IS NOT NEW.id)",
            "SHIFT_ALREADY_OPEN"
        )
    )

    /**
     * A deposit line's amount must equal denomination * note_count (500 × 4 needs 2000), both
     * positive. Its shift must share tenant and branch, and noUpdate in all blocks every later
     * change.
     */
    private val depositNotes = listOf(
        trigger(
            "trg_shift_deposit_notes_insert_guard", "BEFORE INSERT ON shift_deposit_notes",
            "NEW.denomination <= 0 OR NEW.note_count <= 0 OR NEW.amount <> NEW.denomination * NEW.note_count",
            "INVALID_DEPOSIT_NOTE"
        ),
        trigger(
            "trg_shift_deposit_notes_tenant_guard", "BEFORE INSERT ON shift_deposit_notes",
            "NOT EXISTS (SELECT 1 FROM shifts s WHERE s.id = NEW.shift_id AND s.tenant_id = NEW.tenant_id AND s.branch_id = NEW.branch_id)",
            "TENANT_MISMATCH:shift_deposit_notes"
        )
    )

    /**
     * Only sync_status, within syncGuard's rules, and columns left out of this list can still
     * change on an audit row.
     */
    private val auditLogs = listOf(
        updateGuard("audit_logs",
            "id", "tenant_id", "branch_id", "user_id", "action", "entity", "entity_id",
            "old_value", "new_value", "created_at_utc", "device_id"),
        syncGuard("audit_logs")
    )

    /**
     * A reprint row must point to a sale of the same tenant and branch. Its logged fields are
     * frozen after the insert.
     */
    private val reprintLogs = listOf(
        updateGuard("reprint_logs",
            "id", "tenant_id", "branch_id", "sale_id", "user_id", "user_name_snapshot",
            "reason", "reason_note", "copy_no", "printed_at", "business_date"),
        syncGuard("reprint_logs"),
        trigger(
            "trg_reprint_logs_tenant_guard", "BEFORE INSERT ON reprint_logs",
            "NOT EXISTS (SELECT 1 FROM sales s WHERE s.id = NEW.sale_id AND s.tenant_id = NEW.tenant_id AND s.branch_id = NEW.branch_id)",
            "TENANT_MISMATCH:reprint_logs"
        )
    )

    /**
     * An amount must lie from 1 to 99999999999 inclusive, and the collector must differ from the
     * cashier. The shift must be OPEN and owned by the cashier, so a handover after closing is
     * reported as TENANT_MISMATCH too.
     */
    private val cashHandovers = listOf(
        updateGuard("cash_handovers",
            "id", "tenant_id", "branch_id", "shift_id", "cashier_id", "cashier_name",
            "collector_id", "collector_name", "amount", "note",
            "created_at_utc", "business_date"),
        syncGuard("cash_handovers"),
        trigger(
            "trg_cash_handovers_insert_guard", "BEFORE INSERT ON cash_handovers",
            "NEW.amount < 1 OR NEW.amount > 99999999999 OR NEW.collector_id = NEW.cashier_id",
            "INVALID_HANDOVER"
        ),
        trigger(
            "trg_cash_handovers_shift_guard", "BEFORE INSERT ON cash_handovers",
            "NOT EXISTS (SELECT 1 FROM shifts s WHERE s.id = NEW.shift_id AND s.tenant_id = NEW.tenant_id AND s.branch_id = NEW.branch_id AND s.user_id = NEW.cashier_id AND s.status = 'OPEN')",
            "TENANT_MISMATCH:cash_handovers"
        )
    )

    /**
     * Same amount range as handovers, a method from the fixed set of four, and an OPEN shift owned
     * by the same user.
     */
    private val otherIncomes = listOf(
        updateGuard("other_incomes",
            "id", "tenant_id", "branch_id", "shift_id", "user_id", "user_name",
            "source_id", "source_name", "kind", "amount", "method", "reference",
            "for_period", "note", "created_at_utc", "business_date"),
        syncGuard("other_incomes"),
        trigger(
            "trg_other_incomes_insert_guard", "BEFORE INSERT ON other_incomes",
            "NEW.amount < 1 OR NEW.amount > 99999999999 OR NEW.method NOT IN ('CASH', 'BKASH', 'NAGAD', 'BANK')",
            "INVALID_INCOME"
        ),
        trigger(
            "trg_other_incomes_shift_guard", "BEFORE INSERT ON other_incomes",
            "NOT EXISTS (SELECT 1 FROM shifts s WHERE s.id = NEW.shift_id AND s.tenant_id = NEW.tenant_id AND s.branch_id = NEW.branch_id AND s.user_id = NEW.user_id AND s.status = 'OPEN')",
            "TENANT_MISMATCH:other_incomes"
        )
    )

    /**
     * sellable_items is the only table here whose rows may change. Inserts and updates are checked
     * alike, deletes are refused, and id and tenant_id are fixed.
     */
    private val sellableItems = buildList {
        // Two triggers are made for each operation, named with its lowercase form, such as
        // trg_sellable_items_update_guard. The price range is 0 to 100000000000, and each name
        // must be non-blank and at most 120 characters.
        listOf("INSERT", "UPDATE").forEach { operation ->
            val prefix = operation.lowercase()
            addAll(
                listOf(
                    trigger(
                        "trg_sellable_items_${prefix}_guard",
                        "BEFORE $operation ON sellable_items",
                        "NEW.price < 0 OR NEW.price > 100000000000 OR " +
                            "length(trim(NEW.name_bn)) = 0 OR length(trim(NEW.name_en)) = 0 OR " +
                            "length(NEW.name_bn) > 120 OR length(NEW.name_en) > 120",
                        "INVALID_ITEM"
                    ),
                    trigger(
                        "trg_sellable_items_${prefix}_tenant_guard",
                        "BEFORE $operation ON sellable_items",
                        "NOT EXISTS (SELECT 1 FROM branches b WHERE b.id = NEW.branch_id AND b.tenant_id = NEW.tenant_id)",
                        "TENANT_MISMATCH:sellable_items"
                    )
                )
            )
        }
        // A null condition leaves out WHEN, so every DELETE on sellable_items aborts.
        add(
            trigger(
                "trg_sellable_items_no_delete", "BEFORE DELETE ON sellable_items", null,
                "NO_DELETE:sellable_items"
            )
        )
        // branch_id may still change, but the update tenant guard re-checks that the new branch
        // belongs to the row's tenant.
        add(
            trigger(
                "trg_sellable_items_identity_guard", "BEFORE UPDATE ON sellable_items",
                changed("id", "tenant_id"),
                "IMMUTABLE_COLUMN:sellable_items"
            )
        )
    }

    /**
     * Generic per-table triggers come first, then each table's specific rules. The order only
     * decides the order of install statements.
     */
    val all: List<Trigger> = buildList {
        IMMUTABLE_TABLES.forEach {
            add(it.noDelete())
            add(it.ignoreDuplicateId())
        }
        // These child line tables have no updateGuard, because this unconditional trigger rejects
        // every UPDATE on them.
        addAll(listOf("sale_items", "refund_items", "shift_deposit_notes").map { it.noUpdate() })
        addAll(sales); addAll(saleItems); addAll(refunds); addAll(refundItems)
        addAll(shifts); addAll(depositNotes); addAll(auditLogs); addAll(reprintLogs)
        addAll(cashHandovers); addAll(otherIncomes); addAll(sellableItems)
    }

    // Each trigger is dropped first so that installing again replaces it.
    val installStatements: List<String> = all.flatMap {
        // Dropping by name first lets the whole list run again on a database that already has the
        // triggers. Each pair must run in this order.
        listOf("DROP TRIGGER IF EXISTS ${it.name}", it.createSql)
    }

    /**
     * The message is placed inside a single-quoted SQL literal without escaping, so messages must
     * not contain a quote character.
     */
    private fun trigger(name: String, trigger: String, condition: String?, message: String): Trigger {
        // With condition null no WHEN clause is written, and the trigger aborts on every row its
        // event touches.
        val whenClause = condition?.let { "WHEN $it " }.orEmpty()
        return Trigger(
            name,
            "CREATE TRIGGER $name $trigger $whenClause" +
                "BEGIN SELECT RAISE(ABORT, '$message'); END"
        )
    }

    /**
     * changed("id", "tenant_id") gives "NEW.id IS NOT OLD.id OR NEW.tenant_id IS NOT
     * OLD.tenant_id". IS NOT counts NULL-to-value as a change, which <> would not. Callers that
     * join the result with AND wrap it in parentheses, as the shift triggers do.
     */
    private fun changed(vararg columns: String): String =
        columns.joinToString(" OR ") { column -> "NEW.$column IS NOT OLD.$column" }

    /**
     * Unconditional, so any DELETE aborts with IMMUTABLE_ROW:<table>:delete.
     */
    private fun String.noDelete(): Trigger =
        trigger("trg_${this}_no_delete", "BEFORE DELETE ON $this", null, "IMMUTABLE_ROW:$this:delete")

    /**
     * Unconditional, so any UPDATE, even one that changes no value, aborts.
     */
    private fun String.noUpdate(): Trigger =
        trigger("trg_${this}_no_update", "BEFORE UPDATE ON $this", null, "IMMUTABLE_ROW:$this:update")

    // Inserting a row whose id already exists is silently skipped.
    private fun String.ignoreDuplicateId(): Trigger = Trigger(
        "trg_${this}_ignore_duplicate",
        "CREATE TRIGGER trg_${this}_ignore_duplicate BEFORE INSERT ON $this " +
            "WHEN EXISTS (SELECT 1 FROM $this WHERE id = NEW.id) " +
            "BEGIN SELECT RAISE(IGNORE); END"
    )

    /**
     * Fires only when a listed column gets a different value. Columns left out, such as status,
     * print_count and sync_status, are governed by their own guards.
     */
    private fun updateGuard(table: String, vararg columns: String): Trigger = trigger(
        "trg_${table}_update_guard",
        "BEFORE UPDATE ON $table",
        changed(*columns),
        "IMMUTABLE_COLUMN:$table"
    )

    /**
     * print_count may only go from 0 to 1, and printed_at may change only in that same update
     * while it was NULL. A second print going from 1 to 2 aborts with PRINT_ONCE.
     */
    private fun printGuard(table: String): Trigger = trigger(
        "trg_${table}_print_guard",
        "BEFORE UPDATE OF print_count, printed_at ON $table",
        "(NEW.print_count IS NOT OLD.print_count AND NOT " +
            "(OLD.print_count = 0 AND NEW.print_count = 1)) OR " +
            "(NEW.printed_at IS NOT OLD.printed_at AND NOT " +
            "(OLD.print_count = 0 AND NEW.print_count = 1 AND OLD.printed_at IS NULL))",
        "PRINT_ONCE:$table"
    )

    /**
     * PENDING and FAILED may move to PENDING, SYNCED or FAILED, but SYNCED is final: SYNCED to
     * PENDING aborts with SYNC_STATUS_FINAL.
     */
    private fun syncGuard(table: String): Trigger = trigger(
        "trg_${table}_sync_guard",
        "BEFORE UPDATE OF sync_status ON $table",
        "NEW.sync_status IS NOT OLD.sync_status AND NOT " +
            "(OLD.sync_status IN ('PENDING', 'FAILED') AND NEW.sync_status IN ('PENDING', 'SYNCED', 'FAILED'))",
        "SYNC_STATUS_FINAL:$table"
    )
}
