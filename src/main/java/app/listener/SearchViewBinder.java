/*
 * Holds the search activity and a view for date picker callbacks; no method bodies are written
 * here.
 */
package app.listener;

import android.view.View;

import app.datepicker.DatePickerCallback;

import cn.galnefen.jdproject.activity.SearchActivity;

public class SearchViewBinder implements DatePickerCallback {
    public final SearchActivity activity;
    public final View view;

    public SearchViewBinder(SearchActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }
}
