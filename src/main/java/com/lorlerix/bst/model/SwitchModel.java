/*
 * Holds three switch settings, total, notify and push, as Strings with plain accessors.
 */
package com.lorlerix.bst.model;

/**
 * 开关的model
 */
public class SwitchModel
{
    /**
     * Values stay as text; nothing here converts them to booleans or checks their content, so
     * callers decide what counts as on.
     */
    private String totalSwitch;
    private String notifySwitch;
    private String pushSwitch;

    public String getTotalSwitch()
    {
        return totalSwitch;
    }

    public void setTotalSwitch(String totalSwitch)
    {
        this.totalSwitch = totalSwitch;
    }

    public String getNotifySwitch()
    {
        return notifySwitch;
    }

    public void setNotifySwitch(String notifySwitch)
    {
        this.notifySwitch = notifySwitch;
    }

    public String getPushSwitch()
    {
        return pushSwitch;
    }

    public void setPushSwitch(String pushSwitch)
    {
        this.pushSwitch = pushSwitch;
    }
}
