/*
 * Gives each loan detail status a code from 0 to 5 and a Chinese display label, read back through
 * getVal and getName.
 */
package com.lorlerix.bst.cEnum;

public enum LoanDetailStatus {
    Status_Audit(0,"待审核"),
    Status_Advance(1,"放款中"),
    Status_Passed(2,"待还款"),
    Status_Completed(3,"已完成"),
    Status_Canceled(4,"已取消"),
    Status_Rejection(5,"已拒绝")  ;
    private int val;
    private String name;

    LoanDetailStatus(int v, String name){
        this.val = v;
        this.name = name;
    }

    public int getVal() {
        return val;
    }

    /**
     * Changes the code on the shared enum constant, so every user of that constant sees it.
     */
    public void setVal(int val) {
        this.val = val;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
