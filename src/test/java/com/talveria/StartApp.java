/*
 * Finds the launcher activity by querying the package manager, so it starts whichever activity the
 * manifest marks as launcher rather than a named class. It then waits for the product list to fill
 * and prints the screen title and each row's title and tagline, numbered from 1.
 */
package com.talveria;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The program's start here: the API stand-in up, ApiUrls.BASE_URL pointed at it, the manifest's
 * launcher activity started under Robolectric, and what its first screen shows printed.
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.talveria");
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name;
        ActivityController<?> controller = Robolectric.buildActivity(Class.forName(launcher)
                .asSubclass(android.app.Activity.class), launch).setup();
        View screen = controller.get().getWindow().getDecorView();
        ListView list = (ListView) screen.findViewById(R.id.lv_productlist);
        // The list stays empty until the products arrive, so printing earlier would list nothing.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        System.out.println("API stand-in: " + server.url());
        System.out.println("[" + text(screen, R.id.tv_title) + "]");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println((i + 1) + ". " + text(row, R.id.tvTitle) + " - " + text(row, R.id.tvContent));
        }
    }
}
