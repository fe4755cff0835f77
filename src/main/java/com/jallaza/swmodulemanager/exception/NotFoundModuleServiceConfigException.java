/*
 * Unchecked exception with only the implicit no-argument constructor.
 */
package com.jallaza.swmodulemanager.exception;

public class NotFoundModuleServiceConfigException extends RuntimeException {
}
