// Stand-in for WheelPicker's OptionPicker (cn.qqtheme.framework.picker), written from
// bst/wheel/OPPicker: a dialog listing the options with one of them checked; OK hands the checked
// index and text to the OnOptionPickListener, cancel closes it.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class OptionPicker {
    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final Activity mActivity;
    private final String[] mItems;
    private boolean mCanceledOnTouchOutside = true;
    private float mDividerRatio = 1;
    private int mSelectedIndex;
    private int mTextSize = 16;
    private OnOptionPickListener mListener;

    public OptionPicker(Activity activity, String[] items) {
        mActivity = activity;
        mItems = items;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
    }

    /** 0 draws no dividers between the options. */
    public void setDividerRatio(float ratio) {
        mDividerRatio = ratio;
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
    }

    /** A list does not wrap around, so there is nothing to turn off. */
    public void setCycleDisable(boolean disable) {
    }

    public void setTextSize(int sp) {
        mTextSize = sp;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        mListener = listener;
    }

    public void show() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_single_choice, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextSize(mTextSize);
                return view;
            }
        };
        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setSingleChoiceItems(adapter, mSelectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        mSelectedIndex = which;
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (mListener != null && mSelectedIndex >= 0 && mSelectedIndex < mItems.length) {
                            mListener.onOptionPicked(mSelectedIndex, mItems[mSelectedIndex]);
                        }
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        dialog.show();
        // Only a ratio of 0 or below changes anything here, by removing the dividers; any other
        // ratio keeps the list's default full-width dividers, whereas WheelPicker uses the ratio
        // to set how much of the width its divider spans.
        if (mDividerRatio <= 0) dialog.getListView().setDivider(null);
    }
}
