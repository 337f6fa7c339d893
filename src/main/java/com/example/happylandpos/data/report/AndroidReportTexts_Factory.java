/*
 * Produces AndroidReportTexts objects, each built from one Android Context taken from its provider
 * at get() time. The static newInstance() builds one directly from a Context already in hand.
 */
package com.example.happylandpos.data.report;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AndroidReportTexts_Factory implements Factory<AndroidReportTexts> {
  private final Provider<Context> contextProvider;

  private AndroidReportTexts_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidReportTexts get() {
    // The binding decides which kind of Context arrives, not this class.
    return newInstance(contextProvider.get());
  }

  public static AndroidReportTexts_Factory create(Provider<Context> contextProvider) {
    return new AndroidReportTexts_Factory(contextProvider);
  }

  public static AndroidReportTexts newInstance(Context context) {
    return new AndroidReportTexts(context);
  }
}
