/*
 * Groups user-related classes: loginEvent and registerEvent carry no data and are told apart by
 * type alone, while updateUserInfoEvent wraps a whole UserModel with a getter and setter.
 */
package com.lorlerix.bst.event;

import com.lorlerix.bst.model.UserModel;

public interface UserEvent {

    class loginEvent {
    }

    class registerEvent {
    }

    class updateUserInfoEvent {
        public UserModel userModel;

        public updateUserInfoEvent(UserModel model) {
            this.userModel = model;
        }

        public UserModel getUserModel() {
            return userModel;
        }

        public void setUserModel(UserModel userModel) {
            this.userModel = userModel;
        }
    }

}
