/*
 * Robolectric tests for start-up and for the generated binding of the main layout. The first test
 * seeds a stored value, launches the activity, and checks App state, restored parameters, formats
 * and the main views. The other two inflate or bind the layout directly, one of them on a
 * hand-built tree that lacks a required view.
 */
package com.lorlavo.h18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.lorlavo.h18.databinding.ActivityMainBinding;
import com.lorlavo.h18.lib.App;
import com.lorlavo.h18.lib.Params;
import com.lorlavo.h18.lib.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * stepsGoal is static, so the 9000 restored in the first test is put back to its default and
     * does not leak into later tests.
     */
    @After
    public void defaultGoal() {
        Params.stepsGoal.setDefault();
    }

    @Test
    public void startSetsUpAppAndShowsMainScreen() {
        // Seeds the default preference file before launch, so a goal of 9000 can only come from
        // Params.restore running in onCreate.
        RuntimeEnvironment.getApplication().getSharedPreferences("lorlavo", Context.MODE_PRIVATE)
                .edit().putInt("stepsGoal", 9000).commit();
        // setup() drives the activity through create, start and resume, so onCreate has finished
        // before any assertion runs.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("com.lorlavo.h18", App.packageName);
        assertNotNull(App.getLocale());
        assertNotNull(App.draw);
        assertEquals(9000, Params.stepsGoal.get());
        assertNotNull(Utils.defaultTimeFormat);
        assertNotNull(Utils.defaultDateFormat);

        View root = activity.findViewById(R.id.scroll);
        assertTrue(root instanceof ScrollView);
        assertNotNull(((ImageView) activity.findViewById(R.id.imageViewTop)).getDrawable());
        MaterialButton subscribe = activity.findViewById(R.id.buttonSubscribe);
        assertEquals("Subscribe", subscribe.getText().toString());
        // Views inflated through the activity's inflater carry the activity as their context, not
        // the application.
        assertSame(activity, activity.findViewById(R.id.buttonOpenWatch).getContext());
    }

    @Test
    public void bindingInflatesEveryView() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second, separate inflation from the activity's inflater, not the view tree set as
        // content.
        ActivityMainBinding binding = ActivityMainBinding.inflate(LayoutInflater.from(activity));

        assertSame(binding.getRoot(), binding.scroll);
        assertSame(binding.linearLayout, binding.imageViewTop.getParent());
        assertSame(binding.linearLayout, binding.text6.getParent());
        assertEquals("Open on watch", binding.buttonOpenWatch.getText().toString());
        assertEquals("Open website", binding.buttonOpenWeb.getText().toString());
        // bind() on an already inflated root finds the same child views by ID.
        assertSame(binding.text1, ActivityMainBinding.bind(binding.getRoot()).text1);
    }

    @Test
    public void bindReportsFirstMissingView() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tree holds the three buttons and text1 but no imageViewTop, so bind stops at that ID
        // and names it in the exception message.
        ScrollView root = new ScrollView(activity);
        LinearLayout layout = new LinearLayout(activity);
        root.addView(layout);
        for (int id : new int[] {R.id.buttonOpenWatch, R.id.buttonOpenWeb, R.id.buttonSubscribe}) {
            MaterialButton button = new MaterialButton(activity);
            button.setId(id);
            layout.addView(button);
        }
        TextView text1 = new TextView(activity);
        text1.setId(R.id.text1);
        layout.addView(text1);

        NullPointerException e = assertThrows(NullPointerException.class, () -> ActivityMainBinding.bind(root));
        assertEquals("Missing required view with ID: com.lorlavo.h18:id/imageViewTop", e.getMessage());
    }
}
