/*
 * Holds fixed brand, product and Android package-name strings as compile-time constants, which are
 * inlined wherever they are referenced.
 */
package jalnovia.bllif.bllif;

public class AppConstants {
    public static final String BRAND_GEELY = "GEELY";
    public static final String BRAND_NORMELIO = "NORMELIO";
    public static final String PRODUCT_XIAOKA = "XIAOKA";
    public static final String PACKAGE_NAME = "com.jallatec.xiaoka.voice_assistant";
}
