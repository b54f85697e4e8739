/*
 * Form fragment that collects a required keyword and eight optional min/max ranges, then opens
 * ProductsActivity_ with them as a single JSON string. rl_search first requires the keyword and
 * then checks each range with isBig. Only after that does it write the keyword and every range
 * into the shared jsonObject through isVoid. Because jsonObject outlives a single search, isVoid
 * removes a range's key when both bounds are empty, so values from an earlier search are not sent
 * again.
 */
package com.lorlerix.bst.fragment.search;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.search.ProductsActivity_;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.utils.MyToast;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_search_search)
public class SearchSearchFragment extends BaseLazyFragment {
    @ViewById
    EditText et_search;
    @ViewById
    EditText et_rz_min;
    @ViewById
    EditText et_rz_max;
    @ViewById
    EditText et_qkcj_min;
    @ViewById
    EditText et_qkcj_max;
    @ViewById
    EditText et_lsqd_min;
    @ViewById
    EditText et_lsqd_max;
    @ViewById
    EditText et_dlszl_min;
    @ViewById
    EditText et_dlszl_max;
    @ViewById
    EditText et_wqqd_min;
    @ViewById
    EditText et_wqqd_max;
    @ViewById
    EditText et_wqml_min;
    @ViewById
    EditText et_wqml_max;
    @ViewById
    EditText et_md_min;
    @ViewById
    EditText et_md_max;
    @ViewById
    EditText et_hf_min;
    @ViewById
    EditText et_hf_max;
    @ViewById
    TextView tv_qkcj;
    @ViewById
    TextView tv_midu_dw;
    /**
     * Kept across searches. Every key it can hold is rewritten or removed on each search that
     * passes validation.
     */
    JSONObject jsonObject=new JSONObject();//参数集合

    @Override
    public void onFirstUserVisible() {
        initText();
    }

    private void initText() {
        SpannableString s = new SpannableString("缺口冲击KJ/m2");
        // The text has 9 characters and index 8 is the final "2", so the span from 8 to 9 shrinks
        // and raises only that digit.
        s.setSpan(new RelativeSizeSpan(0.5f), 8, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new SuperscriptSpan(), 8, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_qkcj.setText(s);
        SpannableString s1 = new SpannableString("g/cm3");
        // Index 4 is the trailing "3" of "g/cm3", so only that digit is made half-size and
        // superscript.
        s1.setSpan(new RelativeSizeSpan(0.5f), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s1.setSpan(new SuperscriptSpan(), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_midu_dw.setText(s1);
    }

    @Click
    void iv_clean() {
        // Clearing the fields leaves jsonObject as it is. The next search rebuilds every key from
        // the now-empty fields.
        et_search.setText("");
        et_rz_min.setText("");
        et_rz_max.setText("");
        et_qkcj_min.setText("");
        et_qkcj_max.setText("");
        et_lsqd_min.setText("");
        et_lsqd_max.setText("");
        et_dlszl_min.setText("");
        et_dlszl_max.setText("");
        et_wqqd_min.setText("");
        et_wqqd_max.setText("");
        et_wqml_min.setText("");
        et_wqml_max.setText("");
        et_md_min.setText("");
        et_md_max.setText("");
        et_hf_min.setText("");
        et_hf_max.setText("");
    }

    @Click
    void rl_search() {
        // The keyword is required, and the ranges are checked only when it is present. The &&
        // chain stops at the first pair that fails.
        if (et_search.getText().toString().isEmpty()) {
            MyToast.showToast(getContext(), "品种.品名.牌号.厂商请至少输入一样");
        }else if(isBig(et_rz_min.getText().toString(),et_rz_max.getText().toString())
                &&isBig(et_qkcj_min.getText().toString(),et_qkcj_max.getText().toString())
                &&isBig(et_lsqd_min.getText().toString(),et_lsqd_max.getText().toString())
                &&isBig(et_dlszl_min.getText().toString(),et_dlszl_max.getText().toString())
                &&isBig(et_wqqd_min.getText().toString(),et_wqqd_max.getText().toString())
                &&isBig(et_wqml_min.getText().toString(),et_wqml_max.getText().toString())
                &&isBig(et_md_min.getText().toString(),et_md_max.getText().toString())
                &&isBig(et_hf_min.getText().toString(),et_hf_max.getText().toString())
        ) {
            // Reached only when all eight ranges passed, so a rejected search never partly updates
            // jsonObject.
            try {
                jsonObject.put("key",et_search.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            isVoid("dissolve",et_rz_min.getText().toString(),et_rz_max.getText().toString());
            isVoid("impact",et_qkcj_min.getText().toString(),et_qkcj_max.getText().toString());
            isVoid("tensile",et_lsqd_min.getText().toString(),et_lsqd_max.getText().toString());
            isVoid("elongation",et_dlszl_min.getText().toString(),et_dlszl_max.getText().toString());
            isVoid("bending",et_wqqd_min.getText().toString(),et_wqqd_max.getText().toString());
            isVoid("modulus",et_wqml_min.getText().toString(),et_wqml_max.getText().toString());
            isVoid("density",et_md_min.getText().toString(),et_md_max.getText().toString());
            isVoid("ash",et_hf_min.getText().toString(),et_hf_max.getText().toString());
            // The object is serialized to a string at launch, so later changes to jsonObject do
            // not reach the activity already started.
            ProductsActivity_.intent(getContext())
                    .jsonObject(jsonObject.toString())
                    .start();
        }else {
            // Shown for any failing pair, including a bound that is not a number, because isBig
            // returns false for it.
            MyToast.showToast(getContext(),"最小值不能大于最大值");
        }
    }
    /**
     * True when either bound is empty or min <= max, e.g. "5","3" gives false. Text that is not a
     * number gives false.
     */
    boolean isBig(String min,String max){
        // An open bound always passes here. isVoid later fills in "0" or "max" in its place.
        if (min.isEmpty()||max.isEmpty()){
            return true;
        }else {
            try {
                return !(Float.parseFloat(min) > Float.parseFloat(max));
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }

    void isVoid(String key,String minVel,String maxVel){
         // Examples: "" and "" removes the key; "" and "10" stores "0,10"; "5" and "" stores
         // "5,max"; "5" and "10" stores "5,10".
         if (minVel.equals("") && maxVel.equals("")){
             jsonObject.remove(key);
         }else {
             try {
                 if (minVel.equals("") && !maxVel.equals("")){
                     jsonObject.put(key,"0"+","+maxVel);
                 }else if (!minVel.equals("") && maxVel.equals("")){
                      jsonObject.put(key,minVel+","+"max");
                 }else {
                      jsonObject.put(key,minVel+","+maxVel);
                 }
             } catch (JSONException e) {
                 e.printStackTrace();
             }
         }
    }

}
