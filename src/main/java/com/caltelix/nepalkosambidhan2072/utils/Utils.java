package com.caltelix.nepalkosambidhan2072.utils;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltelix.nepalkosambidhan2072.R;
import com.google.android.material.snackbar.Snackbar;

public class Utils {

    /**
     * A long snackbar with the message. Its view also holds a hidden action_button ("Retry"),
     * which callers show and wire themselves.
     */
    public static Snackbar getSnackbar(Activity activity, View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        ViewGroup content = (ViewGroup) ((ViewGroup) snackbar.getView()).getChildAt(0);
        content.addView(LayoutInflater.from(activity).inflate(R.layout.snackbar_action_button, content, false));
        return snackbar;
    }

    /**
     * The plain text of an HTML string; null gives an empty text.
     */
    public static String stripHtml(String html) {
        if (html == null) {
            return "";
        }
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }
}
