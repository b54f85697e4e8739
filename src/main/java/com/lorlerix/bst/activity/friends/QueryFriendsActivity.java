/*
 * Filters the friend list passed in as "model" while the user types: each text change calls query
 * with the trimmed text, which rebuilds results from model and refreshes the adapter. Matching is
 * a case-sensitive substring test on each friend's name, over the whole list every time. tv_empty
 * shows only when there is text but no match; cancel closes the screen.
 */
package com.lorlerix.bst.activity.friends;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.FriendsAdapter;
import com.lorlerix.bst.model.FriendsModel;
import com.lorlerix.common.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Finds a friend in the friend list the community page hands over ("model"): as the user types,
 * the friends whose name holds the text are listed; tapping one opens that user's page.
 */
@EActivity(R.layout.activity_query_friends)
public class QueryFriendsActivity extends BaseActivity {

    @Extra("model")
    ArrayList<FriendsModel> model;

    @ViewById
    EditText et_search;
    @ViewById
    RecyclerView recycler;
    @ViewById
    TextView tv_empty;

    List<FriendsModel> results = new ArrayList<>();
    private FriendsAdapter adapter;

    @AfterViews
    void init() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds results itself, so query changes that list in place and never replaces
        // it.
        adapter = new FriendsAdapter(this, results);
        recycler.setAdapter(adapter);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit; text of only spaces trims to empty and lists nobody.
                query(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * An empty text lists nobody; a text no friend's name holds says so.
     */
    void query(String text) {
        // Cleared first, so each pass starts from the full model list, not from the last matches.
        results.clear();
        if (!text.isEmpty()) {
            for (FriendsModel friend : model) {
                // contains is case-sensitive: "Anna" matches "An" but not "an".
                if (friend.getName().contains(text)) {
                    results.add(friend);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // e.g. text "x" with no match shows tv_empty; empty text hides it although the list is
        // also empty.
        tv_empty.setVisibility(!text.isEmpty() && results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Click
    void tv_cancel() {
        finish();
    }
}
