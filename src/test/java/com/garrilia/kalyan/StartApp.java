package com.garrilia.kalyan;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command, not a test: starts the stand-in server from stubs/ and the app's
 * launcher screen under Robolectric, and prints what that screen shows.
 */
public class StartApp extends AppHarness {

    @Test
    public void start() {
        Activity screen = Robolectric.buildActivity(MMAPPSMainActivity.class).setup().get();
        System.out.println("Stand-in server: " + com.garrilia.kalyan.api.RetrofitClient.BASE_URL);
        System.out.println(screen.getClass().getSimpleName() + " shows:");
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view is skipped with all its children, so only what shows is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text view prints its hint in brackets, so empty fields still appear.
            System.out.println("  " + view.getClass().getSimpleName() + ": "
                    + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
