/*
 * Holds a user id, a comment id and a list position, all set by the constructor.
 */
package com.lorlerix.bst.event;

public class AcceptEvent {
    public String acceptUserId;
    public String commentId;
    public int pos;

    public AcceptEvent(String acceptUserId, String commentId, int pos) {
        this.acceptUserId = acceptUserId;
        this.commentId = commentId;
        this.pos = pos;
    }
}
