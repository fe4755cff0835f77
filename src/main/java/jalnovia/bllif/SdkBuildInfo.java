package jalnovia.bllif;

/**
 * All fields are compile-time constants, so classes that read them copy the values in and need
 * rebuilding after a change.
 */
public final class SdkBuildInfo {
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "4.14.1.8";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE = "com.dalvotia";
    public static final String CONFIG_VERSION = "1.0";
    /** Years that a requested iWall (PKI) certificate is to stay valid. */
    public static final int IWALL_EXPIRE_TIME = 1;
}
