package com.lorlerix.bst.cEnum;

/*
WebTypeAbout       = 1  //关于
WebTypeContact     = 2  //联系
WebTypeNotice      = 3  //公告
WebTypeSale        = 4  //促销
*/
public enum WebType {
    /**
     * Codes start at 1, not at the ordinal, so use getVal rather than ordinal() when matching.
     */
    WebTypeAbout(1), WebTypeContact(2), WebTypeNotice(3),WebTypeSale(4);
    private int Val;

    public int getVal() {
        return Val;
    }

    public void setVal(int val) {
        Val = val;
    }

    WebType(int Val) {
        this.Val = Val;
    }
}
