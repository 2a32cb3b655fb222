/*
 * Launches the activity, then tests Params. It covers a save and restore round trip through
 * preferences, lookups of typed parameters by key, and the access check. It also covers how the
 * measurement system, the distance unit and the default stride follow one another. The touched
 * settings go back to defaults after each test, and the system returns to 0.
 */
package com.lorlavo.h18.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorlavo.h18.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParamsTest {

    @Before
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void metric() {
        // System 0 is metric, as the unit tests below show.
        Params.units.set(0);
        Params.userStride.setDefault();
        Params.stepsGoal.setDefault();
        Params.billAccessAllow.setDefault();
        Params.themeColor1.setDefault();
        Params.wclockName.setDefault();
    }

    @Test
    public void saveThenRestoreRoundTrip() {
        Params.stepsGoal.set(8000);
        Params.themeColor1.set(0xFF123456);
        Params.wclockName.set("Asia/Tokyo");
        Params.billAccessAllow.set(true);
        Params.save();

        // The fields are reset to defaults after saving, so the asserted values can only come from
        // restore.
        Params.stepsGoal.setDefault();
        Params.themeColor1.setDefault();
        Params.wclockName.setDefault();
        Params.billAccessAllow.setDefault();
        Params.restore();
        assertEquals(8000, Params.stepsGoal.get());
        assertEquals(0xFF123456, Params.themeColor1.get());
        assertEquals("Asia/Tokyo", Params.wclockName.get());
        // billAccessAllow is stored in preferences, yet restore leaves the field false, as the
        // direct read of the stored boolean shows.
        assertFalse(Params.billAccessAllow.get());
        assertTrue(Params.getPrefs().getBoolean("billAccessAllow", false));
    }

    @Test
    public void findByKey() {
        assertSame(Params.dataNum2, Params.findIntByKey("dataNum2"));
        assertSame(Params.themeColor3, Params.findColorByKey("themeColor3"));
        assertSame(Params.unitTemp, Params.findUnitByKey("unitTemp"));
        // Each finder searches only its own group. stepsGoal is not found as an int parameter, and
        // a key of another kind gives null.
        assertNull(Params.findIntByKey("stepsGoal"));
        assertNull(Params.findColorByKey("units"));
        assertNull(Params.findUnitByKey("themeColor1"));
    }

    @Test
    public void accessAllowOnlyWithPurchaseFlag() {
        assertFalse(Params.getAccessAllow());
        Params.billAccessAllow.set(true);
        assertTrue(Params.getAccessAllow());
    }

    @Test
    public void unitsSwitchToImperialAndBack() {
        // System 1 is imperial: distance, speed, temperature, weight and height switch, pressure
        // stays in hPa, and stride becomes 65.
        Params.units.set(1);
        assertSame(Units.TYPES.DIST_MILE, Params.unitDist.get());
        assertSame(Units.TYPES.SPEED_MPH, Params.unitSpeed.get());
        assertSame(Units.TYPES.TEMP_F, Params.unitTemp.get());
        assertSame(Units.TYPES.PRESS_HPA, Params.unitPressure.get());
        assertSame(Units.TYPES.WEIGHT_LB, Params.unitWeight);
        assertSame(Units.TYPES.HEIGHT_FOOT, Params.unitHeight);
        assertEquals(65, Params.userStride.get());

        // Toggling the two-state system returns it to metric, where stride becomes 165.
        Params.units.toggle();
        assertSame(Units.TYPES.DIST_KM, Params.unitDist.get());
        assertSame(Units.TYPES.SPEED_KPH, Params.unitSpeed.get());
        assertSame(Units.TYPES.TEMP_C, Params.unitTemp.get());
        assertSame(Units.TYPES.WEIGHT_KG, Params.unitWeight);
        assertEquals(165, Params.userStride.get());
    }

    @Test
    public void distanceUnitDetectsImperial() {
        // Choosing yards marks the system imperial and sets stride to 65, but speed stays in km/h.
        Params.unitDist.set(Units.TYPES.DIST_YARD);
        assertEquals(1, Params.units.get());
        assertEquals(65, Params.userStride.get());
        assertSame(Units.TYPES.SPEED_KPH, Params.unitSpeed.get());

        Params.unitDist.set(Units.TYPES.DIST_KM);
        assertEquals(0, Params.units.get());
        assertEquals(165, Params.userStride.get());

        // A stride set to 70 is kept when kilometres are chosen again.
        Params.userStride.set(70);
        Params.unitDist.set(Units.TYPES.DIST_KM);
        assertEquals(70, Params.userStride.get());
    }

    @Test
    public void unitTypesNamesAndConversions() {
        for (Units.TYPES t : Units.TYPES.values()) assertEquals(t.ordinal(), t.intValue);
        assertEquals("km", Units.getName(Units.TYPES.DIST_KM));
        assertEquals("km/h", Params.unitSpeed.getName());
        // 183 cm / 2.54 = 72.05 inches, within 0.1 of 72. Converting 72 inches back gives 182.88
        // cm.
        assertEquals(72f, Units.toHeightInch(183), 0.1f);
        assertEquals(182.88f, Units.toHeightInch2Cm(72), 0.01f);
    }
}
