package com.example.swmis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

// drives PWD as a user would: started from the launcher, then typing and choosing in its views
final class FormRobot {

    private FormRobot() {
    }

    static PWD launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> activity = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return (PWD) Robolectric.buildActivity(activity, launch).setup().get();
    }
}
