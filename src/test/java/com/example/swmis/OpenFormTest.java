/*
 * Launches the form with no URL stored and no network, then checks every spinner against the list
 * it should show and checks that the form stored the default server URL itself.
 */
package com.example.swmis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Adapter;
import android.widget.Spinner;

import com.example.swmis.Utils.MyData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenFormTest {

    @Test
    public void launcherOpensTheFormWithEverySpinnerFilledAndStoresTheDefaultServerUrl() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The network is reported down before launch, so the lists compared are those the form
        // fills with no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With null, launch stores nothing, so the row read at the end must have been written by
        // the form.
        PWD pwd = FormRobot.launch(null);

        int[] ids = {R.id.spinnerReason_id, R.id.spinnerCNICType_id, R.id.spinnerCNICCategory_id, R.id.spinner_MaritalStatus_id,
                R.id.spinnerDistrict_id, R.id.spinnerDomicile_id, R.id.spinnerTehsil_id, R.id.spinnerEducation_id, R.id.spinnerSupportFrom_id,
                R.id.spinnerSkills_id, R.id.spinner_MonthlyIncomeRs_id, R.id.spinner_MonthlySelfIncomeSource_id, R.id.spinner_MonthlyFamilyIncomeSource_id,
                R.id.spinner_MonthlyIncomeFamilyRs_id, R.id.spinner_DisablityCategory_id, R.id.spinner_DisablityIntensity_id,
                R.id.spinner_DisablityCause_id, R.id.spinner_OfficeVisit_id};
        // Matched by index with ids: both district spinners show the district list, and the office
        // visit spinner shows the English dates, which have no Urdu list.
        List<?>[] shown = {MyData.list_RReason_ur, MyData.list_CNICType_ur, MyData.list_CNICCategory_ur, MyData.list_MaritalStatus_ur,
                MyData.list_Districts_ur, MyData.list_Districts_ur, MyData.list_Tehsils_ur, MyData.list_Education_ur, MyData.list_SupportFrom_ur,
                MyData.list_Skills_ur, MyData.list_MonthlySelfIncomeRs_ur, MyData.list_MonthlySelfIncomeSource_ur, MyData.list_MonthlyFamilyIncomeSource_ur,
                MyData.list_MonthlyFamilyIncomeRs_ur, MyData.list_DisablityType_ur, MyData.list_DisablityIntensity_ur,
                MyData.list_DisablityCause_ur, MyData.list_OfficeVisitDate};
        for (int i = 0; i < ids.length; i++) {
            Adapter adapter = ((Spinner) pwd.findViewById(ids[i])).getAdapter();
            List<Object> items = new ArrayList<>();
            for (int j = 0; j < adapter.getCount(); j++) {
                items.add(adapter.getItem(j));
            }
            // The failure message names the spinner by its resource entry name.
            assertEquals(pwd.getResources().getResourceEntryName(ids[i]), shown[i], items);
        }
        // Spot check that an item is a single combined caption, English and Urdu in one string.
        assertEquals("Middle مڈل", ((Spinner) pwd.findViewById(R.id.spinnerEducation_id)).getItemAtPosition(3));
        // The first row, id 1, holds the form's built-in server URL.
        assertEquals("https://server.example/pwd/Dist_pwd_reg", new DatabaseOpenHelper(app).selectURL(1));
    }
}
