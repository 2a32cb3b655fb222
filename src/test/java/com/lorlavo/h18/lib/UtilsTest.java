/*
 * Robolectric tests for the Utils helpers: clock formatting, date arithmetic, sun and moon times,
 * time zones, text and number parsing, resources and views, toasts and connectivity. Before each
 * test a fresh MainActivity is built and run through setup, so view lookups and resources come
 * from a live layout. Several tests change the shared Params.timeFormat setting, and the After
 * hook puts it back to its default so the setting does not carry over to the next test.
 */
package com.lorlavo.h18.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlavo.h18.MainActivity;
import com.lorlavo.h18.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Date and time, text utilities, views and system.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private MainActivity activity;

    @Before
    public void start() {
        // setup drives the activity through create, start and resume, so findViewById below sees
        // the inflated layout.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void systemTimeFormat() {
        // Without this reset, a 12-hour or 24-hour choice made in one test would change the
        // expected strings in the next.
        Params.timeFormat.setDefault();
    }

    /**
     * Uses today's date with the given clock time. Seconds and milliseconds are zeroed so the
     * result compares equal to times produced by parseSunTime.
     */
    private static Date at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    @Test
    public void timeFollowsTimeFormatSetting() {
        // With no explicit setting, the helper follows the system 24-hour flag. Values 1 and 2
        // below force 12-hour and 24-hour output.
        assertEquals(android.text.format.DateFormat.is24HourFormat(activity), Utils.is24HourTime());
        Calendar noon = new GregorianCalendar(2024, Calendar.MAY, 3, 12, 5);
        Params.timeFormat.set(1);
        assertFalse(Utils.is24HourTime());
        // In 12-hour mode, 12:05 gives hour "12" rather than "0".
        assertEquals("12", Utils.getHourString(noon, "%d"));
        // getTimeShort keeps only one letter of the marker ("P"), while sunMoonTimeToString keeps
        // both ("PM").
        assertEquals("6:45 P", Utils.getTimeShort(at(18, 45)));
        assertEquals("6:45 PM", Utils.sunMoonTimeToString(at(18, 45)));
        Params.timeFormat.set(2);
        assertEquals("18:45", Utils.getTimeShort(at(18, 45)));
        assertEquals("09", Utils.getHourString(new GregorianCalendar(2024, 0, 1, 9, 0), "%02d"));
        assertEquals("-/-", Utils.getTimeShort(null));
        // The epoch date is treated as a missing time, the same as null.
        assertEquals("n/a", Utils.sunMoonTimeToString(new Date(0)));
        assertEquals("n/a", Utils.sunMoonTimeToString(null));

        assertEquals("P", Utils.getAmPmString1(noon));
        assertEquals("AM", Utils.getAmPmString2(at(9, 0)));
        // Midnight counts as "A", so hour 0 falls in the first half of the day.
        assertEquals("A", Utils.getAmPmString1(at(0, 0)));
        assertEquals("PM", Utils.getAmPmString2(noon.getTime()));
    }

    @Test
    public void datesAddAndDiffer() {
        Date d = new GregorianCalendar(2024, Calendar.FEBRUARY, 28, 10, 0).getTime();
        // 2024 is a leap year, so two days after Feb 28 passes Feb 29 and lands on Mar 1.
        assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 1, 10, 0).getTime(), Utils.addToDate(d, Calendar.DATE, 2));
        // 90,061,000 ms is 86,400,000 + 3,600,000 + 60,000 + 1,000, which is one day, one hour,
        // one minute and one second. The formatted string below therefore reads "01 days
        // 01:01:01".
        Date later = new Date(d.getTime() + 90_061_000L);
        // diffDate takes the later date first, while diffDateStr takes the earlier date first.
        assertEquals(90_061_000L, Utils.diffDate(later, d));
        assertEquals("01 days 01:01:01", Utils.diffDateStr(d, later));
        // Jan 3, 2021 is a Sunday and still belongs to ISO week 53 of 2020. Monday Jan 4 starts
        // week 1.
        assertEquals(53, Utils.getISOweek(new GregorianCalendar(2021, Calendar.JANUARY, 3)));
        assertEquals(1, Utils.getISOweek(new GregorianCalendar(2021, Calendar.JANUARY, 4)));
        assertTrue(Utils.isSundayFirst());
        assertEquals("January", Utils.getMonthNames(Utils.NAME_LONG.FULL)[0]);
        assertEquals("Dec", Utils.getMonthNames(Utils.NAME_LONG.SHORT)[11]);
    }

    @Test
    public void sunTimesParseAndHorizon() {
        assertEquals(at(18, 45), Utils.parseSunTime("6:45PM"));
        // A time with no AM/PM suffix is read as 24-hour, and text without digits yields null.
        assertEquals(at(6, 5), Utils.parseSunTime("6:05"));
        assertNull(Utils.parseSunTime("sunset"));

        assertTrue(Utils.isSunRiseTime(at(6, 0), at(0, 0)));
        // With sunrise at 6:00, it counts as the upcoming event at 0:00 and 9:00 but not at 13:00.
        assertTrue(Utils.isSunRiseTime(at(6, 0), at(9, 0)));
        assertFalse(Utils.isSunRiseTime(at(6, 0), at(13, 0)));

        assertTrue(Utils.isOverHorizon(at(12, 0), at(6, 0), at(18, 0)));
        assertFalse(Utils.isOverHorizon(at(19, 0), at(6, 0), at(18, 0)));
        // When the first bound (20:00) is later than the second (4:00), the interval wraps past
        // midnight. So 2:00 and 21:00 are inside it and noon is not.
        assertTrue(Utils.isOverHorizon(at(2, 0), at(20, 0), at(4, 0)));
        assertTrue(Utils.isOverHorizon(at(21, 0), at(20, 0), at(4, 0)));
        assertFalse(Utils.isOverHorizon(at(12, 0), at(20, 0), at(4, 0)));
    }

    @Test
    public void timeZoneNamesAndAbbreviations() {
        assertEquals("Japan Standard Time", Utils.getTimeZoneName(ZoneId.of("Asia/Tokyo")));
        assertEquals("JST", Utils.getTimeZoneAbbr(ZoneId.of("Asia/Tokyo")));
        assertEquals("UTC", Utils.getTimeZoneAbbr(ZoneId.of("UTC")));
        assertEquals("GMT", Utils.getTimeZoneAbbr(ZoneId.of("Etc/GMT-3")));
        assertEquals("", Utils.getTimeZoneAbbr(ZoneOffset.ofHours(3)));
        assertEquals(Utils.getTimeZoneAbbr(java.util.TimeZone.getDefault().toZoneId()), Utils.getTimeZoneAbbr());
    }

    @Test
    public void textUtilities() throws Exception {
        // trimPos clamps its value into the range 0 to max.
        assertEquals(0f, Utils.trimPos(-1.5, 10f), 0f);
        assertEquals(10f, Utils.trimPos(12f, 10f), 0f);
        assertEquals(0.74f, Utils.goalFloor(37.4f, 50f), 1e-6f);
        assertEquals(0.75f, Utils.goalCeil(37.4f, 50f), 1e-6f);
        assertEquals(1f, Utils.goalCeil(60f, 50f), 0f);
        // Reads the single digit at index 2 of "1042", which is 4.
        assertEquals(4, Utils.getIntByIndex("1042", 2));
        assertThrows(NumberFormatException.class, () -> Utils.getIntByIndex("1a", 1));
        // "aaaa" holds two non-overlapping "aa", and a null text counts as zero matches.
        assertEquals(2, Utils.strCnt("aaaa", "aa"));
        assertEquals(0, Utils.strCnt(null, "a"));
        // The empty-pattern count runs on a daemon thread with a 5-second limit. A count that
        // never finishes then fails the test instead of hanging the run.
        FutureTask<Integer> emptyCnt = new FutureTask<>(() -> Utils.strCnt("abc", ""));
        Thread counter = new Thread(emptyCnt);
        counter.setDaemon(true);
        counter.start();
        assertEquals(0, (int) emptyCnt.get(5, TimeUnit.SECONDS));
        assertEquals("PM", Utils.AMPM("p.m."));
        assertEquals("A", Utils.AMPM1("a.m."));
        // Takes the initials of each word. The double space adds no extra letter.
        assertEquals("CET", Utils.getAbbr("Central European  Time"));
        // Expects uppercase hexadecimal, 64 characters, which is 32 bytes of digest.
        assertEquals("BA7816BF8F01CFEA414140DE5DAE2223B00361A396177A9CB410FF61F20015AD", Utils.hash256("abc"));
        // The expected value ends with a newline, so the encoder appends a line break.
        assertEquals("aGVsbG8=\n", Utils.toBase64("hello"));
    }

    @Test
    public void parseStepsReadsDigitsOrGivesMinusOne() {
        assertEquals(3457, Utils.parseSteps("3457 steps"));
        assertEquals(12500, Utils.parseSteps("12,5k"));
        assertEquals(1234, Utils.parseSteps("1,234"));
        assertEquals(-1, Utils.parseSteps("no steps"));
        assertEquals(-1, Utils.parseSteps("1.2.3"));
        // A value beyond the int range gives -1, just as malformed text does.
        assertEquals(-1, Utils.parseSteps("99999999999"));
    }

    @Test
    public void viewsAndSystem() {
        assertEquals("Subscribe", Utils.getResStr("button_subscribe"));
        assertEquals("Open website", Utils.getResStr(R.string.button_open_web));
        assertEquals("Sun", Utils.getResStr(activity, activity.getResources(), "dow_short_1"));
        assertEquals("S", Utils.getResStr(activity, activity.getResources(), R.string.dow_abc_7));

        TextView text = activity.findViewById(R.id.text1);
        Utils.setViewText(text, R.string.anim_rate_1);
        assertEquals("10 fps", text.getText().toString());
        Utils.setViewText(text, "x");
        assertEquals("x", text.getText().toString());
        Button button = activity.findViewById(R.id.buttonOpenWeb);
        Utils.setViewText(button, "y");
        // Resource id -1 leaves the existing text unchanged.
        Utils.setViewText(button, -1);
        assertEquals("y", button.getText().toString());

        ListView list = new ListView(activity);
        list.setLayoutParams(new android.view.ViewGroup.LayoutParams(100, 10));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b", "c"});
        android.view.View item = adapter.getView(0, null, list);
        item.measure(0, 0);
        Utils.setListViewHeight(list, adapter, 5);
        // Three rows at their measured height, plus two dividers between them, plus the extra 5
        // pixels.
        assertEquals(3 * item.getMeasuredHeight() + 2 * list.getDividerHeight() + 5, list.getLayoutParams().height);
        // Checks only that the two-argument overload completes on a list with no layout params.
        Utils.setListViewHeight(new ListView(activity), adapter);
        Utils.setListViewHeight(list, new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[0]), 0);
        // An empty adapter with no extra gives height 0.
        assertEquals(0, list.getLayoutParams().height);

        Utils.showToastUI(activity, activity, "saved");
        // The toast is shown through the main looper, so the looper is drained before the latest
        // toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());

        Utils.logViewChilds(activity.findViewById(R.id.scroll));
        Utils.logViewChilds(null);
        // A null view is accepted, but a view that is not a container throws ClassCastException.
        assertThrows(ClassCastException.class, () -> Utils.logViewChilds(text));

        // Robolectric reports a connected network by default. Replacing it with a disconnected
        // Wi-Fi info flips the result to false.
        assertTrue(Utils.getIsConnect(activity));
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(Utils.getIsConnect(activity));
    }
}
