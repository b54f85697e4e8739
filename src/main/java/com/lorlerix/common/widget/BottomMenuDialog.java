/*
 * Builds a dialog anchored at the bottom of the screen. The Builder collects a title and menu
 * entries in two parallel lists. create() inflates the layout, adds one divider and one
 * fixed-height centered row per entry in order, then pins the window to the bottom at full width.
 */
package com.lorlerix.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlerix.bst.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部菜单对话框：一个标题和若干菜单项，每项点击执行自己的监听
 */
public class BottomMenuDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.create.
     */
    private BottomMenuDialog(Context context) {
        super(context, R.style.BasesBottomMenuDialog);
    }

    public static class Builder {
        private final Context context;
        private String title;
        /**
         * Both lists stay index-aligned because addMenu appends to both, and row i gets
         * listeners.get(i).
         */
        private final List<String> menus = new ArrayList<>();
        private final List<View.OnClickListener> listeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Entries show in the order added, and duplicates are kept as separate rows.
         */
        public Builder addMenu(String text, View.OnClickListener listener) {
            menus.add(text);
            listeners.add(listener);
            return this;
        }

        public BottomMenuDialog create() {
            BottomMenuDialog dialog = new BottomMenuDialog(context);
            dialog.setContentView(R.layout.bases_bottom_menu_dialog);
            TextView titleView = (TextView) dialog.findViewById(R.id.bases_menu_title);
            // With no setTitle call the title is null, and the TextView then shows empty text.
            titleView.setText(title);
            LinearLayout list = (LinearLayout) dialog.findViewById(R.id.bases_menu_list);
            int height = context.getResources().getDimensionPixelSize(R.dimen.bases_menu_item_height);
            for (int i = 0; i < menus.size(); i++) {
                View divider = new View(context);
                divider.setBackgroundResource(R.color.bases_menu_divider);
                // A 1-pixel divider comes before every row, including the first, so it also
                // separates the title from the first entry.
                list.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                TextView item = new TextView(context);
                item.setText(menus.get(i));
                item.setGravity(Gravity.CENTER);
                item.setTextColor(context.getResources().getColor(R.color.bases_menu_text));
                item.setOnClickListener(listeners.get(i));
                list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // The height wraps its content, so the dialog grows with the number of rows.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }
    }
}
