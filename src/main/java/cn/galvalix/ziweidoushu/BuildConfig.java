package cn.galvalix.ziweidoushu;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.galvalix.ziweidoushu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyongbao";
  public static final int VERSION_CODE = 95;
  public static final String VERSION_NAME = "1.17.0";
  // Fields from build type: release
  public static final boolean LOG_DEBUG = true;
}
