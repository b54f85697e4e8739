/*
 * Shared constants: three string keys, three action codes (add 1, edit 2, delete 3) and a result
 * code, 11.
 */
package com.lorlerix.common;

public final class ListModify {
    public static final String TYPE = "TYPE";
    public static final String DATA = "DATA";
    public static final String ID = "ID";

    public static final int Add = 1;
    public static final int Edit = 2;
    public static final int Delete = 3;

    public static final int RESULT_EDIT_LIST = 11;
}
