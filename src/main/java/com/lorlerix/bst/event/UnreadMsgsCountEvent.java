/*
 * Holds an unread count as a string plus a type; the one-argument constructor leaves type null.
 */
package com.lorlerix.bst.event;

public class UnreadMsgsCountEvent {
    public String num;

    public String type;

    public UnreadMsgsCountEvent(String num) {
        this.num = num;
    }
      public UnreadMsgsCountEvent(String num,String type) {
        this.num = num;
        this.type = type;
    }
}
