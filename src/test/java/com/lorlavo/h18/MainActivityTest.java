package com.lorlavo.h18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;
import com.lorlavo.h18.lib.App;
import com.lorlavo.h18.lib.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startSetsUpAppAndShowsMainScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("com.lorlavo.h18", App.packageName);
        assertNotNull(App.getLocale());
        assertNotNull(App.draw);
        assertNotNull(Utils.defaultTimeFormat);
        assertNotNull(Utils.defaultDateFormat);

        View root = activity.findViewById(R.id.scroll);
        assertTrue(root instanceof ScrollView);
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.imageViewTop)).getDrawable());
        MaterialButton subscribe = activity.findViewById(R.id.buttonSubscribe);
        assertEquals("Subscribe", subscribe.getText().toString());
        assertSame(activity, activity.findViewById(R.id.buttonOpenWatch).getContext());
    }
}
