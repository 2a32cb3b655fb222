/*
 * Tests the App holder. Under a German configuration, it keeps the application context and locale
 * from start-up and sends Params.save to whichever preference file is named. It also resolves
 * strings and string arrays from resource IDs and stores the draw object. A second test checks
 * that demo time rewrites a calendar's fields.
 */
package com.lorlavo.h18.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorlavo.h18.MainActivity;
import com.lorlavo.h18.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The preference file name is static, so it is reset to the default file for the other tests.
     */
    @After
    public void defaultPrefs() {
        App.setPrefsName("lorlavo");
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void holderKeepsStartStateAndSwitchesPrefs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(activity.getApplicationContext(), App.getContext());
        assertEquals("de", App.getLocale().getLanguage());

        App.setPrefsName("other");
        Params.save();
        assertTrue(activity.getSharedPreferences("other", Context.MODE_PRIVATE).contains("stepsGoal"));
        assertFalse(activity.getSharedPreferences("lorlavo", Context.MODE_PRIVATE).contains("stepsGoal"));

        assertEquals("Subscribe", App.setResString(R.string.button_subscribe));
        assertArrayEquals(new String[] {"1 fps", "Sun"}, App.setResStringList(new int[] {R.string.anim_rate_0, R.string.dow_short_1}));
        // An empty ID array gives an empty array, not null.
        assertEquals(0, App.setResStringList(new int[0]).length);

        DrawInt draw = new DrawInt();
        App.setDraw(draw);
        assertSame(draw, App.draw);
    }

    @Test
    public void demoTimeKeepsYear() {
        Calendar c = new GregorianCalendar(2023, Calendar.JULY, 1, 0, 0, 0);
        // Only the year survives: July 1, 2023, midnight becomes February 17, 2023, 10:08:32.
        App.setDemoTime(c);
        assertEquals(new GregorianCalendar(2023, Calendar.FEBRUARY, 17, 10, 8, 32).getTime(), c.getTime());
    }
}
