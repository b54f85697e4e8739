/*
 * Holds a sample model with its list position and an integer type code, all set by the
 * constructor.
 */
package com.lorlerix.bst.event;

import com.lorlerix.bst.model.SampleModel;

public class DeleteSamleEvent {
    public int pos;
    public int type;
    public SampleModel sampleModel;

    public DeleteSamleEvent(SampleModel sampleModel,int pos,int type) {
        this.pos = pos;
        this.type = type;
        this.sampleModel = sampleModel;
    }
}
