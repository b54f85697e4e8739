package com.lorlerix.bst.activity.main;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
class LaunchPager {
    static ViewPager of(View v) {
        if (v instanceof ViewPager) return (ViewPager) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager p = of(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }
}
