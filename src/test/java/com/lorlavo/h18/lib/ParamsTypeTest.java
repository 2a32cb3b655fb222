/*
 * Tests the typed parameters in ParamsType: range checks, stepping with toggle, per-parameter and
 * global change callbacks, and saving to and restoring from the app's preferences. It includes
 * stored values that have the wrong type or fall out of range.
 */
package com.lorlavo.h18.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.lorlavo.h18.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParamsTypeTest {
    private SharedPreferences prefs;
    /**
     * own counts calls to a parameter's own callback, and global counts calls to the counter
     * installed as Params.globalApplyFunc.
     */
    private int own, global;

    @Before
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        prefs = Params.getPrefs();
        Params.globalApplyFunc = () -> global++;
    }

    @After
    public void clear() {
        Params.globalApplyFunc = null;
    }

    @Test
    public void intSetsInRangeTogglesAndRunsCallbacks() {
        // Key, default 2, range 0 to 4, step 1, then two flags. In these tests the first flag lets
        // toggle wrap around, and the second enables the global callback.
        ParamsType.Int p = new ParamsType.Int("i", 2, 0, 4, 1, true, true, () -> own++);
        // Values outside 0 to 4 are ignored rather than clamped, and they run no callback.
        p.set(5);
        p.set(-1);
        assertEquals(2, p.get());
        assertEquals(0, own);

        p.set(4);
        assertEquals(1, own);
        assertEquals(1, global);
        // toggle wraps 4 to 0, and toggle(true) steps back from 0 to 4. Each change runs both
        // callbacks.
        p.toggle();
        assertEquals(0, p.get());
        p.toggle(true);
        assertEquals(4, p.get());

        // Passing false changes the value without callbacks, so own stays at 3. setDefault then
        // runs the global callback a fourth time.
        p.set(1, false);
        assertEquals(1, p.get());
        assertEquals(3, own);
        p.setDefault();
        assertEquals(2, p.get());
        assertEquals(4, global);
    }

    @Test
    public void intClampsWithoutCallbackAndGlobalNeedsFlag() {
        // With step 2, the value goes from 3 to 4 and stops there. The second toggle changes
        // nothing and runs no callback, and this constructor makes no global call.
        ParamsType.Int p = new ParamsType.Int("i", 3, 0, 4, 2, false, () -> own++);
        p.toggle();
        assertEquals(4, p.get());
        p.toggle();
        assertEquals(4, p.get());
        assertEquals(1, own);
        assertEquals(0, global);
        // toggle(true) steps down from 4 to 2 to 0, and the third call stays at 0.
        p.toggle(true);
        p.toggle(true);
        p.toggle(true);
        assertEquals(0, p.get());
    }

    @Test
    public void floatStepsAndClamps() {
        // Step 0.5 without wrap goes from 0.5 to 1 and then holds, so only the first toggle
        // reaches the global callback.
        ParamsType.Float p = new ParamsType.Float("f", 0.5f, 0f, 1f, 0.5f, false, true);
        p.toggle();
        p.toggle();
        assertEquals(1f, p.get(), 0f);
        assertEquals(1, global);
        // Unlike Int.set, Float.set clamps 1.5 to the upper bound.
        p.set(1.5f);
        assertEquals(1f, p.get(), 0f);
        p.setDefault();
        assertEquals(0.5f, p.get(), 0f);
    }

    @Test
    public void saveAndRestoreEveryType() {
        ParamsType.Int i = new ParamsType.Int("i", 1, 0, 9);
        ParamsType.Float f = new ParamsType.Float("f", 1f, 0f, 9f);
        ParamsType.Bool b = new ParamsType.Bool("b", false);
        ParamsType.Str s = new ParamsType.Str("s", "a");
        ParamsType.Long l = new ParamsType.Long("l", 1L);
        ParamsType.Color c = new ParamsType.Color("c", 0xFF000000);
        ParamsType.Unit u = new ParamsType.Unit("u", Units.TYPES.TEMP_C, Units.TYPES.TEMP_C, Units.TYPES.TEMP_K);
        // Str.add appends ("a" + "b" = "ab"), Long.add sums (1 + 41 = 42), and Color.add adds to
        // the packed value (0xFF000000 + 5).
        i.set(7); f.set(2.5f); b.toggle(); s.add("b"); l.add(41L); c.add(5); u.set(Units.TYPES.TEMP_F);
        i.save(prefs); f.save(prefs); b.save(prefs); s.save(prefs); l.save(prefs); c.save(prefs); u.save(prefs);

        i.setDefault(); f.setDefault(); b.setDefault(); s.setDefault(); l.setDefault(); c.setDefault(); u.setDefault();
        i.restore(prefs); f.restore(prefs); b.restore(prefs); s.restore(prefs); l.restore(prefs); c.restore(prefs); u.restore(prefs);
        assertEquals(7, i.get());
        assertEquals(2.5f, f.get(), 0f);
        assertTrue(b.get());
        assertEquals("ab", s.get());
        assertEquals(42L, l.get());
        assertEquals(0xFF000005, c.get());
        assertSame(Units.TYPES.TEMP_F, u.get());
    }

    @Test
    public void restoreOfAnotherTypeFallsBack() {
        // Key x holds a string and key n holds an int, so every restore below meets a stored value
        // of another type. Each falls back to its lower bound, false, empty or zero rather than to
        // its default.
        prefs.edit().putString("x", "text").putInt("n", 3).commit();
        ParamsType.Int i = new ParamsType.Int("x", 5, 2, 9);
        ParamsType.Float f = new ParamsType.Float("x", 5f, 2f, 9f);
        ParamsType.Bool b = new ParamsType.Bool("x", true);
        ParamsType.Str s = new ParamsType.Str("n", "a");
        ParamsType.Long l = new ParamsType.Long("x", 5L);
        ParamsType.Color c = new ParamsType.Color("x", 5);
        ParamsType.Unit u = new ParamsType.Unit("x", Units.TYPES.SPEED_KPH, Units.TYPES.SPEED_MS, Units.TYPES.SPEED_KN);
        i.restore(prefs); f.restore(prefs); b.restore(prefs); s.restore(prefs); l.restore(prefs); c.restore(prefs); u.restore(prefs);
        assertEquals(2, i.get());
        assertEquals(2f, f.get(), 0f);
        assertFalse(b.get());
        assertEquals("", s.get());
        assertEquals(0L, l.get());
        assertEquals(0, c.get());
        assertSame(Units.TYPES.SPEED_MS, u.get());
    }

    @Test
    public void restoreDropsStoredValueOutsideRange() {
        // The int keeps its default 5 because 20 is above 9. d keeps DIST_MILE because TEMP_F lies
        // outside its range. u, whose stored 99 names no unit, ends at its lower unit TEMP_C.
        prefs.edit().putInt("i", 20).putInt("u", 99).putInt("d", Units.TYPES.TEMP_F.intValue).commit();
        ParamsType.Int i = new ParamsType.Int("i", 5, 0, 9);
        ParamsType.Unit u = new ParamsType.Unit("u", Units.TYPES.TEMP_K, Units.TYPES.TEMP_C, Units.TYPES.TEMP_K);
        ParamsType.Unit d = new ParamsType.Unit("d", Units.TYPES.DIST_MILE, Units.TYPES.DIST_KM, Units.TYPES.DIST_NMI);
        i.restore(prefs);
        u.restore(prefs);
        d.restore(prefs);
        assertEquals(5, i.get());
        assertSame(Units.TYPES.TEMP_C, u.get());
        assertSame(Units.TYPES.DIST_MILE, d.get());
    }

    @Test
    public void strIgnoresNullAndBoolToggleApplies() {
        ParamsType.Str s = new ParamsType.Str("s", "a", () -> own++);
        // A null string is ignored and runs no callback.
        s.set(null);
        assertEquals("a", s.get());
        assertEquals(0, own);
        // A Bool with the global flag set runs both callbacks on one toggle.
        ParamsType.Bool b = new ParamsType.Bool("b", false, true, () -> own++);
        b.toggle();
        assertTrue(b.get());
        assertEquals(1, own);
        assertEquals(1, global);
    }
}
