/*
 * Holds one user bean from the user model, set by the constructor.
 */
package com.lorlerix.bst.event;

import com.lorlerix.bst.model.UserModel;

public class SendUserEvent {
    public UserModel.UserBean userBean;

    public SendUserEvent(UserModel.UserBean userBean) {
        this.userBean = userBean;
    }
}
