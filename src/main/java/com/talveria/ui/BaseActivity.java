/*
 * Wraps each subclass's layout in a vertical LinearLayout below the inflated title bar. It then
 * binds the bar's title text, its back button and its right-hand container, and the title text
 * follows every later title change. The helpers work only after setContentView(int) has run,
 * because that is where the bar's views are found.
 */
package com.talveria.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talveria.R;

/**
 * Puts the app's title bar (layout_action_bar) above each screen's content: a back button, the
 * title and room for a right-hand view.
 */
public class BaseActivity extends Activity {

    private View titleBar;
    private TextView tvTitle;
    private ViewGroup titleRight;

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = getLayoutInflater().inflate(R.layout.layout_action_bar, root, false);
        root.addView(titleBar);
        root.addView(getLayoutInflater().inflate(layoutResID, root, false),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        // Looked up only after super.setContentView, since findViewById searches the window's
        // content once it has been set.
        tvTitle = (TextView) findViewById(R.id.tv_title);
        titleRight = (ViewGroup) findViewById(R.id.layout_titleRight);
        // Shows the title already set, such as the activity's label, because a title set before
        // this point had no view to update.
        tvTitle.setText(getTitle());
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // tvTitle is null until setContentView has run, so a title set earlier is skipped here and
        // picked up by setContentView instead.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setTitleBarColor(String color) {
        // Color.parseColor takes strings such as "#RRGGBB" and throws IllegalArgumentException for
        // text it cannot read.
        titleBar.setBackgroundColor(Color.parseColor(color));
    }

    public void addTitleRightView(View view) {
        titleRight.addView(view);
    }

    protected void removeTitleRightViews() {
        titleRight.removeAllViews();
    }
}
