/*
 * Static helpers shared by the form screens: the English and Urdu option lists, network and server
 * checks, a failure toast, a timestamp formatter and picture downscaling. Each English list and
 * its Urdu list are read at the same index: a spinner shows the Urdu caption and the English value
 * at that position is sent. The server check reads the URL in PWD.server_url, so that field must
 * be set before the check is called.
 */
package com.example.swmis.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.widget.EditText;

import com.example.swmis.PWD;
import com.jeevandeshmukh.glidetoastlib.GlideToast;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyData {

    // English values, sent to the server
    public static ArrayList<String> list_SupportFrom, list_OfficeVisitDate, list_Skills, list_CNICCategory, list_CNICType, list_RReason,
            list_DisablityCause, list_DisablityIntensity, list_DisablityType, list_Districts, list_Tehsils,
            list_MonthlySelfIncomeSource, list_MonthlySelfIncomeRs, list_MonthlyFamilyIncomeSource, list_MonthlyFamilyIncomeRs,
            list_MaritalStatus, list_Education;

    // Urdu captions, shown in the spinners at the same positions
    public static ArrayList<String> list_SupportFrom_ur, list_Skills_ur, list_CNICCategory_ur, list_CNICType_ur, list_RReason_ur,
            list_DisablityCause_ur, list_DisablityIntensity_ur, list_DisablityType_ur, list_Districts_ur, list_Tehsils_ur,
            list_MonthlySelfIncomeSource_ur, list_MonthlySelfIncomeRs_ur, list_MonthlyFamilyIncomeSource_ur, list_MonthlyFamilyIncomeRs_ur,
            list_MaritalStatus_ur, list_Education_ur;

    // longest side, in pixels, of a picture sent to the server
    public static int maxDimension = 1024;

    /**
     * Connect timeout for the reachability check; a server that neither accepts nor refuses within
     * this time counts as unreachable.
     */
    private static final int SERVER_TIMEOUT_MS = 3000;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null here, which is reported as unavailable rather than
        // throwing.
        return info != null && info.isConnected();
    }

    public static void openWifISettings(Context context) {
        // Opens the system Wi-Fi settings screen; the form uses this when it finds no network on
        // Save.
        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    public static boolean isEmpty_et(EditText editText) {
        return isEmpty(editText.getText().toString());
    }

    public static boolean isEmpty(String text) {
        // Null and whitespace-only text both count as empty, so "   " is treated like "".
        return text == null || text.trim().isEmpty();
    }

    public static String getCurrentDateTimeCustom(String pattern) {
        // Locale.US keeps digits and month names in a fixed form whatever language the device
        // uses.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    // whether the configured server (PWD.server_url) accepts a connection; the socket is opened off the calling thread
    public static boolean isServerReachable() {
        final Uri uri = Uri.parse(PWD.server_url);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // get() blocks the caller until the connect succeeds, fails or times out, so the
            // caller can still wait about three seconds; only the socket work runs on the
            // executor's thread.
            return executor.submit(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    int port = uri.getPort() != -1 ? uri.getPort() : "https".equals(uri.getScheme()) ? 443 : 80;
                    Socket socket = new Socket();
                    try {
                        socket.connect(new InetSocketAddress(uri.getHost(), port), SERVER_TIMEOUT_MS);
                        return true;
                    } finally {
                        socket.close();
                    }
                }
            }).get();
        } catch (Exception e) {
            // Every failure, including a URL with no host, a refused connection, a timeout or an
            // interrupted wait, is reported as false.
            return false;
        } finally {
            // Runs on every path so the executor's thread ends and one thread is not left behind
            // per check.
            executor.shutdown();
        }
    }

    public static void ShowToastFailed(Context context, String message) {
        // The toast appears in the centre of the screen for 3000 ms.
        new GlideToast.makeToast(context, message, 3000, GlideToast.FAILTOAST, GlideToast.CENTER).show();
    }

    // keeps the picture's proportions, its longest side no longer than maxSide
    public static Bitmap getScaledDownBitmap(Bitmap bitmap, int maxSide, boolean filter) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A picture that already fits is returned as the same object, not copied.
        if (width <= maxSide && height <= maxSide) {
            return bitmap;
        }
        // Scales by the longest side so both sides shrink by the same factor: 3072x2048 with
        // maxSide 1024 gives scale 1/3, so 1024 x round(682.67) = 683.
        float scale = (float) maxSide / Math.max(width, height);
        return Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), filter);
    }
}
