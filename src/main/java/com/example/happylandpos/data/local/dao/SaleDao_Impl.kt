package com.example.happylandpos.data.local.dao

import androidx.room.h
import androidx.room.r
import androidx.room.util.c
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.example.happylandpos.data.local.entity.ReprintLogEntity
import com.example.happylandpos.data.local.entity.SaleEntity
import com.example.happylandpos.data.local.entity.SaleItemEntity
import com.example.happylandpos.domain.model.PaymentMethod
import com.example.happylandpos.domain.model.SaleStatus
import com.example.happylandpos.domain.model.SyncStatus
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class SaleDao_Impl(
  `__db`: r,
) : SaleDao() {
  private val __db: r

  private val __insertAdapterOfSaleEntity: h<SaleEntity>

  private val __insertAdapterOfSaleItemEntity: h<SaleItemEntity>

  private val __insertAdapterOfReprintLogEntity: h<ReprintLogEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfSaleEntity = object : h<SaleEntity>() {
      override fun createQuery(): String = "INSERT OR ABORT INTO `sales` (`id`,`tenant_id`,`branch_id`,`invoice_no`,`user_id`,`user_name_snapshot`,`total`,`discount`,`paid`,`payment_method`,`created_at_utc`,`business_date`,`print_count`,`printed_at`,`sync_status`,`status`,`payment_reference`,`payment_split`,`split_cash`,`guest_name`,`guest_phone`,`free_reason`,`free_note`,`free_value`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SaleEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.tenantId)
        statement.bindText(3, entity.branchId)
        statement.bindText(4, entity.invoiceNo)
        statement.bindText(5, entity.userId)
        statement.bindText(6, entity.userNameSnapshot)
        statement.bindLong(7, entity.total)
        statement.bindLong(8, entity.discount)
        statement.bindLong(9, entity.paid)
        statement.bindText(10, __PaymentMethod_enumToString(entity.paymentMethod))
        statement.bindLong(11, entity.createdAtUtc)
        statement.bindText(12, entity.businessDate)
        statement.bindLong(13, entity.printCount.toLong())
        val _tmpPrintedAt: Long? = entity.printedAt
        if (_tmpPrintedAt == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpPrintedAt)
        }
        statement.bindText(15, __SyncStatus_enumToString(entity.syncStatus))
        statement.bindText(16, __SaleStatus_enumToString(entity.status))
        val _tmpPaymentReference: String? = entity.paymentReference
        if (_tmpPaymentReference == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpPaymentReference)
        }
        val _tmpPaymentSplit: String? = entity.paymentSplit
        if (_tmpPaymentSplit == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpPaymentSplit)
        }
        val _tmpSplitCash: Long? = entity.splitCash
        if (_tmpSplitCash == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmpSplitCash)
        }
        val _tmpGuestName: String? = entity.guestName
        if (_tmpGuestName == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpGuestName)
        }
        val _tmpGuestPhone: String? = entity.guestPhone
        if (_tmpGuestPhone == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpGuestPhone)
        }
        val _tmpFreeReason: String? = entity.freeReason
        if (_tmpFreeReason == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpFreeReason)
        }
        val _tmpFreeNote: String? = entity.freeNote
        if (_tmpFreeNote == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpFreeNote)
        }
        val _tmpFreeValue: Long? = entity.freeValue
        if (_tmpFreeValue == null) {
          statement.bindNull(24)
        } else {
          statement.bindLong(24, _tmpFreeValue)
        }
      }
    }
    this.__insertAdapterOfSaleItemEntity = object : h<SaleItemEntity>() {
      override fun createQuery(): String = "INSERT OR ABORT INTO `sale_items` (`id`,`tenant_id`,`branch_id`,`sale_id`,`item_id`,`item_name_snapshot`,`qty`,`unit_price`,`subtotal`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SaleItemEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.tenantId)
        statement.bindText(3, entity.branchId)
        statement.bindText(4, entity.saleId)
        statement.bindText(5, entity.itemId)
        statement.bindText(6, entity.itemNameSnapshot)
        statement.bindLong(7, entity.qty.toLong())
        statement.bindLong(8, entity.unitPrice)
        statement.bindLong(9, entity.subtotal)
      }
    }
    this.__insertAdapterOfReprintLogEntity = object : h<ReprintLogEntity>() {
      override fun createQuery(): String = "INSERT OR ABORT INTO `reprint_logs` (`id`,`tenant_id`,`branch_id`,`sale_id`,`user_id`,`user_name_snapshot`,`reason`,`reason_note`,`copy_no`,`printed_at`,`business_date`,`sync_status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ReprintLogEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.tenantId)
        statement.bindText(3, entity.branchId)
        statement.bindText(4, entity.saleId)
        statement.bindText(5, entity.userId)
        statement.bindText(6, entity.userNameSnapshot)
        statement.bindText(7, entity.reason)
        val _tmpReasonNote: String? = entity.reasonNote
        if (_tmpReasonNote == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpReasonNote)
        }
        statement.bindLong(9, entity.copyNo.toLong())
        statement.bindLong(10, entity.printedAt)
        statement.bindText(11, entity.businessDate)
        statement.bindText(12, __SyncStatus_enumToString(entity.syncStatus))
      }
    }
  }

  protected override suspend fun insertSale(sale: SaleEntity): Long = androidx.room.util.a.c(__db, false, true) { _connection ->
    __insertAdapterOfSaleEntity.c(_connection, sale)
  }

  protected override suspend fun insertSaleItems(items: List<SaleItemEntity>): Unit = androidx.room.util.a.c(__db, false, true) { _connection ->
    __insertAdapterOfSaleItemEntity.a(_connection, items)
  }

  public override suspend fun insertReprint(log: ReprintLogEntity): Unit = androidx.room.util.a.c(__db, false, true) { _connection ->
    __insertAdapterOfReprintLogEntity.b(_connection, log)
  }

  public override suspend fun insertSaleWithItems(sale: SaleEntity, items: List<SaleItemEntity>): Unit {
    androidx.room.util.a.b(__db) {
      super@SaleDao_Impl.insertSaleWithItems(sale, items)
    }
  }

  public override suspend fun getById(tenantId: String, saleId: String): SaleEntity? {
    val _sql: String = "SELECT * FROM sales WHERE tenant_id = ? AND id = ?"
    return androidx.room.util.a.c(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, saleId)
        val _columnIndexOfId: Int = c.a(_stmt, "id")
        val _columnIndexOfTenantId: Int = c.a(_stmt, "tenant_id")
        val _columnIndexOfBranchId: Int = c.a(_stmt, "branch_id")
        val _columnIndexOfInvoiceNo: Int = c.a(_stmt, "invoice_no")
        val _columnIndexOfUserId: Int = c.a(_stmt, "user_id")
        val _columnIndexOfUserNameSnapshot: Int = c.a(_stmt, "user_name_snapshot")
        val _columnIndexOfTotal: Int = c.a(_stmt, "total")
        val _columnIndexOfDiscount: Int = c.a(_stmt, "discount")
        val _columnIndexOfPaid: Int = c.a(_stmt, "paid")
        val _columnIndexOfPaymentMethod: Int = c.a(_stmt, "payment_method")
        val _columnIndexOfCreatedAtUtc: Int = c.a(_stmt, "created_at_utc")
        val _columnIndexOfBusinessDate: Int = c.a(_stmt, "business_date")
        val _columnIndexOfPrintCount: Int = c.a(_stmt, "print_count")
        val _columnIndexOfPrintedAt: Int = c.a(_stmt, "printed_at")
        val _columnIndexOfSyncStatus: Int = c.a(_stmt, "sync_status")
        val _columnIndexOfStatus: Int = c.a(_stmt, "status")
        val _columnIndexOfPaymentReference: Int = c.a(_stmt, "payment_reference")
        val _columnIndexOfPaymentSplit: Int = c.a(_stmt, "payment_split")
        val _columnIndexOfSplitCash: Int = c.a(_stmt, "split_cash")
        val _columnIndexOfGuestName: Int = c.a(_stmt, "guest_name")
        val _columnIndexOfGuestPhone: Int = c.a(_stmt, "guest_phone")
        val _columnIndexOfFreeReason: Int = c.a(_stmt, "free_reason")
        val _columnIndexOfFreeNote: Int = c.a(_stmt, "free_note")
        val _columnIndexOfFreeValue: Int = c.a(_stmt, "free_value")
        val _result: SaleEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTenantId: String
          _tmpTenantId = _stmt.getText(_columnIndexOfTenantId)
          val _tmpBranchId: String
          _tmpBranchId = _stmt.getText(_columnIndexOfBranchId)
          val _tmpInvoiceNo: String
          _tmpInvoiceNo = _stmt.getText(_columnIndexOfInvoiceNo)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpUserNameSnapshot: String
          _tmpUserNameSnapshot = _stmt.getText(_columnIndexOfUserNameSnapshot)
          val _tmpTotal: Long
          _tmpTotal = _stmt.getLong(_columnIndexOfTotal)
          val _tmpDiscount: Long
          _tmpDiscount = _stmt.getLong(_columnIndexOfDiscount)
          val _tmpPaid: Long
          _tmpPaid = _stmt.getLong(_columnIndexOfPaid)
          val _tmpPaymentMethod: PaymentMethod
          _tmpPaymentMethod = __PaymentMethod_stringToEnum(_stmt.getText(_columnIndexOfPaymentMethod))
          val _tmpCreatedAtUtc: Long
          _tmpCreatedAtUtc = _stmt.getLong(_columnIndexOfCreatedAtUtc)
          val _tmpBusinessDate: String
          _tmpBusinessDate = _stmt.getText(_columnIndexOfBusinessDate)
          val _tmpPrintCount: Int
          _tmpPrintCount = _stmt.getLong(_columnIndexOfPrintCount).toInt()
          val _tmpPrintedAt: Long?
          if (_stmt.isNull(_columnIndexOfPrintedAt)) {
            _tmpPrintedAt = null
          } else {
            _tmpPrintedAt = _stmt.getLong(_columnIndexOfPrintedAt)
          }
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __SyncStatus_stringToEnum(_stmt.getText(_columnIndexOfSyncStatus))
          val _tmpStatus: SaleStatus
          _tmpStatus = __SaleStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
          val _tmpPaymentReference: String?
          if (_stmt.isNull(_columnIndexOfPaymentReference)) {
            _tmpPaymentReference = null
          } else {
            _tmpPaymentReference = _stmt.getText(_columnIndexOfPaymentReference)
          }
          val _tmpPaymentSplit: String?
          if (_stmt.isNull(_columnIndexOfPaymentSplit)) {
            _tmpPaymentSplit = null
          } else {
            _tmpPaymentSplit = _stmt.getText(_columnIndexOfPaymentSplit)
          }
          val _tmpSplitCash: Long?
          if (_stmt.isNull(_columnIndexOfSplitCash)) {
            _tmpSplitCash = null
          } else {
            _tmpSplitCash = _stmt.getLong(_columnIndexOfSplitCash)
          }
          val _tmpGuestName: String?
          if (_stmt.isNull(_columnIndexOfGuestName)) {
            _tmpGuestName = null
          } else {
            _tmpGuestName = _stmt.getText(_columnIndexOfGuestName)
          }
          val _tmpGuestPhone: String?
          if (_stmt.isNull(_columnIndexOfGuestPhone)) {
            _tmpGuestPhone = null
          } else {
            _tmpGuestPhone = _stmt.getText(_columnIndexOfGuestPhone)
          }
          val _tmpFreeReason: String?
          if (_stmt.isNull(_columnIndexOfFreeReason)) {
            _tmpFreeReason = null
          } else {
            _tmpFreeReason = _stmt.getText(_columnIndexOfFreeReason)
          }
          val _tmpFreeNote: String?
          if (_stmt.isNull(_columnIndexOfFreeNote)) {
            _tmpFreeNote = null
          } else {
            _tmpFreeNote = _stmt.getText(_columnIndexOfFreeNote)
          }
          val _tmpFreeValue: Long?
          if (_stmt.isNull(_columnIndexOfFreeValue)) {
            _tmpFreeValue = null
          } else {
            _tmpFreeValue = _stmt.getLong(_columnIndexOfFreeValue)
          }
          _result = SaleEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpInvoiceNo,_tmpUserId,_tmpUserNameSnapshot,_tmpTotal,_tmpDiscount,_tmpPaid,_tmpPaymentMethod,_tmpCreatedAtUtc,_tmpBusinessDate,_tmpPrintCount,_tmpPrintedAt,_tmpSyncStatus,_tmpStatus,_tmpPaymentReference,_tmpPaymentSplit,_tmpSplitCash,_tmpGuestName,_tmpGuestPhone,_tmpFreeReason,_tmpFreeNote,_tmpFreeValue)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getByInvoiceNo(tenantId: String, invoiceNo: String):
      SaleEntity? {
    val _sql: String = "SELECT * FROM sales WHERE tenant_id = ? AND invoice_no = ?"
    return androidx.room.util.a.c(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, invoiceNo)
        val _columnIndexOfId: Int = c.a(_stmt, "id")
        val _columnIndexOfTenantId: Int = c.a(_stmt, "tenant_id")
        val _columnIndexOfBranchId: Int = c.a(_stmt, "branch_id")
        val _columnIndexOfInvoiceNo: Int = c.a(_stmt, "invoice_no")
        val _columnIndexOfUserId: Int = c.a(_stmt, "user_id")
        val _columnIndexOfUserNameSnapshot: Int = c.a(_stmt, "user_name_snapshot")
        val _columnIndexOfTotal: Int = c.a(_stmt, "total")
        val _columnIndexOfDiscount: Int = c.a(_stmt, "discount")
        val _columnIndexOfPaid: Int = c.a(_stmt, "paid")
        val _columnIndexOfPaymentMethod: Int = c.a(_stmt, "payment_method")
        val _columnIndexOfCreatedAtUtc: Int = c.a(_stmt, "created_at_utc")
        val _columnIndexOfBusinessDate: Int = c.a(_stmt, "business_date")
        val _columnIndexOfPrintCount: Int = c.a(_stmt, "print_count")
        val _columnIndexOfPrintedAt: Int = c.a(_stmt, "printed_at")
        val _columnIndexOfSyncStatus: Int = c.a(_stmt, "sync_status")
        val _columnIndexOfStatus: Int = c.a(_stmt, "status")
        val _columnIndexOfPaymentReference: Int = c.a(_stmt, "payment_reference")
        val _columnIndexOfPaymentSplit: Int = c.a(_stmt, "payment_split")
        val _columnIndexOfSplitCash: Int = c.a(_stmt, "split_cash")
        val _columnIndexOfGuestName: Int = c.a(_stmt, "guest_name")
        val _columnIndexOfGuestPhone: Int = c.a(_stmt, "guest_phone")
        val _columnIndexOfFreeReason: Int = c.a(_stmt, "free_reason")
        val _columnIndexOfFreeNote: Int = c.a(_stmt, "free_note")
        val _columnIndexOfFreeValue: Int = c.a(_stmt, "free_value")
        val _result: SaleEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTenantId: String
          _tmpTenantId = _stmt.getText(_columnIndexOfTenantId)
          val _tmpBranchId: String
          _tmpBranchId = _stmt.getText(_columnIndexOfBranchId)
          val _tmpInvoiceNo: String
          _tmpInvoiceNo = _stmt.getText(_columnIndexOfInvoiceNo)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpUserNameSnapshot: String
          _tmpUserNameSnapshot = _stmt.getText(_columnIndexOfUserNameSnapshot)
          val _tmpTotal: Long
          _tmpTotal = _stmt.getLong(_columnIndexOfTotal)
          val _tmpDiscount: Long
          _tmpDiscount = _stmt.getLong(_columnIndexOfDiscount)
          val _tmpPaid: Long
          _tmpPaid = _stmt.getLong(_columnIndexOfPaid)
          val _tmpPaymentMethod: PaymentMethod
          _tmpPaymentMethod = __PaymentMethod_stringToEnum(_stmt.getText(_columnIndexOfPaymentMethod))
          val _tmpCreatedAtUtc: Long
          _tmpCreatedAtUtc = _stmt.getLong(_columnIndexOfCreatedAtUtc)
          val _tmpBusinessDate: String
          _tmpBusinessDate = _stmt.getText(_columnIndexOfBusinessDate)
          val _tmpPrintCount: Int
          _tmpPrintCount = _stmt.getLong(_columnIndexOfPrintCount).toInt()
          val _tmpPrintedAt: Long?
          if (_stmt.isNull(_columnIndexOfPrintedAt)) {
            _tmpPrintedAt = null
          } else {
            _tmpPrintedAt = _stmt.getLong(_columnIndexOfPrintedAt)
          }
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __SyncStatus_stringToEnum(_stmt.getText(_columnIndexOfSyncStatus))
          val _tmpStatus: SaleStatus
          _tmpStatus = __SaleStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
          val _tmpPaymentReference: String?
          if (_stmt.isNull(_columnIndexOfPaymentReference)) {
            _tmpPaymentReference = null
          } else {
            _tmpPaymentReference = _stmt.getText(_columnIndexOfPaymentReference)
          }
          val _tmpPaymentSplit: String?
          if (_stmt.isNull(_columnIndexOfPaymentSplit)) {
            _tmpPaymentSplit = null
          } else {
            _tmpPaymentSplit = _stmt.getText(_columnIndexOfPaymentSplit)
          }
          val _tmpSplitCash: Long?
          if (_stmt.isNull(_columnIndexOfSplitCash)) {
            _tmpSplitCash = null
          } else {
            _tmpSplitCash = _stmt.getLong(_columnIndexOfSplitCash)
          }
          val _tmpGuestName: String?
          if (_stmt.isNull(_columnIndexOfGuestName)) {
            _tmpGuestName = null
          } else {
            _tmpGuestName = _stmt.getText(_columnIndexOfGuestName)
          }
          val _tmpGuestPhone: String?
          if (_stmt.isNull(_columnIndexOfGuestPhone)) {
            _tmpGuestPhone = null
          } else {
            _tmpGuestPhone = _stmt.getText(_columnIndexOfGuestPhone)
          }
          val _tmpFreeReason: String?
          if (_stmt.isNull(_columnIndexOfFreeReason)) {
            _tmpFreeReason = null
          } else {
            _tmpFreeReason = _stmt.getText(_columnIndexOfFreeReason)
          }
          val _tmpFreeNote: String?
          if (_stmt.isNull(_columnIndexOfFreeNote)) {
            _tmpFreeNote = null
          } else {
            _tmpFreeNote = _stmt.getText(_columnIndexOfFreeNote)
          }
          val _tmpFreeValue: Long?
          if (_stmt.isNull(_columnIndexOfFreeValue)) {
            _tmpFreeValue = null
          } else {
            _tmpFreeValue = _stmt.getLong(_columnIndexOfFreeValue)
          }
          _result = SaleEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpInvoiceNo,_tmpUserId,_tmpUserNameSnapshot,_tmpTotal,_tmpDiscount,_tmpPaid,_tmpPaymentMethod,_tmpCreatedAtUtc,_tmpBusinessDate,_tmpPrintCount,_tmpPrintedAt,_tmpSyncStatus,_tmpStatus,_tmpPaymentReference,_tmpPaymentSplit,_tmpSplitCash,_tmpGuestName,_tmpGuestPhone,_tmpFreeReason,_tmpFreeNote,_tmpFreeValue)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getItems(tenantId: String, saleId: String): List<SaleItemEntity> {
    val _sql: String = "SELECT * FROM sale_items WHERE tenant_id = ? AND sale_id = ? ORDER BY rowid"
    return androidx.room.util.a.c(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, saleId)
        val _columnIndexOfId: Int = c.a(_stmt, "id")
        val _columnIndexOfTenantId: Int = c.a(_stmt, "tenant_id")
        val _columnIndexOfBranchId: Int = c.a(_stmt, "branch_id")
        val _columnIndexOfSaleId: Int = c.a(_stmt, "sale_id")
        val _columnIndexOfItemId: Int = c.a(_stmt, "item_id")
        val _columnIndexOfItemNameSnapshot: Int = c.a(_stmt, "item_name_snapshot")
        val _columnIndexOfQty: Int = c.a(_stmt, "qty")
        val _columnIndexOfUnitPrice: Int = c.a(_stmt, "unit_price")
        val _columnIndexOfSubtotal: Int = c.a(_stmt, "subtotal")
        val _result: MutableList<SaleItemEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SaleItemEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTenantId: String
          _tmpTenantId = _stmt.getText(_columnIndexOfTenantId)
          val _tmpBranchId: String
          _tmpBranchId = _stmt.getText(_columnIndexOfBranchId)
          val _tmpSaleId: String
          _tmpSaleId = _stmt.getText(_columnIndexOfSaleId)
          val _tmpItemId: String
          _tmpItemId = _stmt.getText(_columnIndexOfItemId)
          val _tmpItemNameSnapshot: String
          _tmpItemNameSnapshot = _stmt.getText(_columnIndexOfItemNameSnapshot)
          val _tmpQty: Int
          _tmpQty = _stmt.getLong(_columnIndexOfQty).toInt()
          val _tmpUnitPrice: Long
          _tmpUnitPrice = _stmt.getLong(_columnIndexOfUnitPrice)
          val _tmpSubtotal: Long
          _tmpSubtotal = _stmt.getLong(_columnIndexOfSubtotal)
          _item = SaleItemEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpSaleId,_tmpItemId,_tmpItemNameSnapshot,_tmpQty,_tmpUnitPrice,_tmpSubtotal)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeRefundable(
    tenantId: String,
    branchId: String,
    fromBusinessDate: String,
    limit: Int,
  ): kotlinx.coroutines.flow.a<List<SaleEntity>> {
    val _sql: String = "SELECT * FROM sales WHERE tenant_id = ? AND branch_id = ? AND business_date >= ? AND status <> 'REFUNDED' AND payment_method <> 'FREE' ORDER BY created_at_utc DESC LIMIT ?"
    return androidx.room.coroutines.a.a(__db, false, arrayOf("sales")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, branchId)
        _argIndex = 3
        _stmt.bindText(_argIndex, fromBusinessDate)
        _argIndex = 4
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = c.a(_stmt, "id")
        val _columnIndexOfTenantId: Int = c.a(_stmt, "tenant_id")
        val _columnIndexOfBranchId: Int = c.a(_stmt, "branch_id")
        val _columnIndexOfInvoiceNo: Int = c.a(_stmt, "invoice_no")
        val _columnIndexOfUserId: Int = c.a(_stmt, "user_id")
        val _columnIndexOfUserNameSnapshot: Int = c.a(_stmt, "user_name_snapshot")
        val _columnIndexOfTotal: Int = c.a(_stmt, "total")
        val _columnIndexOfDiscount: Int = c.a(_stmt, "discount")
        val _columnIndexOfPaid: Int = c.a(_stmt, "paid")
        val _columnIndexOfPaymentMethod: Int = c.a(_stmt, "payment_method")
        val _columnIndexOfCreatedAtUtc: Int = c.a(_stmt, "created_at_utc")
        val _columnIndexOfBusinessDate: Int = c.a(_stmt, "business_date")
        val _columnIndexOfPrintCount: Int = c.a(_stmt, "print_count")
        val _columnIndexOfPrintedAt: Int = c.a(_stmt, "printed_at")
        val _columnIndexOfSyncStatus: Int = c.a(_stmt, "sync_status")
        val _columnIndexOfStatus: Int = c.a(_stmt, "status")
        val _columnIndexOfPaymentReference: Int = c.a(_stmt, "payment_reference")
        val _columnIndexOfPaymentSplit: Int = c.a(_stmt, "payment_split")
        val _columnIndexOfSplitCash: Int = c.a(_stmt, "split_cash")
        val _columnIndexOfGuestName: Int = c.a(_stmt, "guest_name")
        val _columnIndexOfGuestPhone: Int = c.a(_stmt, "guest_phone")
        val _columnIndexOfFreeReason: Int = c.a(_stmt, "free_reason")
        val _columnIndexOfFreeNote: Int = c.a(_stmt, "free_note")
        val _columnIndexOfFreeValue: Int = c.a(_stmt, "free_value")
        val _result: MutableList<SaleEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SaleEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTenantId: String
          _tmpTenantId = _stmt.getText(_columnIndexOfTenantId)
          val _tmpBranchId: String
          _tmpBranchId = _stmt.getText(_columnIndexOfBranchId)
          val _tmpInvoiceNo: String
          _tmpInvoiceNo = _stmt.getText(_columnIndexOfInvoiceNo)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpUserNameSnapshot: String
          _tmpUserNameSnapshot = _stmt.getText(_columnIndexOfUserNameSnapshot)
          val _tmpTotal: Long
          _tmpTotal = _stmt.getLong(_columnIndexOfTotal)
          val _tmpDiscount: Long
          _tmpDiscount = _stmt.getLong(_columnIndexOfDiscount)
          val _tmpPaid: Long
          _tmpPaid = _stmt.getLong(_columnIndexOfPaid)
          val _tmpPaymentMethod: PaymentMethod
          _tmpPaymentMethod = __PaymentMethod_stringToEnum(_stmt.getText(_columnIndexOfPaymentMethod))
          val _tmpCreatedAtUtc: Long
          _tmpCreatedAtUtc = _stmt.getLong(_columnIndexOfCreatedAtUtc)
          val _tmpBusinessDate: String
          _tmpBusinessDate = _stmt.getText(_columnIndexOfBusinessDate)
          val _tmpPrintCount: Int
          _tmpPrintCount = _stmt.getLong(_columnIndexOfPrintCount).toInt()
          val _tmpPrintedAt: Long?
          if (_stmt.isNull(_columnIndexOfPrintedAt)) {
            _tmpPrintedAt = null
          } else {
            _tmpPrintedAt = _stmt.getLong(_columnIndexOfPrintedAt)
          }
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __SyncStatus_stringToEnum(_stmt.getText(_columnIndexOfSyncStatus))
          val _tmpStatus: SaleStatus
          _tmpStatus = __SaleStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
          val _tmpPaymentReference: String?
          if (_stmt.isNull(_columnIndexOfPaymentReference)) {
            _tmpPaymentReference = null
          } else {
            _tmpPaymentReference = _stmt.getText(_columnIndexOfPaymentReference)
          }
          val _tmpPaymentSplit: String?
          if (_stmt.isNull(_columnIndexOfPaymentSplit)) {
            _tmpPaymentSplit = null
          } else {
            _tmpPaymentSplit = _stmt.getText(_columnIndexOfPaymentSplit)
          }
          val _tmpSplitCash: Long?
          if (_stmt.isNull(_columnIndexOfSplitCash)) {
            _tmpSplitCash = null
          } else {
            _tmpSplitCash = _stmt.getLong(_columnIndexOfSplitCash)
          }
          val _tmpGuestName: String?
          if (_stmt.isNull(_columnIndexOfGuestName)) {
            _tmpGuestName = null
          } else {
            _tmpGuestName = _stmt.getText(_columnIndexOfGuestName)
          }
          val _tmpGuestPhone: String?
          if (_stmt.isNull(_columnIndexOfGuestPhone)) {
            _tmpGuestPhone = null
          } else {
            _tmpGuestPhone = _stmt.getText(_columnIndexOfGuestPhone)
          }
          val _tmpFreeReason: String?
          if (_stmt.isNull(_columnIndexOfFreeReason)) {
            _tmpFreeReason = null
          } else {
            _tmpFreeReason = _stmt.getText(_columnIndexOfFreeReason)
          }
          val _tmpFreeNote: String?
          if (_stmt.isNull(_columnIndexOfFreeNote)) {
            _tmpFreeNote = null
          } else {
            _tmpFreeNote = _stmt.getText(_columnIndexOfFreeNote)
          }
          val _tmpFreeValue: Long?
          if (_stmt.isNull(_columnIndexOfFreeValue)) {
            _tmpFreeValue = null
          } else {
            _tmpFreeValue = _stmt.getLong(_columnIndexOfFreeValue)
          }
          _item = SaleEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpInvoiceNo,_tmpUserId,_tmpUserNameSnapshot,_tmpTotal,_tmpDiscount,_tmpPaid,_tmpPaymentMethod,_tmpCreatedAtUtc,_tmpBusinessDate,_tmpPrintCount,_tmpPrintedAt,_tmpSyncStatus,_tmpStatus,_tmpPaymentReference,_tmpPaymentSplit,_tmpSplitCash,_tmpGuestName,_tmpGuestPhone,_tmpFreeReason,_tmpFreeNote,_tmpFreeValue)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun sumByDate(
    tenantId: String,
    branchId: String?,
    businessDate: String,
  ): Long {
    val _sql: String = "SELECT COALESCE(SUM(total), 0) FROM sales WHERE tenant_id = ? AND business_date = ? AND (? IS NULL OR branch_id = ?)"
    return androidx.room.util.a.c(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, businessDate)
        _argIndex = 3
        if (branchId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, branchId)
        }
        _argIndex = 4
        if (branchId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, branchId)
        }
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun sumCashByUser(
    tenantId: String,
    branchId: String,
    userId: String,
    fromUtc: Long,
    toUtc: Long,
  ): Long {
    val _sql: String = "SELECT COALESCE(SUM(CASE WHEN payment_method = 'SPLIT' THEN COALESCE(split_cash, 0) ELSE total END), 0) FROM sales WHERE tenant_id = ? AND branch_id = ? AND user_id = ? AND payment_method IN ('CASH', 'SPLIT') AND created_at_utc >= ? AND created_at_utc <= ?"
    return androidx.room.util.a.c(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, branchId)
        _argIndex = 3
        _stmt.bindText(_argIndex, userId)
        _argIndex = 4
        _stmt.bindLong(_argIndex, fromUtc)
        _argIndex = 5
        _stmt.bindLong(_argIndex, toUtc)
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun sumAllByUser(
    tenantId: String,
    branchId: String,
    userId: String,
    fromUtc: Long,
    toUtc: Long,
  ): Long {
    val _sql: String = "SELECT COALESCE(SUM(total), 0) FROM sales WHERE tenant_id = ? AND branch_id = ? AND user_id = ? AND created_at_utc >= ? AND created_at_utc <= ?"
    return androidx.room.util.a.c(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, branchId)
        _argIndex = 3
        _stmt.bindText(_argIndex, userId)
        _argIndex = 4
        _stmt.bindLong(_argIndex, fromUtc)
        _argIndex = 5
        _stmt.bindLong(_argIndex, toUtc)
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeByBusinessDate(
    tenantId: String,
    branchId: String,
    businessDate: String,
  ): kotlinx.coroutines.flow.a<List<SaleEntity>> {
    val _sql: String = "SELECT * FROM sales WHERE tenant_id = ? AND branch_id = ? AND business_date = ? ORDER BY created_at_utc DESC"
    return androidx.room.coroutines.a.a(__db, false, arrayOf("sales")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, branchId)
        _argIndex = 3
        _stmt.bindText(_argIndex, businessDate)
        val _columnIndexOfId: Int = c.a(_stmt, "id")
        val _columnIndexOfTenantId: Int = c.a(_stmt, "tenant_id")
        val _columnIndexOfBranchId: Int = c.a(_stmt, "branch_id")
        val _columnIndexOfInvoiceNo: Int = c.a(_stmt, "invoice_no")
        val _columnIndexOfUserId: Int = c.a(_stmt, "user_id")
        val _columnIndexOfUserNameSnapshot: Int = c.a(_stmt, "user_name_snapshot")
        val _columnIndexOfTotal: Int = c.a(_stmt, "total")
        val _columnIndexOfDiscount: Int = c.a(_stmt, "discount")
        val _columnIndexOfPaid: Int = c.a(_stmt, "paid")
        val _columnIndexOfPaymentMethod: Int = c.a(_stmt, "payment_method")
        val _columnIndexOfCreatedAtUtc: Int = c.a(_stmt, "created_at_utc")
        val _columnIndexOfBusinessDate: Int = c.a(_stmt, "business_date")
        val _columnIndexOfPrintCount: Int = c.a(_stmt, "print_count")
        val _columnIndexOfPrintedAt: Int = c.a(_stmt, "printed_at")
        val _columnIndexOfSyncStatus: Int = c.a(_stmt, "sync_status")
        val _columnIndexOfStatus: Int = c.a(_stmt, "status")
        val _columnIndexOfPaymentReference: Int = c.a(_stmt, "payment_reference")
        val _columnIndexOfPaymentSplit: Int = c.a(_stmt, "payment_split")
        val _columnIndexOfSplitCash: Int = c.a(_stmt, "split_cash")
        val _columnIndexOfGuestName: Int = c.a(_stmt, "guest_name")
        val _columnIndexOfGuestPhone: Int = c.a(_stmt, "guest_phone")
        val _columnIndexOfFreeReason: Int = c.a(_stmt, "free_reason")
        val _columnIndexOfFreeNote: Int = c.a(_stmt, "free_note")
        val _columnIndexOfFreeValue: Int = c.a(_stmt, "free_value")
        val _result: MutableList<SaleEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SaleEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTenantId: String
          _tmpTenantId = _stmt.getText(_columnIndexOfTenantId)
          val _tmpBranchId: String
          _tmpBranchId = _stmt.getText(_columnIndexOfBranchId)
          val _tmpInvoiceNo: String
          _tmpInvoiceNo = _stmt.getText(_columnIndexOfInvoiceNo)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpUserNameSnapshot: String
          _tmpUserNameSnapshot = _stmt.getText(_columnIndexOfUserNameSnapshot)
          val _tmpTotal: Long
          _tmpTotal = _stmt.getLong(_columnIndexOfTotal)
          val _tmpDiscount: Long
          _tmpDiscount = _stmt.getLong(_columnIndexOfDiscount)
          val _tmpPaid: Long
          _tmpPaid = _stmt.getLong(_columnIndexOfPaid)
          val _tmpPaymentMethod: PaymentMethod
          _tmpPaymentMethod = __PaymentMethod_stringToEnum(_stmt.getText(_columnIndexOfPaymentMethod))
          val _tmpCreatedAtUtc: Long
          _tmpCreatedAtUtc = _stmt.getLong(_columnIndexOfCreatedAtUtc)
          val _tmpBusinessDate: String
          _tmpBusinessDate = _stmt.getText(_columnIndexOfBusinessDate)
          val _tmpPrintCount: Int
          _tmpPrintCount = _stmt.getLong(_columnIndexOfPrintCount).toInt()
          val _tmpPrintedAt: Long?
          if (_stmt.isNull(_columnIndexOfPrintedAt)) {
            _tmpPrintedAt = null
          } else {
            _tmpPrintedAt = _stmt.getLong(_columnIndexOfPrintedAt)
          }
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __SyncStatus_stringToEnum(_stmt.getText(_columnIndexOfSyncStatus))
          val _tmpStatus: SaleStatus
          _tmpStatus = __SaleStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
          val _tmpPaymentReference: String?
          if (_stmt.isNull(_columnIndexOfPaymentReference)) {
            _tmpPaymentReference = null
          } else {
            _tmpPaymentReference = _stmt.getText(_columnIndexOfPaymentReference)
          }
          val _tmpPaymentSplit: String?
          if (_stmt.isNull(_columnIndexOfPaymentSplit)) {
            _tmpPaymentSplit = null
          } else {
            _tmpPaymentSplit = _stmt.getText(_columnIndexOfPaymentSplit)
          }
          val _tmpSplitCash: Long?
          if (_stmt.isNull(_columnIndexOfSplitCash)) {
            _tmpSplitCash = null
          } else {
            _tmpSplitCash = _stmt.getLong(_columnIndexOfSplitCash)
          }
          val _tmpGuestName: String?
          if (_stmt.isNull(_columnIndexOfGuestName)) {
            _tmpGuestName = null
          } else {
            _tmpGuestName = _stmt.getText(_columnIndexOfGuestName)
          }
          val _tmpGuestPhone: String?
          if (_stmt.isNull(_columnIndexOfGuestPhone)) {
            _tmpGuestPhone = null
          } else {
            _tmpGuestPhone = _stmt.getText(_columnIndexOfGuestPhone)
          }
          val _tmpFreeReason: String?
          if (_stmt.isNull(_columnIndexOfFreeReason)) {
            _tmpFreeReason = null
          } else {
            _tmpFreeReason = _stmt.getText(_columnIndexOfFreeReason)
          }
          val _tmpFreeNote: String?
          if (_stmt.isNull(_columnIndexOfFreeNote)) {
            _tmpFreeNote = null
          } else {
            _tmpFreeNote = _stmt.getText(_columnIndexOfFreeNote)
          }
          val _tmpFreeValue: Long?
          if (_stmt.isNull(_columnIndexOfFreeValue)) {
            _tmpFreeValue = null
          } else {
            _tmpFreeValue = _stmt.getLong(_columnIndexOfFreeValue)
          }
          _item = SaleEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpInvoiceNo,_tmpUserId,_tmpUserNameSnapshot,_tmpTotal,_tmpDiscount,_tmpPaid,_tmpPaymentMethod,_tmpCreatedAtUtc,_tmpBusinessDate,_tmpPrintCount,_tmpPrintedAt,_tmpSyncStatus,_tmpStatus,_tmpPaymentReference,_tmpPaymentSplit,_tmpSplitCash,_tmpGuestName,_tmpGuestPhone,_tmpFreeReason,_tmpFreeNote,_tmpFreeValue)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeByCashierAndDate(
    tenantId: String,
    branchId: String,
    userId: String,
    businessDate: String,
  ): kotlinx.coroutines.flow.a<List<SaleEntity>> {
    val _sql: String = "SELECT * FROM sales WHERE tenant_id = ? AND branch_id = ? AND user_id = ? AND business_date = ? ORDER BY created_at_utc DESC"
    return androidx.room.coroutines.a.a(__db, false, arrayOf("sales")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, branchId)
        _argIndex = 3
        _stmt.bindText(_argIndex, userId)
        _argIndex = 4
        _stmt.bindText(_argIndex, businessDate)
        val _columnIndexOfId: Int = c.a(_stmt, "id")
        val _columnIndexOfTenantId: Int = c.a(_stmt, "tenant_id")
        val _columnIndexOfBranchId: Int = c.a(_stmt, "branch_id")
        val _columnIndexOfInvoiceNo: Int = c.a(_stmt, "invoice_no")
        val _columnIndexOfUserId: Int = c.a(_stmt, "user_id")
        val _columnIndexOfUserNameSnapshot: Int = c.a(_stmt, "user_name_snapshot")
        val _columnIndexOfTotal: Int = c.a(_stmt, "total")
        val _columnIndexOfDiscount: Int = c.a(_stmt, "discount")
        val _columnIndexOfPaid: Int = c.a(_stmt, "paid")
        val _columnIndexOfPaymentMethod: Int = c.a(_stmt, "payment_method")
        val _columnIndexOfCreatedAtUtc: Int = c.a(_stmt, "created_at_utc")
        val _columnIndexOfBusinessDate: Int = c.a(_stmt, "business_date")
        val _columnIndexOfPrintCount: Int = c.a(_stmt, "print_count")
        val _columnIndexOfPrintedAt: Int = c.a(_stmt, "printed_at")
        val _columnIndexOfSyncStatus: Int = c.a(_stmt, "sync_status")
        val _columnIndexOfStatus: Int = c.a(_stmt, "status")
        val _columnIndexOfPaymentReference: Int = c.a(_stmt, "payment_reference")
        val _columnIndexOfPaymentSplit: Int = c.a(_stmt, "payment_split")
        val _columnIndexOfSplitCash: Int = c.a(_stmt, "split_cash")
        val _columnIndexOfGuestName: Int = c.a(_stmt, "guest_name")
        val _columnIndexOfGuestPhone: Int = c.a(_stmt, "guest_phone")
        val _columnIndexOfFreeReason: Int = c.a(_stmt, "free_reason")
        val _columnIndexOfFreeNote: Int = c.a(_stmt, "free_note")
        val _columnIndexOfFreeValue: Int = c.a(_stmt, "free_value")
        val _result: MutableList<SaleEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SaleEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTenantId: String
          _tmpTenantId = _stmt.getText(_columnIndexOfTenantId)
          val _tmpBranchId: String
          _tmpBranchId = _stmt.getText(_columnIndexOfBranchId)
          val _tmpInvoiceNo: String
          _tmpInvoiceNo = _stmt.getText(_columnIndexOfInvoiceNo)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpUserNameSnapshot: String
          _tmpUserNameSnapshot = _stmt.getText(_columnIndexOfUserNameSnapshot)
          val _tmpTotal: Long
          _tmpTotal = _stmt.getLong(_columnIndexOfTotal)
          val _tmpDiscount: Long
          _tmpDiscount = _stmt.getLong(_columnIndexOfDiscount)
          val _tmpPaid: Long
          _tmpPaid = _stmt.getLong(_columnIndexOfPaid)
          val _tmpPaymentMethod: PaymentMethod
          _tmpPaymentMethod = __PaymentMethod_stringToEnum(_stmt.getText(_columnIndexOfPaymentMethod))
          val _tmpCreatedAtUtc: Long
          _tmpCreatedAtUtc = _stmt.getLong(_columnIndexOfCreatedAtUtc)
          val _tmpBusinessDate: String
          _tmpBusinessDate = _stmt.getText(_columnIndexOfBusinessDate)
          val _tmpPrintCount: Int
          _tmpPrintCount = _stmt.getLong(_columnIndexOfPrintCount).toInt()
          val _tmpPrintedAt: Long?
          if (_stmt.isNull(_columnIndexOfPrintedAt)) {
            _tmpPrintedAt = null
          } else {
            _tmpPrintedAt = _stmt.getLong(_columnIndexOfPrintedAt)
          }
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __SyncStatus_stringToEnum(_stmt.getText(_columnIndexOfSyncStatus))
          val _tmpStatus: SaleStatus
          _tmpStatus = __SaleStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
          val _tmpPaymentReference: String?
          if (_stmt.isNull(_columnIndexOfPaymentReference)) {
            _tmpPaymentReference = null
          } else {
            _tmpPaymentReference = _stmt.getText(_columnIndexOfPaymentReference)
          }
          val _tmpPaymentSplit: String?
          if (_stmt.isNull(_columnIndexOfPaymentSplit)) {
            _tmpPaymentSplit = null
          } else {
            _tmpPaymentSplit = _stmt.getText(_columnIndexOfPaymentSplit)
          }
          val _tmpSplitCash: Long?
          if (_stmt.isNull(_columnIndexOfSplitCash)) {
            _tmpSplitCash = null
          } else {
            _tmpSplitCash = _stmt.getLong(_columnIndexOfSplitCash)
          }
          val _tmpGuestName: String?
          if (_stmt.isNull(_columnIndexOfGuestName)) {
            _tmpGuestName = null
          } else {
            _tmpGuestName = _stmt.getText(_columnIndexOfGuestName)
          }
          val _tmpGuestPhone: String?
          if (_stmt.isNull(_columnIndexOfGuestPhone)) {
            _tmpGuestPhone = null
          } else {
            _tmpGuestPhone = _stmt.getText(_columnIndexOfGuestPhone)
          }
          val _tmpFreeReason: String?
          if (_stmt.isNull(_columnIndexOfFreeReason)) {
            _tmpFreeReason = null
          } else {
            _tmpFreeReason = _stmt.getText(_columnIndexOfFreeReason)
          }
          val _tmpFreeNote: String?
          if (_stmt.isNull(_columnIndexOfFreeNote)) {
            _tmpFreeNote = null
          } else {
            _tmpFreeNote = _stmt.getText(_columnIndexOfFreeNote)
          }
          val _tmpFreeValue: Long?
          if (_stmt.isNull(_columnIndexOfFreeValue)) {
            _tmpFreeValue = null
          } else {
            _tmpFreeValue = _stmt.getLong(_columnIndexOfFreeValue)
          }
          _item = SaleEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpInvoiceNo,_tmpUserId,_tmpUserNameSnapshot,_tmpTotal,_tmpDiscount,_tmpPaid,_tmpPaymentMethod,_tmpCreatedAtUtc,_tmpBusinessDate,_tmpPrintCount,_tmpPrintedAt,_tmpSyncStatus,_tmpStatus,_tmpPaymentReference,_tmpPaymentSplit,_tmpSplitCash,_tmpGuestName,_tmpGuestPhone,_tmpFreeReason,_tmpFreeNote,_tmpFreeValue)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeTotalByBusinessDate(
    tenantId: String,
    branchId: String,
    businessDate: String,
  ): kotlinx.coroutines.flow.a<Long> {
    val _sql: String = "SELECT COALESCE(SUM(total), 0) FROM sales WHERE tenant_id = ? AND branch_id = ? AND business_date = ?"
    return androidx.room.coroutines.a.a(__db, false, arrayOf("sales")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, branchId)
        _argIndex = 3
        _stmt.bindText(_argIndex, businessDate)
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getPendingSync(tenantId: String, limit: Int): List<SaleEntity> {
    val _sql: String = "SELECT * FROM sales WHERE tenant_id = ? AND sync_status IN ('PENDING', 'FAILED') ORDER BY created_at_utc LIMIT ?"
    return androidx.room.util.a.c(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = c.a(_stmt, "id")
        val _columnIndexOfTenantId: Int = c.a(_stmt, "tenant_id")
        val _columnIndexOfBranchId: Int = c.a(_stmt, "branch_id")
        val _columnIndexOfInvoiceNo: Int = c.a(_stmt, "invoice_no")
        val _columnIndexOfUserId: Int = c.a(_stmt, "user_id")
        val _columnIndexOfUserNameSnapshot: Int = c.a(_stmt, "user_name_snapshot")
        val _columnIndexOfTotal: Int = c.a(_stmt, "total")
        val _columnIndexOfDiscount: Int = c.a(_stmt, "discount")
        val _columnIndexOfPaid: Int = c.a(_stmt, "paid")
        val _columnIndexOfPaymentMethod: Int = c.a(_stmt, "payment_method")
        val _columnIndexOfCreatedAtUtc: Int = c.a(_stmt, "created_at_utc")
        val _columnIndexOfBusinessDate: Int = c.a(_stmt, "business_date")
        val _columnIndexOfPrintCount: Int = c.a(_stmt, "print_count")
        val _columnIndexOfPrintedAt: Int = c.a(_stmt, "printed_at")
        val _columnIndexOfSyncStatus: Int = c.a(_stmt, "sync_status")
        val _columnIndexOfStatus: Int = c.a(_stmt, "status")
        val _columnIndexOfPaymentReference: Int = c.a(_stmt, "payment_reference")
        val _columnIndexOfPaymentSplit: Int = c.a(_stmt, "payment_split")
        val _columnIndexOfSplitCash: Int = c.a(_stmt, "split_cash")
        val _columnIndexOfGuestName: Int = c.a(_stmt, "guest_name")
        val _columnIndexOfGuestPhone: Int = c.a(_stmt, "guest_phone")
        val _columnIndexOfFreeReason: Int = c.a(_stmt, "free_reason")
        val _columnIndexOfFreeNote: Int = c.a(_stmt, "free_note")
        val _columnIndexOfFreeValue: Int = c.a(_stmt, "free_value")
        val _result: MutableList<SaleEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SaleEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTenantId: String
          _tmpTenantId = _stmt.getText(_columnIndexOfTenantId)
          val _tmpBranchId: String
          _tmpBranchId = _stmt.getText(_columnIndexOfBranchId)
          val _tmpInvoiceNo: String
          _tmpInvoiceNo = _stmt.getText(_columnIndexOfInvoiceNo)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpUserNameSnapshot: String
          _tmpUserNameSnapshot = _stmt.getText(_columnIndexOfUserNameSnapshot)
          val _tmpTotal: Long
          _tmpTotal = _stmt.getLong(_columnIndexOfTotal)
          val _tmpDiscount: Long
          _tmpDiscount = _stmt.getLong(_columnIndexOfDiscount)
          val _tmpPaid: Long
          _tmpPaid = _stmt.getLong(_columnIndexOfPaid)
          val _tmpPaymentMethod: PaymentMethod
          _tmpPaymentMethod = __PaymentMethod_stringToEnum(_stmt.getText(_columnIndexOfPaymentMethod))
          val _tmpCreatedAtUtc: Long
          _tmpCreatedAtUtc = _stmt.getLong(_columnIndexOfCreatedAtUtc)
          val _tmpBusinessDate: String
          _tmpBusinessDate = _stmt.getText(_columnIndexOfBusinessDate)
          val _tmpPrintCount: Int
          _tmpPrintCount = _stmt.getLong(_columnIndexOfPrintCount).toInt()
          val _tmpPrintedAt: Long?
          if (_stmt.isNull(_columnIndexOfPrintedAt)) {
            _tmpPrintedAt = null
          } else {
            _tmpPrintedAt = _stmt.getLong(_columnIndexOfPrintedAt)
          }
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __SyncStatus_stringToEnum(_stmt.getText(_columnIndexOfSyncStatus))
          val _tmpStatus: SaleStatus
          _tmpStatus = __SaleStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
          val _tmpPaymentReference: String?
          if (_stmt.isNull(_columnIndexOfPaymentReference)) {
            _tmpPaymentReference = null
          } else {
            _tmpPaymentReference = _stmt.getText(_columnIndexOfPaymentReference)
          }
          val _tmpPaymentSplit: String?
          if (_stmt.isNull(_columnIndexOfPaymentSplit)) {
            _tmpPaymentSplit = null
          } else {
            _tmpPaymentSplit = _stmt.getText(_columnIndexOfPaymentSplit)
          }
          val _tmpSplitCash: Long?
          if (_stmt.isNull(_columnIndexOfSplitCash)) {
            _tmpSplitCash = null
          } else {
            _tmpSplitCash = _stmt.getLong(_columnIndexOfSplitCash)
          }
          val _tmpGuestName: String?
          if (_stmt.isNull(_columnIndexOfGuestName)) {
            _tmpGuestName = null
          } else {
            _tmpGuestName = _stmt.getText(_columnIndexOfGuestName)
          }
          val _tmpGuestPhone: String?
          if (_stmt.isNull(_columnIndexOfGuestPhone)) {
            _tmpGuestPhone = null
          } else {
            _tmpGuestPhone = _stmt.getText(_columnIndexOfGuestPhone)
          }
          val _tmpFreeReason: String?
          if (_stmt.isNull(_columnIndexOfFreeReason)) {
            _tmpFreeReason = null
          } else {
            _tmpFreeReason = _stmt.getText(_columnIndexOfFreeReason)
          }
          val _tmpFreeNote: String?
          if (_stmt.isNull(_columnIndexOfFreeNote)) {
            _tmpFreeNote = null
          } else {
            _tmpFreeNote = _stmt.getText(_columnIndexOfFreeNote)
          }
          val _tmpFreeValue: Long?
          if (_stmt.isNull(_columnIndexOfFreeValue)) {
            _tmpFreeValue = null
          } else {
            _tmpFreeValue = _stmt.getLong(_columnIndexOfFreeValue)
          }
          _item = SaleEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpInvoiceNo,_tmpUserId,_tmpUserNameSnapshot,_tmpTotal,_tmpDiscount,_tmpPaid,_tmpPaymentMethod,_tmpCreatedAtUtc,_tmpBusinessDate,_tmpPrintCount,_tmpPrintedAt,_tmpSyncStatus,_tmpStatus,_tmpPaymentReference,_tmpPaymentSplit,_tmpSplitCash,_tmpGuestName,_tmpGuestPhone,_tmpFreeReason,_tmpFreeNote,_tmpFreeValue)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeUnprinted(
    tenantId: String,
    branchId: String,
    userId: String,
  ): kotlinx.coroutines.flow.a<List<SaleEntity>> {
    val _sql: String = "SELECT * FROM sales WHERE tenant_id = ? AND branch_id = ? AND user_id = ? AND print_count = 0 ORDER BY created_at_utc"
    return androidx.room.coroutines.a.a(__db, false, arrayOf("sales")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, branchId)
        _argIndex = 3
        _stmt.bindText(_argIndex, userId)
        val _columnIndexOfId: Int = c.a(_stmt, "id")
        val _columnIndexOfTenantId: Int = c.a(_stmt, "tenant_id")
        val _columnIndexOfBranchId: Int = c.a(_stmt, "branch_id")
        val _columnIndexOfInvoiceNo: Int = c.a(_stmt, "invoice_no")
        val _columnIndexOfUserId: Int = c.a(_stmt, "user_id")
        val _columnIndexOfUserNameSnapshot: Int = c.a(_stmt, "user_name_snapshot")
        val _columnIndexOfTotal: Int = c.a(_stmt, "total")
        val _columnIndexOfDiscount: Int = c.a(_stmt, "discount")
        val _columnIndexOfPaid: Int = c.a(_stmt, "paid")
        val _columnIndexOfPaymentMethod: Int = c.a(_stmt, "payment_method")
        val _columnIndexOfCreatedAtUtc: Int = c.a(_stmt, "created_at_utc")
        val _columnIndexOfBusinessDate: Int = c.a(_stmt, "business_date")
        val _columnIndexOfPrintCount: Int = c.a(_stmt, "print_count")
        val _columnIndexOfPrintedAt: Int = c.a(_stmt, "printed_at")
        val _columnIndexOfSyncStatus: Int = c.a(_stmt, "sync_status")
        val _columnIndexOfStatus: Int = c.a(_stmt, "status")
        val _columnIndexOfPaymentReference: Int = c.a(_stmt, "payment_reference")
        val _columnIndexOfPaymentSplit: Int = c.a(_stmt, "payment_split")
        val _columnIndexOfSplitCash: Int = c.a(_stmt, "split_cash")
        val _columnIndexOfGuestName: Int = c.a(_stmt, "guest_name")
        val _columnIndexOfGuestPhone: Int = c.a(_stmt, "guest_phone")
        val _columnIndexOfFreeReason: Int = c.a(_stmt, "free_reason")
        val _columnIndexOfFreeNote: Int = c.a(_stmt, "free_note")
        val _columnIndexOfFreeValue: Int = c.a(_stmt, "free_value")
        val _result: MutableList<SaleEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SaleEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTenantId: String
          _tmpTenantId = _stmt.getText(_columnIndexOfTenantId)
          val _tmpBranchId: String
          _tmpBranchId = _stmt.getText(_columnIndexOfBranchId)
          val _tmpInvoiceNo: String
          _tmpInvoiceNo = _stmt.getText(_columnIndexOfInvoiceNo)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpUserNameSnapshot: String
          _tmpUserNameSnapshot = _stmt.getText(_columnIndexOfUserNameSnapshot)
          val _tmpTotal: Long
          _tmpTotal = _stmt.getLong(_columnIndexOfTotal)
          val _tmpDiscount: Long
          _tmpDiscount = _stmt.getLong(_columnIndexOfDiscount)
          val _tmpPaid: Long
          _tmpPaid = _stmt.getLong(_columnIndexOfPaid)
          val _tmpPaymentMethod: PaymentMethod
          _tmpPaymentMethod = __PaymentMethod_stringToEnum(_stmt.getText(_columnIndexOfPaymentMethod))
          val _tmpCreatedAtUtc: Long
          _tmpCreatedAtUtc = _stmt.getLong(_columnIndexOfCreatedAtUtc)
          val _tmpBusinessDate: String
          _tmpBusinessDate = _stmt.getText(_columnIndexOfBusinessDate)
          val _tmpPrintCount: Int
          _tmpPrintCount = _stmt.getLong(_columnIndexOfPrintCount).toInt()
          val _tmpPrintedAt: Long?
          if (_stmt.isNull(_columnIndexOfPrintedAt)) {
            _tmpPrintedAt = null
          } else {
            _tmpPrintedAt = _stmt.getLong(_columnIndexOfPrintedAt)
          }
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __SyncStatus_stringToEnum(_stmt.getText(_columnIndexOfSyncStatus))
          val _tmpStatus: SaleStatus
          _tmpStatus = __SaleStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
          val _tmpPaymentReference: String?
          if (_stmt.isNull(_columnIndexOfPaymentReference)) {
            _tmpPaymentReference = null
          } else {
            _tmpPaymentReference = _stmt.getText(_columnIndexOfPaymentReference)
          }
          val _tmpPaymentSplit: String?
          if (_stmt.isNull(_columnIndexOfPaymentSplit)) {
            _tmpPaymentSplit = null
          } else {
            _tmpPaymentSplit = _stmt.getText(_columnIndexOfPaymentSplit)
          }
          val _tmpSplitCash: Long?
          if (_stmt.isNull(_columnIndexOfSplitCash)) {
            _tmpSplitCash = null
          } else {
            _tmpSplitCash = _stmt.getLong(_columnIndexOfSplitCash)
          }
          val _tmpGuestName: String?
          if (_stmt.isNull(_columnIndexOfGuestName)) {
            _tmpGuestName = null
          } else {
            _tmpGuestName = _stmt.getText(_columnIndexOfGuestName)
          }
          val _tmpGuestPhone: String?
          if (_stmt.isNull(_columnIndexOfGuestPhone)) {
            _tmpGuestPhone = null
          } else {
            _tmpGuestPhone = _stmt.getText(_columnIndexOfGuestPhone)
          }
          val _tmpFreeReason: String?
          if (_stmt.isNull(_columnIndexOfFreeReason)) {
            _tmpFreeReason = null
          } else {
            _tmpFreeReason = _stmt.getText(_columnIndexOfFreeReason)
          }
          val _tmpFreeNote: String?
          if (_stmt.isNull(_columnIndexOfFreeNote)) {
            _tmpFreeNote = null
          } else {
            _tmpFreeNote = _stmt.getText(_columnIndexOfFreeNote)
          }
          val _tmpFreeValue: Long?
          if (_stmt.isNull(_columnIndexOfFreeValue)) {
            _tmpFreeValue = null
          } else {
            _tmpFreeValue = _stmt.getLong(_columnIndexOfFreeValue)
          }
          _item = SaleEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpInvoiceNo,_tmpUserId,_tmpUserNameSnapshot,_tmpTotal,_tmpDiscount,_tmpPaid,_tmpPaymentMethod,_tmpCreatedAtUtc,_tmpBusinessDate,_tmpPrintCount,_tmpPrintedAt,_tmpSyncStatus,_tmpStatus,_tmpPaymentReference,_tmpPaymentSplit,_tmpSplitCash,_tmpGuestName,_tmpGuestPhone,_tmpFreeReason,_tmpFreeNote,_tmpFreeValue)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun countFreeByUser(
    tenantId: String,
    userId: String,
    businessDate: String,
  ): Int {
    val _sql: String = "SELECT COUNT(*) FROM sales WHERE tenant_id = ? AND user_id = ? AND payment_method = 'FREE' AND business_date = ?"
    return androidx.room.util.a.c(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, userId)
        _argIndex = 3
        _stmt.bindText(_argIndex, businessDate)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun lastGuestName(tenantId: String, phone: String): String? {
    val _sql: String = "SELECT guest_name FROM sales WHERE tenant_id = ? AND guest_phone = ? AND guest_name IS NOT NULL ORDER BY created_at_utc DESC LIMIT 1"
    return androidx.room.util.a.c(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, phone)
        val _result: String?
        if (_stmt.step()) {
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun countReprints(tenantId: String, saleId: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM reprint_logs WHERE tenant_id = ? AND sale_id = ?"
    return androidx.room.util.a.c(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, saleId)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getPendingReprints(tenantId: String, limit: Int):
      List<ReprintLogEntity> {
    val _sql: String = "SELECT * FROM reprint_logs WHERE tenant_id = ? AND sync_status IN ('PENDING', 'FAILED') ORDER BY printed_at LIMIT ?"
    return androidx.room.util.a.c(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = c.a(_stmt, "id")
        val _columnIndexOfTenantId: Int = c.a(_stmt, "tenant_id")
        val _columnIndexOfBranchId: Int = c.a(_stmt, "branch_id")
        val _columnIndexOfSaleId: Int = c.a(_stmt, "sale_id")
        val _columnIndexOfUserId: Int = c.a(_stmt, "user_id")
        val _columnIndexOfUserNameSnapshot: Int = c.a(_stmt, "user_name_snapshot")
        val _columnIndexOfReason: Int = c.a(_stmt, "reason")
        val _columnIndexOfReasonNote: Int = c.a(_stmt, "reason_note")
        val _columnIndexOfCopyNo: Int = c.a(_stmt, "copy_no")
        val _columnIndexOfPrintedAt: Int = c.a(_stmt, "printed_at")
        val _columnIndexOfBusinessDate: Int = c.a(_stmt, "business_date")
        val _columnIndexOfSyncStatus: Int = c.a(_stmt, "sync_status")
        val _result: MutableList<ReprintLogEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReprintLogEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTenantId: String
          _tmpTenantId = _stmt.getText(_columnIndexOfTenantId)
          val _tmpBranchId: String
          _tmpBranchId = _stmt.getText(_columnIndexOfBranchId)
          val _tmpSaleId: String
          _tmpSaleId = _stmt.getText(_columnIndexOfSaleId)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpUserNameSnapshot: String
          _tmpUserNameSnapshot = _stmt.getText(_columnIndexOfUserNameSnapshot)
          val _tmpReason: String
          _tmpReason = _stmt.getText(_columnIndexOfReason)
          val _tmpReasonNote: String?
          if (_stmt.isNull(_columnIndexOfReasonNote)) {
            _tmpReasonNote = null
          } else {
            _tmpReasonNote = _stmt.getText(_columnIndexOfReasonNote)
          }
          val _tmpCopyNo: Int
          _tmpCopyNo = _stmt.getLong(_columnIndexOfCopyNo).toInt()
          val _tmpPrintedAt: Long
          _tmpPrintedAt = _stmt.getLong(_columnIndexOfPrintedAt)
          val _tmpBusinessDate: String
          _tmpBusinessDate = _stmt.getText(_columnIndexOfBusinessDate)
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __SyncStatus_stringToEnum(_stmt.getText(_columnIndexOfSyncStatus))
          _item = ReprintLogEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpSaleId,_tmpUserId,_tmpUserNameSnapshot,_tmpReason,_tmpReasonNote,_tmpCopyNo,_tmpPrintedAt,_tmpBusinessDate,_tmpSyncStatus)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun markPrinted(
    tenantId: String,
    id: String,
    printedAtUtc: Long,
  ): Int {
    val _sql: String = "UPDATE sales SET print_count = 1, printed_at = ? WHERE tenant_id = ? AND id = ? AND print_count = 0"
    return androidx.room.util.a.c(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, printedAtUtc)
        _argIndex = 2
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 3
        _stmt.bindText(_argIndex, id)
        _stmt.step()
        androidx.room.util.b.a(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateSyncStatus(
    tenantId: String,
    id: String,
    syncStatus: SyncStatus,
  ): Int {
    val _sql: String = "UPDATE sales SET sync_status = ? WHERE tenant_id = ? AND id = ?"
    return androidx.room.util.a.c(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __SyncStatus_enumToString(syncStatus))
        _argIndex = 2
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 3
        _stmt.bindText(_argIndex, id)
        _stmt.step()
        androidx.room.util.b.a(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateReprintSyncStatus(
    tenantId: String,
    id: String,
    syncStatus: SyncStatus,
  ): Int {
    val _sql: String = "UPDATE reprint_logs SET sync_status = ? WHERE tenant_id = ? AND id = ?"
    return androidx.room.util.a.c(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __SyncStatus_enumToString(syncStatus))
        _argIndex = 2
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 3
        _stmt.bindText(_argIndex, id)
        _stmt.step()
        androidx.room.util.b.a(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  private fun __PaymentMethod_enumToString(_value: PaymentMethod): String = when (_value) {
    PaymentMethod.CASH -> "CASH"
    PaymentMethod.MOBILE_BANKING -> "MOBILE_BANKING"
    PaymentMethod.CARD -> "CARD"
    PaymentMethod.BKASH -> "BKASH"
    PaymentMethod.NAGAD -> "NAGAD"
    PaymentMethod.SPLIT -> "SPLIT"
    PaymentMethod.FREE -> "FREE"
  }

  private fun __SyncStatus_enumToString(_value: SyncStatus): String = when (_value) {
    SyncStatus.PENDING -> "PENDING"
    SyncStatus.SYNCED -> "SYNCED"
    SyncStatus.FAILED -> "FAILED"
  }

  private fun __SaleStatus_enumToString(_value: SaleStatus): String = when (_value) {
    SaleStatus.COMPLETED -> "COMPLETED"
    SaleStatus.PARTIAL_REFUND -> "PARTIAL_REFUND"
    SaleStatus.REFUNDED -> "REFUNDED"
  }

  private fun __PaymentMethod_stringToEnum(_value: String): PaymentMethod = when (_value) {
    "CASH" -> PaymentMethod.CASH
    "MOBILE_BANKING" -> PaymentMethod.MOBILE_BANKING
    "CARD" -> PaymentMethod.CARD
    "BKASH" -> PaymentMethod.BKASH
    "NAGAD" -> PaymentMethod.NAGAD
    "SPLIT" -> PaymentMethod.SPLIT
    "FREE" -> PaymentMethod.FREE
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  private fun __SyncStatus_stringToEnum(_value: String): SyncStatus = when (_value) {
    "PENDING" -> SyncStatus.PENDING
    "SYNCED" -> SyncStatus.SYNCED
    "FAILED" -> SyncStatus.FAILED
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  private fun __SaleStatus_stringToEnum(_value: String): SaleStatus = when (_value) {
    "COMPLETED" -> SaleStatus.COMPLETED
    "REFUNDED" -> SaleStatus.REFUNDED
    "PARTIAL_REFUND" -> SaleStatus.PARTIAL_REFUND
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
