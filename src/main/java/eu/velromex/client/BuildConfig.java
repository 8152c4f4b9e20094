/**
 * Automatically generated file. DO NOT MODIFY
 */
package eu.velromex.client;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "eu.velromex.client";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "VelroMex";
  public static final String VERSION_NAME = "2.0.8";
}
