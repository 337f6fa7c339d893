/*
 * Declares the hook through which SingletonC injects the fields of HappylandApp.
 */
package com.example.happylandpos;

public interface HappylandApp_GeneratedInjector {
  void injectHappylandApp(HappylandApp happylandApp);
}
