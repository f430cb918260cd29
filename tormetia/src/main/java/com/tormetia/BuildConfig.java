package com.tormetia;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
