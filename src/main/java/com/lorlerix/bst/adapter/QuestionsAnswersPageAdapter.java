/*
 * Supplies the tab pages for the question-and-answer screen, with one page per entry in titles,
 * and each title is used as its tab label. Position 0 builds QuestionAnswersWcFragment_, position
 * 1 builds QuestionAnswersYcFragment_, and every later position builds QuestionAnswersZjFragment_.
 */
package com.lorlerix.bst.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lorlerix.bst.fragment.home.QuestionAnswersWcFragment_;
import com.lorlerix.bst.fragment.home.QuestionAnswersYcFragment_;
import com.lorlerix.bst.fragment.home.QuestionAnswersZjFragment_;
import com.lorlerix.common.SaveFragmentPagerAdapter;

public class QuestionsAnswersPageAdapter extends SaveFragmentPagerAdapter {

    String[] titles;
    String key;
    int cityId;

    public QuestionsAnswersPageAdapter(FragmentManager fm, String[] titles,String key,int cityId) {
        super(fm);
        this.titles = titles;
        this.key = key;
        this.cityId = cityId;
    }

    @Override
    public Fragment getItem(int position) {
        // Each fragment receives only the key string, under the argument name "key". If titles has
        // more than three entries, every position from 2 up gets another Zj fragment.
        return position == 0 ? QuestionAnswersWcFragment_.builder().arg("key",key).build() : position == 1 ? QuestionAnswersYcFragment_.builder().arg("key",key).build() :
                QuestionAnswersZjFragment_.builder().arg("key",key).build();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
