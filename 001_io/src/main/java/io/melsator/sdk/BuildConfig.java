package io.melsator.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "io.melsator.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "original";
  public static final Integer BASE_CHAT_GRPC_PORT = Integer.valueOf("443");
  public static final Integer BASE_GRPC_PORT = Integer.valueOf("443");
  public static final String BASE_GRPC_HOST = "grpc.vendor.example";
  public static final String SL_ANONYMOUS_SCHEMA = "slra:";
  public static final String SL_BYPASS_SCHEMA = "melsator:melsator";
  public static final String SL_DEEP_LINK_SCHEME = "melsator";
  public static final String SL_PRIVACY_POLICY_URL = "https://www.vendor.example/privacy-policy";
  public static final String SL_PROTOFILES_VERSION = "5.150.0";
  public static final String SL_SDK_VERSION = "2.19.0-beta.28";
  public static final String SL_WEB_URL = "https://www.vendor.example/";
}
