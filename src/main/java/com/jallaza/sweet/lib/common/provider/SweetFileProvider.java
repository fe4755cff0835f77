/*
 * Subclasses FileProvider without adding any behaviour, so the app has a provider class of its
 * own.
 */
package com.jallaza.sweet.lib.common.provider;

import androidx.core.content.FileProvider;

public class SweetFileProvider extends FileProvider {
}
