package br.com.tordevex.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "br.com.tordevex.tordevex";
    public static final String BUILD_TYPE = "release";
    public static final String AUTHORITY = "www.app-host.example";
    public static final String SCHEME = "https";
    public static final int VERSION_CODE = 109;
    public static final String VERSION_NAME = "1.09";
}
