package br.com.ixnorio.ondaonapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "br.com.ixnorio.ondaonapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "myRelease";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.5.1";
}
