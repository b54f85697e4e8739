/*
 * Sizes a drawable to a square whose side is MyApp's monkey or normal emoji size; setBounds
 * changes the drawable itself.
 */
package com.lorlerix.common.enter;

import android.graphics.drawable.Drawable;

import com.lorlerix.bst.application.MyApp;

public class DrawableTool {


    public static void zoomDrwable(Drawable drawable, boolean isMonkey){
        int w;
        if (isMonkey){
            w= MyApp.sEmojiMonkey;
        }else {
            w=MyApp.sEmojiNormal;
        }
        drawable.setBounds(0, 0, w, w);
    }

}
