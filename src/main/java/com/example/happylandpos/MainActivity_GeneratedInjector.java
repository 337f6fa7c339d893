/*
 * The hook that ActivityC implements to inject MainActivity's fields from the activity graph.
 */
package com.example.happylandpos;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
