/*
 * Supplies ShiftSlipPrintLog through one shared factory: create always returns the same holder
 * instance, while get and newInstance build a new ShiftSlipPrintLog, with no arguments, on every
 * call.
 */
package com.example.happylandpos.domain.usecase.shift;

import dagger.internal.Factory;

public final class ShiftSlipPrintLog_Factory implements Factory<ShiftSlipPrintLog> {
  @Override
  public ShiftSlipPrintLog get() {
    return newInstance();
  }

  public static ShiftSlipPrintLog_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShiftSlipPrintLog newInstance() {
    return new ShiftSlipPrintLog();
  }

  private static final class InstanceHolder {
    static final ShiftSlipPrintLog_Factory INSTANCE = new ShiftSlipPrintLog_Factory();
  }
}
