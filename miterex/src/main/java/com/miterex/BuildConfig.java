package com.miterex;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
