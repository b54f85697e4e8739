/*
 * Holds a comment list entry, its position and an integer type code, all set together by the
 * constructor.
 */
package com.lorlerix.bst.event;

import com.lorlerix.bst.model.CommentModel;

public class CommentEvent {
    public CommentModel.CommentListBean commentBean;
    public int pos;
    public int type;

    public CommentEvent(CommentModel.CommentListBean commentBean, int pos, int type) {
        this.commentBean = commentBean;
        this.pos = pos;
        this.type = type;
    }
}
