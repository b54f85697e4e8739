/*
 * Declares a class with no fields or methods.
 */
package com.lorlerix.common.util;

public class ViewStyleUtil {
}
