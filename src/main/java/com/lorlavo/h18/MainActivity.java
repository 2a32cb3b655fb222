/*
 * Starts the app. On creation it hands the application context to App and sets the locale and draw
 * object, restores saved parameters and refreshes the date and time formats, then shows the main
 * layout through view binding.
 */
package com.lorlavo.h18;

import android.app.Activity;
import android.os.Bundle;

import com.lorlavo.h18.databinding.ActivityMainBinding;
import com.lorlavo.h18.lib.App;
import com.lorlavo.h18.lib.DrawInt;
import com.lorlavo.h18.lib.Params;
import com.lorlavo.h18.lib.Utils;

public class MainActivity extends Activity {

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);

        App.setContext(getApplicationContext());
        App.setLocale();
        App.setDraw(new DrawInt());
        Params.restore();
        Utils.updateDateTimeFormat();

        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}
