/*
 * Empty class in the htmltext package with no members.
 */
package com.lorlerix.common.htmltext;

public class LinkCreate {
}
