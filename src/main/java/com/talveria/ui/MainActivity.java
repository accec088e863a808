/*
 * Hosts one fragment at a time in R.id.container, chosen by the position tapped in the menu list.
 * switchTo clears the bar's right-hand views, takes the title from the menu item and replaces the
 * fragment, and entry maps each position to a fragment class. Positions 1 to 4 need a session from
 * AccountController; without one, LoginActivity opens and nothing switches. The bar's left button
 * is taken over as the menu toggle.
 */
package com.talveria.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talveria.R;
import com.talveria.net.AccountController;
import com.talveria.ui.adapter.MenuAdapter;

/**
 * The launcher: the menu's six entries switch the content, the home entry (the product list)
 * first. The bar's left button shows or hides the menu.
 */
public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /** Whether the screen shown has put its button on the right of the bar. */
    public boolean isAddRightView;
    private ListView menu;
    private MenuAdapter menuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        menu = (ListView) findViewById(R.id.list);
        menuAdapter = new MenuAdapter(this);
        menu.setAdapter(menuAdapter);
        menu.setOnItemClickListener(this);
        // Reuses the back button that BaseActivity bound. Setting a new listener replaces its
        // finish(), so this screen never closes from the bar.
        TextView menuButton = (TextView) findViewById(R.id.btn_back);
        menuButton.setText("菜单");
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        // Position 0, the product list, is shown on every create.
        switchTo(0);
    }

    /** Shows the menu, or hides it when it is shown. */
    public void toggle() {
        // Flips between VISIBLE and GONE; GONE also gives up the list's space in the layout.
        menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // bookings, profile, password and feedback belong to a signed-in user
        if (position >= 1 && position <= 4 && !AccountController.getInstance().isLogin()) {
            // The menu stays open and the content unchanged; after signing in, the user taps the
            // entry again.
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        switchTo(position);
        menu.setVisibility(View.GONE);
    }

    private void switchTo(int position) {
        // Cleared before the new fragment exists, so each screen adds its own right-hand view and
        // sets isAddRightView itself.
        removeTitleRightViews();
        isAddRightView = false;
        // The cast requires MenuAdapter's items to be Strings; the title is the tapped entry's
        // text.
        setTitle((String) menuAdapter.getItem(position));
        // replace removes the previous fragment, so the container holds one screen. The
        // transaction is not added to the back stack, so Back leaves the activity.
        getFragmentManager().beginTransaction().replace(R.id.container, entry(position)).commit();
    }

    private static Fragment entry(int position) {
        // Positions 1 to 5 match the menu entries; 0 and any other value give the product list.
        switch (position) {
            case 1:
                return new MyOrderFragment();
            case 2:
                return new PersonnalCenterFragment();
            case 3:
                return new ModifyPassWordFragment();
            case 4:
                return new PoinionFragment();
            case 5:
                return new AboutFragment();
            default:
                return new ProductListFragment();
        }
    }

    public static class AboutFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_about, container, false);
        }
    }
}
