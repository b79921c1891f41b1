package co.belvodex;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.infvpn.express";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 19403;
  public static final String VERSION_NAME = "1.9.403";
  public static final String PACKAGE_NAME = "com.infvpn.express";
  public static final String CHANNEL = "gp";
  public static final String BUILD_STAMP = "1528077806";
}
