package com.lorlerix.bst.model;

/**
 * One balance history entry. status "0" is money in, anything else money out; type is the
 * code of the kind of entry. All values are kept as strings.
 */
public class BalanceDetailModel
{
    private String createTime;
    /**
     * Test with "0".equals(status) so a null status counts as money out instead of throwing.
     */
    private String status;
    /**
     * Text; parse it before doing arithmetic.
     */
    private String money;
    private String type;

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getMoney()
    {
        return money;
    }

    public void setMoney(String money)
    {
        this.money = money;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
