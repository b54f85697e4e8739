/*
 * Full-screen popup for one map marker: it reads the EntLibsModel attached to the marker, shows
 * its name and address, and turns taps into MapEvent posts on the event bus. Code 0 is posted for
 * the company row and 1 for the route icon, each carrying the marker. A tap elsewhere on the
 * content view dismisses the popup.
 */
package com.lorlerix.bst.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.lorlerix.bst.R;
import com.lorlerix.bst.event.MapEvent;
import com.lorlerix.bst.model.EntLibsModel;
import com.lorlerix.common.util.EventBusUtil;

public class MapPop extends PopupWindow{
    Context mContext;
    Marker marker;
    public MapPop(final View contentView, Context context,Marker marker) {
        super(contentView);
        mContext = context;
        // Assigned before init() because init reads the marker's attached object.
        this.marker = marker;
        init();
    }
    private void init() {
        setAnimationStyle(android.R.style.Animation_InputMethod);
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View contentView = getContentView();
        TextView tv_name = ((TextView) contentView.findViewById(R.id.tv_name));
        TextView tv_address = ((TextView) contentView.findViewById(R.id.tv_address));
        RelativeLayout rl_company = ((RelativeLayout) contentView.findViewById(R.id.rl_company));
        ImageView iv_route_line = ((ImageView) contentView.findViewById(R.id.iv_route_line));
        // The marker must carry an EntLibsModel as its object: any other type throws
        // ClassCastException, and a null object throws NullPointerException on the next line.
        EntLibsModel entLibs = (EntLibsModel) marker.getObject();
        tv_name.setText(entLibs.getName());
        tv_address.setText(entLibs.getAddress());
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rl_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Neither event click dismisses the popup; whoever receives the event gets the
                // code and the marker.
                EventBusUtil.post(new MapEvent(0,marker));
            }
        });
        iv_route_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBusUtil.post(new MapEvent(1,marker));
            }
        });
    }

    /**
     * Size arguments are ignored in favour of MATCH_PARENT.
     */
    @Override
    public void setHeight(int height) {
        super.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void setWidth(int width) {
        super.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
