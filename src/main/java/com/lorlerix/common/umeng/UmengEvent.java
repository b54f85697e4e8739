/*
 * Public static string values, one per module label, shared without needing an instance.
 */
package com.lorlerix.common.umeng;

/**
 * 统计事件对应类
 */

public class UmengEvent {
    //模块
    public static String MAOPAO = "maopao";
    public static String PROJECT = "project";
    /**
     * The field named FILE holds "projectFile", not "file".
     */
    public static String FILE = "projectFile";
    public static String TOPIC = "topic";
    public static String TASK = "task";
    public static String CODE = "code";
    public static String NOTIFY = "notify";
    public static String USER = "user";
    public static String LOCAL = "local";
}
