/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.lorlerix.bst.model;

public class WxPayModel {
}
