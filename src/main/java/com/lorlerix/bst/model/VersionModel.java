package com.lorlerix.bst.model;

/**
 * Version answer. No caller reads a field yet, so none is declared.
 */
public class VersionModel
{
}
