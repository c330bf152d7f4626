/*
 * Robolectric tests that drive the launched PWD form with FormRobot against the test server: the
 * birth date picker and age, sections shown or hidden by choices, CNIC categories, English and
 * Urdu list sizes, the order in which Save reports invalid fields, and Save with no network. Each
 * test starts a new form through launch(standIn()), which resets PWD.server_url before the
 * activity starts.
 */
package com.example.swmis;

import static com.example.swmis.FormRobot.click;
import static com.example.swmis.FormRobot.fillValidForm;
import static com.example.swmis.FormRobot.idle;
import static com.example.swmis.FormRobot.launch;
import static com.example.swmis.FormRobot.select;
import static com.example.swmis.FormRobot.shown;
import static com.example.swmis.FormRobot.standIn;
import static com.example.swmis.FormRobot.standInData;
import static com.example.swmis.FormRobot.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Spinner;

import com.example.swmis.Utils.MyData;

import java.io.File;
import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FormJobsTest {

    /**
     * Opens the picker from the calendar view, sets the date and presses OK; the month is passed
     * minus 1 because the picker counts months from 0.
     */
    private static void pickBirthDate(PWD pwd, LocalDate date) {
        click(pwd, R.id.calender_id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String text(PWD pwd, int id) {
        return ((EditText) pwd.findViewById(id)).getText().toString();
    }

    private static CharSequence error(PWD pwd, int id) {
        return ((EditText) pwd.findViewById(id)).getError();
    }

    /**
     * Age counts only completed years: a birth date 30 years ago plus one day is a day short of
     * the 30th birthday, so 29 is expected; exactly 30 years ago gives 30.
     */
    @Test
    public void pickedBirthDateGivesDobAndAgeInWholeYears() throws Exception {
        PWD pwd = launch(standIn());
        LocalDate today = LocalDate.now();

        pickBirthDate(pwd, today.minusYears(30).plusDays(1));
        assertEquals(today.minusYears(30).plusDays(1).toString(), text(pwd, R.id.et_DOB_id));
        assertEquals("29", text(pwd, R.id.etAge_id));

        pickBirthDate(pwd, today.minusYears(30));
        assertEquals("30", text(pwd, R.id.etAge_id));
    }

    /**
     * Each section opens only for its choice: marital status position 2 shows the children fields
     * and position 1 hides them, and the certificate answer switches between the certificate
     * fields and the office visit list.
     */
    @Test
    public void sectionsShowAndHideWithTheirChoices() throws Exception {
        PWD pwd = launch(standIn());
        assertFalse(shown(pwd, R.id.layoutSonDaughtersOther_id));
        select(pwd, R.id.spinner_MaritalStatus_id, 2);
        assertTrue(shown(pwd, R.id.layoutSonDaughtersOther_id));
        select(pwd, R.id.spinner_MaritalStatus_id, 1);
        assertFalse(shown(pwd, R.id.layoutSonDaughtersOther_id));

        click(pwd, R.id.radioDisableYes_id);
        assertTrue(shown(pwd, R.id.layoutWorkType_id));
        click(pwd, R.id.radioDisableNo_id);
        assertFalse(shown(pwd, R.id.layoutWorkType_id));

        click(pwd, R.id.radioYesCetificateStatus_id);
        assertTrue(shown(pwd, R.id.layoutDisabilityCertificate_id));
        assertFalse(shown(pwd, R.id.layout_OfficeVisit_id));
        click(pwd, R.id.radioNoCetificateStatus_id);
        assertFalse(shown(pwd, R.id.layoutDisabilityCertificate_id));
        assertTrue(shown(pwd, R.id.layout_OfficeVisit_id));

        click(pwd, R.id.radioYesGovtSupport_id);
        assertTrue(shown(pwd, R.id.layoutGovtSupport_id));
        click(pwd, R.id.radioNoGovtSupport_id);
        assertFalse(shown(pwd, R.id.layoutGovtSupport_id));
    }

    /**
     * The category list depends on the CNIC type: type 2 offers 9 entries and type 1 offers 3. The
     * spinner shows the combined caption, but after Save strCNICCategory holds the English value
     * at the same position.
     */
    @Test
    public void cnicTypeSwitchesTheCategoriesAndTheEnglishOneIsSent() throws Exception {
        PWD pwd = launch(standIn());
        Spinner category = pwd.findViewById(R.id.spinnerCNICCategory_id);

        select(pwd, R.id.spinnerCNICType_id, 2);
        assertEquals(9, category.getCount());
        select(pwd, R.id.spinnerCNICCategory_id, 6);
        assertEquals("والدہ  Mother", category.getSelectedItem());
        // Save is pressed only to make the form copy its selections into the fields checked below.
        click(pwd, R.id.btn_Save_id);
        assertEquals("Mother", pwd.strCNICCategory);

        select(pwd, R.id.spinnerCNICType_id, 1);
        assertEquals(3, category.getCount());
        select(pwd, R.id.spinnerCNICCategory_id, 1);
        click(pwd, R.id.btn_Save_id);
        assertEquals("Normal", pwd.strCNICCategory);
    }

    /**
     * A length mismatch would send the English value of a different option than the caption shown;
     * the failure message prints the Urdu list.
     */
    @Test
    public void eachEnglishListLinesUpWithTheUrduCaptionsShown() throws Exception {
        launch(standIn());
        List<?>[][] pairs = {{MyData.list_SupportFrom, MyData.list_SupportFrom_ur}, {MyData.list_Skills, MyData.list_Skills_ur},
                {MyData.list_CNICCategory, MyData.list_CNICCategory_ur}, {MyData.list_CNICType, MyData.list_CNICType_ur},
                {MyData.list_RReason, MyData.list_RReason_ur}, {MyData.list_DisablityCause, MyData.list_DisablityCause_ur},
                {MyData.list_DisablityIntensity, MyData.list_DisablityIntensity_ur}, {MyData.list_DisablityType, MyData.list_DisablityType_ur},
                {MyData.list_MonthlySelfIncomeSource, MyData.list_MonthlySelfIncomeSource_ur},
                {MyData.list_MonthlySelfIncomeRs, MyData.list_MonthlySelfIncomeRs_ur},
                {MyData.list_MonthlyFamilyIncomeSource, MyData.list_MonthlyFamilyIncomeSource_ur},
                {MyData.list_MonthlyFamilyIncomeRs, MyData.list_MonthlyFamilyIncomeRs_ur},
                {MyData.list_MaritalStatus, MyData.list_MaritalStatus_ur}, {MyData.list_Education, MyData.list_Education_ur}};
        // Districts and tehsils are not compared here.
        for (List<?>[] pair : pairs) {
            assertEquals(pair[1].toString(), pair[1].size(), pair[0].size());
        }
    }

    /**
     * Starting from a valid form, one field at a time is broken: Save must report only that field,
     * then the field is repaired before the next one is checked.
     */
    @Test
    public void saveStopsAtTheFirstBadFieldWithItsMessageAndSendsNothing() throws Exception {
        PWD pwd = launch(standIn());
        String cnic = "3520212345671";
        fillValidForm(pwd, cnic);

        // 12 digits, one short of the 13 a valid CNIC has.
        type(pwd, R.id.etCNICNo_id, "352021234567");
        click(pwd, R.id.btn_Save_id);
        assertEquals("Enter valid CNIC number..!", error(pwd, R.id.etCNICNo_id).toString());
        type(pwd, R.id.etCNICNo_id, cnic);

        // 10 digits against the 11 of the valid number typed below.
        type(pwd, R.id.etContactNo_id, "0300123456");
        click(pwd, R.id.btn_Save_id);
        assertEquals("Enter valid Contact number..!", error(pwd, R.id.etContactNo_id).toString());
        type(pwd, R.id.etContactNo_id, "03001234567");

        click(pwd, R.id.radioYesCetificateStatus_id);
        click(pwd, R.id.btn_Save_id);
        assertEquals("Please enter disability certificate number..!", ShadowToast.getTextOfLatestToast());
        click(pwd, R.id.radioNoCetificateStatus_id);
        select(pwd, R.id.spinner_OfficeVisit_id, 1);

        // Position 0 leaves the district unselected.
        select(pwd, R.id.spinnerDistrict_id, 0);
        click(pwd, R.id.btn_Save_id);
        assertEquals("Please select your District name", ShadowToast.getTextOfLatestToast());

        // After all the failed saves no dialog was opened and the server stored no registration
        // under this CNIC.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(new File(standInData(), "registrations/" + cnic + ".properties").exists());
    }

    /**
     * With no active network, Save must open the Wi-Fi settings and show no dialog.
     */
    @Test
    public void withNoNetworkSaveOpensTheWifiSettings() throws Exception {
        PWD pwd = launch(standIn());
        shadowOf((ConnectivityManager) pwd.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        click(pwd, R.id.btn_Save_id);

        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(pwd).getNextStartedActivity().getAction());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
