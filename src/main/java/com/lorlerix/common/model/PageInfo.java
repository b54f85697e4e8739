package com.lorlerix.common.model;

/**
 * Paging state of a list answer, handed to the list callbacks of APIManager.
 */
public class PageInfo {
}
