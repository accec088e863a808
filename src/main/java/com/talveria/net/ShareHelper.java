/*
 * Builds a plain-text ACTION_SEND intent and starts it through a chooser on the given Activity, so
 * the user picks the app that receives it. The chooser's heading is the product's title.
 */
package com.talveria.net;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

/**
 * Shares a product's name and text through the system's share sheet.
 */
public class ShareHelper {

    private final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void share(String title, String text, ImageView image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The body is the title, a newline, then the text: "Plan A" and "Cover" give "Plan
        // A\nCover".
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + text);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
