package com.example.swmis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

// drives PWD as a user would: started from the launcher, then typing and choosing in its views
final class FormRobot {

    // the code's own default, read before any start stores another there
    static final String DEFAULT_SERVER_URL = PWD.server_url;

    /**
     * set once per JVM by standIn(); all tests share one server
     */
    private static String standInUrl;
    private static File standInData;

    private FormRobot() {
    }

    // a new process's PWD: the stored URL (row 1) set when given, then started from the manifest's launcher activity
    static PWD launch(String storedUrl) throws ClassNotFoundException {
        // PWD.server_url is static and outlives a test; resetting it makes each launch start like
        // a new process
        PWD.server_url = DEFAULT_SERVER_URL;
        Context app = RuntimeEnvironment.getApplication();
        // the stored URL is what PWD reads at start; null leaves the choice to PWD
        if (storedUrl != null) {
            new DatabaseOpenHelper(app).insertURL(storedUrl);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> activity = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, resume and visible; the cast fails if the launcher activity
        // is not PWD
        return (PWD) Robolectric.buildActivity(activity, launch).setup().get();
    }

    // the server stand-in's URL: -Dpwd.server=URL (and -Dpwd.data=its folder) of one started by hand, else one started for this run
    static synchronized String standIn() throws Exception {
        // synchronized and cached: at most one server per JVM
        if (standInUrl == null) {
            standInUrl = System.getProperty("pwd.server");
            if (standInUrl != null) {
                // a server started by hand: its data folder comes from pwd.data, default
                // "pwd-data" under the working directory
                standInData = new File(System.getProperty("pwd.data", "pwd-data"));
            } else {
                standInData = Files.createTempDirectory("pwd-data").toFile();
                Process server = startStandIn(standInData);
                // the child process would otherwise outlive the test JVM
                Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
                standInUrl = urlOf(server);
            }
        }
        return standInUrl;
    }

    static Process startStandIn(File data) throws Exception {
        String java = System.getProperty("java.home") + "/bin/java";
        // the source-file launcher runs PwdServer.java without a build step; stderr joins stdout
        // so a startup error shows in urlOf's message
        return new ProcessBuilder(java, "stubs/server/PwdServer.java", "0", data.getPath()).redirectErrorStream(true).start();
    }

    static String urlOf(Process server) throws Exception {
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        Matcher url = Pattern.compile("http://\\S+(?=,)").matcher(String.valueOf(line));
        assertTrue("stand-in did not start: " + line, url.find());
        return url.group();
    }

    // where the stand-in keeps what it stores
    static File standInData() {
        return standInData;
    }

    // runs the main looper, with small sleeps for Volley's and Glide's threads, until the condition holds
    static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms looper time plus a 20 ms sleep: at least 10 s of real time before
        // failing
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    // half a second for replies still on their way
    static void settle() throws InterruptedException {
        // 10 × 50 ms sleeps; the last idle runs what arrived during the final sleep
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
    }

    static void idle() {
        // the main looper is paused; this runs what falls due within the next 20 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static void select(Activity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        // selection listeners are posted, not called at once
        idle();
    }

    /**
     * no idle needed: text watchers run inside setText
     */
    static void type(Activity activity, int editTextId, String text) {
        ((EditText) activity.findViewById(editTextId)).setText(text);
    }

    static void click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        idle();
    }

    static int count(Activity activity, int spinnerId) {
        return ((Spinner) activity.findViewById(spinnerId)).getCount();
    }

    static boolean shown(Activity activity, int viewId) {
        return activity.findViewById(viewId).getVisibility() == View.VISIBLE;
    }

    // a picture as a gallery or camera app leaves it: a real PNG file
    static File writePicture(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static void grantPicturePermissions() {
        // the three permissions PWD asks for on a picture tap
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    // taps the picture view, chooses "Gallery" (positive) or "Camera" (negative), and returns the intent that went out
    static Intent choosePictureSource(PWD pwd, int viewId, int button) {
        click(pwd, viewId);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
        return shadowOf(pwd).getNextStartedActivity();
    }

    static void pickFromGallery(PWD pwd, int viewId, File picture) {
        Intent pick = choosePictureSource(pwd, viewId, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // the gallery app's answer: RESULT_OK with the file's Uri as data
        shadowOf(pwd).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
    }

    // every field good, as a worker fills them in: district Swat (3) and its tehsil Matta (2), a Self CNIC, no certificate
    static void fillValidForm(PWD pwd, String cnic) throws InterruptedException {
        // filled asynchronously; more than one item, since a lone item is only the prompt
        idleUntil("districts", () -> count(pwd, R.id.spinnerDistrict_id) > 1 && count(pwd, R.id.spinnerDomicile_id) > 1);
        select(pwd, R.id.spinnerDistrict_id, 3);
        select(pwd, R.id.spinnerDomicile_id, 1);
        // choosing the district brings its tehsils and office-visit dates
        idleUntil("tehsils and visit dates", () -> count(pwd, R.id.spinnerTehsil_id) > 1 && count(pwd, R.id.spinner_OfficeVisit_id) > 1);
        settle(); // the spinner may report the district twice, and the second reply fills the lists anew
        select(pwd, R.id.spinnerTehsil_id, 2);
        select(pwd, R.id.spinnerCNICType_id, 1);
        select(pwd, R.id.spinnerCNICCategory_id, 2);
        type(pwd, R.id.etCNICNo_id, cnic);
        type(pwd, R.id.etApplicant_Name_id, "Gul Khan");
        type(pwd, R.id.et_FatherName_id, "Sher Khan");
        click(pwd, R.id.radioMale_id);
        type(pwd, R.id.et_DOB_id, "1990-05-14");
        type(pwd, R.id.etAge_id, "36");
        select(pwd, R.id.spinner_MaritalStatus_id, 1);
        type(pwd, R.id.etCompleteAddress_id, "House 5, Mingora, Swat");
        type(pwd, R.id.etContactNo_id, "03001234567");
        type(pwd, R.id.etEMRContactNo_id, "03007654321");
        select(pwd, R.id.spinnerEducation_id, 5);
        select(pwd, R.id.spinner_MonthlySelfIncomeSource_id, 2);
        select(pwd, R.id.spinner_MonthlyIncomeRs_id, 5);
        select(pwd, R.id.spinner_MonthlyFamilyIncomeSource_id, 3);
        select(pwd, R.id.spinner_MonthlyIncomeFamilyRs_id, 3);
        select(pwd, R.id.spinner_DisablityCategory_id, 1);
        select(pwd, R.id.spinner_DisablityCause_id, 2);
        select(pwd, R.id.spinner_DisablityIntensity_id, 3);
        click(pwd, R.id.radioDisableNo_id);
        click(pwd, R.id.radioNoCetificateStatus_id);
        select(pwd, R.id.spinner_OfficeVisit_id, 1);
        click(pwd, R.id.radioNoGovtSupport_id);
        select(pwd, R.id.spinnerReason_id, 4);
    }
}
