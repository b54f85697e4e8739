/*
 * Holds a nested comment entry with its own position and its parent entry's position, set together
 * by the constructor.
 */
package com.lorlerix.bst.event;

import com.lorlerix.bst.model.CommentModel;

public class ChildCommentEvent {
    public CommentModel.CommentListBean.ListBean listBean;
    public int pos;
    public int parentPos;

    public ChildCommentEvent(CommentModel.CommentListBean.ListBean listBean, int pos, int parentPos) {
        this.listBean = listBean;
        this.pos = pos;
        this.parentPos = parentPos;
    }
}
