package com.bribemex;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
