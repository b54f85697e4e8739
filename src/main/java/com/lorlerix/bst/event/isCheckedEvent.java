package com.lorlerix.bst.event;

import java.util.List;

/**
 * The list is raw, so element types are not checked; the one-argument form leaves type at 0.
 */
public class  isCheckedEvent {
    public List models;
    public int type;

    public isCheckedEvent(List models) {
        this.models = models;
    }

    public isCheckedEvent(List models, int type) {
        this.models = models;
        this.type = type;
    }
}
