/*
 * Produces ReportFiles objects from an Android Context. create() stores the Context provider, and
 * every get() resolves it afresh and calls newInstance(), returning a new ReportFiles each time.
 */
package com.example.happylandpos.data.report;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReportFiles_Factory implements Factory<ReportFiles> {
  private final Provider<Context> contextProvider;

  private ReportFiles_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ReportFiles get() {
    return newInstance(contextProvider.get());
  }

  public static ReportFiles_Factory create(Provider<Context> contextProvider) {
    return new ReportFiles_Factory(contextProvider);
  }

  public static ReportFiles newInstance(Context context) {
    return new ReportFiles(context);
  }
}
