/*
 * Holds the figures for one repayment as a Serializable bean: amounts and fees as floats, a few
 * int codes, and text for the back time and bank details. Fields are declared in two groups, one
 * at the top and one in the middle, but Java resolves fields regardless of position, so the
 * getters between the groups compile against fields declared further down. No method derives one
 * value from another; each accessor only reads or writes its own field, so any totals must be
 * computed by callers.
 */
package com.lorlerix.bst.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets the object go through Java serialization, and every field is a
 * primitive or a String, both of which serialize without extra work.
 */
public class RepayModel implements Serializable
{
    private float AdoptBackM;
    private float AdoptInterest;
    private float AdoptApplyfee;
    private float AdoptMoney;
    private float AdoptUserfee;
    private String AdoptBackTime;
    private String BankName;
    private String BankNo;
    private float CoMoney;
    private float FinePayable;//违约金

    private float Time;//期数
    private float ServiceCost;//管理费

    public float getFinePayable()
    {
        return FinePayable;
    }

    public void setFinePayable(float finePayable)
    {
        // Setters here assign without this because the parameter's lower-case name differs from
        // the capitalised field; renaming the parameter to match the field would turn the line
        // into a self-assignment that leaves the field unchanged.
        FinePayable = finePayable;
    }

    public String getAdoptBackTime()
    {
        return AdoptBackTime;
    }

    public void setAdoptBackTime(String adoptBackTime)
    {
        AdoptBackTime = adoptBackTime;
    }

    public String getBankName()
    {
        return BankName;
    }

    public void setBankName(String bankName)
    {
        BankName = bankName;
    }

    public String getBankNo()
    {
        return BankNo;
    }

    public void setBankNo(String bankNo)
    {
        BankNo = bankNo;
    }

    public float getAdoptBackM()
    {
        return AdoptBackM;
    }

    public void setAdoptBackM(float adoptBackM)
    {
        AdoptBackM = adoptBackM;
    }

    public float getAdoptMoney()
    {
        return AdoptMoney;
    }

    public void setAdoptMoney(float adoptMoney)
    {
        AdoptMoney = adoptMoney;
    }

    public float getAdoptApplyfee()
    {
        return AdoptApplyfee;
    }

    public void setAdoptApplyfee(float adoptApplyfee)
    {
        AdoptApplyfee = adoptApplyfee;
    }

    public float getAdoptUserfee()
    {
        return AdoptUserfee;
    }

    public void setAdoptUserfee(float adoptUserfee)
    {
        AdoptUserfee = adoptUserfee;
    }

    public float getAdoptInterest()
    {
        return AdoptInterest;
    }

    public void setAdoptInterest(float adoptInterest)
    {
        AdoptInterest = adoptInterest;
    }

    public float getCoMoney()
    {
        return CoMoney;
    }

    public void setCoMoney(float coMoney)
    {
        CoMoney = coMoney;
    }

    /**
     * ObjectType and loanid are stored as float, so whole numbers above 16,777,216 cannot all be
     * represented exactly and may come back rounded to a nearby value.
     */
    public float getObjectType()
    {
        return ObjectType;
    }

    public void setObjectType(float objectType)
    {
        ObjectType = objectType;
    }

    public float getLoanid()
    {
        return loanid;
    }

    public void setLoanid(float loanid)
    {
        this.loanid = loanid;
    }

    public int getDetailType()
    {
        return detailType;
    }

    public void setDetailType(int detailType)
    {
        this.detailType = detailType;
    }

    public int getRenewid()
    {
        return renewid;
    }

    public void setRenewid(int renewid)
    {
        this.renewid = renewid;
    }

    public float getDays()
    {
        return days;
    }

    public void setDays(float days)
    {
        this.days = days;
    }

    public float getBackm()
    {
        return backm;
    }

    public void setBackm(float backm)
    {
        this.backm = backm;
    }

    public float getPaymoney()
    {
        return paymoney;
    }

    public void setPaymoney(float paymoney)
    {
        this.paymoney = paymoney;
    }

    private float ObjectType;
    private float loanid;
    private int detailType;
    private int renewid;
    private float days;
    private float backm;
    private float paymoney;
    /**
     * The xq fee fields sit beside the Adopt fee fields with the same float type, and no code here
     * links one group to the other.
     */
    private float xqApplyfee;
    private float xqUserfee;
    private float xqInterestfee;


    public float getXqApplyfee()
    {
        return xqApplyfee;
    }

    public void setXqApplyfee(float xqApplyfee)
    {
        this.xqApplyfee = xqApplyfee;
    }

    public float getXqUserfee()
    {
        return xqUserfee;
    }

    public void setXqUserfee(float xqUserfee)
    {
        this.xqUserfee = xqUserfee;
    }

    public float getXqInterestfee()
    {
        return xqInterestfee;
    }

    public void setXqInterestfee(float xqInterestfee)
    {
        this.xqInterestfee = xqInterestfee;
    }

    public float getTime()
    {
        return Time;
    }

    public void setTime(float time)
    {
        Time = time;
    }

    public float getServiceCost()
    {
        return ServiceCost;
    }

    public void setServiceCost(float serviceCost)
    {
        ServiceCost = serviceCost;
    }
}
