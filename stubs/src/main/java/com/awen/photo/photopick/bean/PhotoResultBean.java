// Stand-in for PhotoPicker's PhotoResultBean (com.awen.photo.photopick.bean), written from the ten
// screens that pick pictures: the local file paths of the picked pictures.
package com.awen.photo.photopick.bean;

import java.util.ArrayList;

public class PhotoResultBean {
    private final ArrayList<String> photoLists;

    public PhotoResultBean(ArrayList<String> photoLists) {
        this.photoLists = photoLists;
    }

    public ArrayList<String> getPhotoLists() {
        return photoLists;
    }
}
