package com.lorlerix.common.util;

/**
 * 需要输入的判断接口
 *
 */

public interface InputRequest {
    //是否格式正确
    public boolean isCurrectFormat(String str);
}
