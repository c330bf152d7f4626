package com.example.swmis;

import static com.example.swmis.FormRobot.click;
import static com.example.swmis.FormRobot.count;
import static com.example.swmis.FormRobot.fillValidForm;
import static com.example.swmis.FormRobot.grantPicturePermissions;
import static com.example.swmis.FormRobot.idleUntil;
import static com.example.swmis.FormRobot.launch;
import static com.example.swmis.FormRobot.pickFromGallery;
import static com.example.swmis.FormRobot.select;
import static com.example.swmis.FormRobot.settle;
import static com.example.swmis.FormRobot.standIn;
import static com.example.swmis.FormRobot.standInData;
import static com.example.swmis.FormRobot.startStandIn;
import static com.example.swmis.FormRobot.urlOf;
import static com.example.swmis.FormRobot.writePicture;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Spinner;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    private static String newCnic() {
        return String.valueOf(1_000_000_000_000L + System.nanoTime() % 9_000_000_000_000L);
    }

    // the confirmation dialog's "yes", then until the server has answered
    private static void confirmSave(PWD pwd) throws InterruptedException {
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Save Information Alert..!", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("the server's answer", () -> !pwd.mProg.isShowing());
    }

    @Test
    public void openingTheFormLoadsDistrictAndDomicileFromTheServer() throws Exception {
        PWD pwd = launch(standIn());
        idleUntil("districts", () -> count(pwd, R.id.spinnerDistrict_id) == 5 && count(pwd, R.id.spinnerDomicile_id) == 5);
        assertEquals("Swat", ((Spinner) pwd.findViewById(R.id.spinnerDistrict_id)).getItemAtPosition(3));
        assertEquals("Abbottabad", ((Spinner) pwd.findViewById(R.id.spinnerDomicile_id)).getItemAtPosition(4));
    }

    @Test
    public void choosingADistrictLoadsItsTehsilsAndVisitDates() throws Exception {
        PWD pwd = launch(standIn());
        idleUntil("districts", () -> count(pwd, R.id.spinnerDistrict_id) == 5);
        select(pwd, R.id.spinnerDistrict_id, 2);
        idleUntil("tehsils and visit dates", () -> count(pwd, R.id.spinnerTehsil_id) == 4 && count(pwd, R.id.spinner_OfficeVisit_id) == 3);
        assertEquals("Takht Bhai", ((Spinner) pwd.findViewById(R.id.spinnerTehsil_id)).getItemAtPosition(2));
        assertEquals("2027-01-13", ((Spinner) pwd.findViewById(R.id.spinner_OfficeVisit_id)).getItemAtPosition(2));
    }

    @Test
    public void savingAGoodFormStoresEveryFieldThenUploadsThePicturesTakenForIt() throws Exception {
        PWD pwd = launch(standIn());
        String cnic = newCnic();
        fillValidForm(pwd, cnic);
        grantPicturePermissions();
        pickFromGallery(pwd, R.id.imageCNICFront_id, writePicture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "front.png")));
        pickFromGallery(pwd, R.id.imageDisablePic2_id, writePicture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "disability2.png")));

        click(pwd, R.id.btn_Save_id);
        confirmSave(pwd);

        AlertDialog answer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(answer instanceof AlertDialogClass);
        assertEquals("Registration of Gul Khan (CNIC " + cnic + ") saved", shadowOf(answer).getMessage().toString());
        assertFalse(pwd.findViewById(R.id.btn_Save_id).isEnabled());
        Properties stored = new Properties();
        try (FileReader reader = new FileReader(new File(standInData(), "registrations/" + cnic + ".properties"))) {
            stored.load(reader);
        }
        assertEquals("Swat", stored.getProperty("District_Name"));
        assertEquals("Peshawar", stored.getProperty("domicile_district"));
        assertEquals("Matta", stored.getProperty("tehsil"));
        assertEquals("Special", stored.getProperty("cnic_category"));
        assertEquals("Male", stored.getProperty("gender"));
        assertEquals("1990-05-14", stored.getProperty("date_of_birth"));
        assertEquals("36", stored.getProperty("student_age"));
        assertEquals("Matric", stored.getProperty("education"));
        assertEquals("50000 or above", stored.getProperty("monthly_income"));
        assertEquals("2027-01-07", stored.getProperty("VisitDate"));
        assertEquals("Assistive Devices", stored.getProperty("registrationReason"));

        File upload = new File(standInData(), "pictures/" + cnic + "_cnicFront.jpg");
        idleUntil("the picture upload", upload::exists);
        byte[] jpeg = Files.readAllBytes(upload.toPath());
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        assertFalse(new File(standInData(), "pictures/" + cnic + "_cnicBack.jpg").exists());
        File second = new File(standInData(), "pictures/" + cnic + "_disabilityPicture2.jpg");
        idleUntil("the second disability picture's upload", second::exists);

        // the form opened again for the next applicant, who gives no pictures: none of the last one's go with it
        PWD next = launch(standIn());
        String nextCnic = newCnic();
        fillValidForm(next, nextCnic);
        click(next, R.id.btn_Save_id);
        confirmSave(next);
        assertFalse(next.findViewById(R.id.btn_Save_id).isEnabled());
        settle();
        assertArrayEquals(new String[0], new File(standInData(), "pictures").list((dir, name) -> name.startsWith(nextCnic)));
    }

    @Test
    public void aCnicRegisteredAlreadyIsRefusedWithTheServersDescription() throws Exception {
        String cnic = newCnic();
        PWD first = launch(standIn());
        fillValidForm(first, cnic);
        click(first, R.id.btn_Save_id);
        confirmSave(first);

        PWD second = launch(standIn());
        fillValidForm(second, cnic);
        click(second, R.id.btn_Save_id);
        confirmSave(second);

        assertEquals("CNIC " + cnic + " is registered already", ShadowToast.getTextOfLatestToast());
        assertTrue(second.findViewById(R.id.btn_Save_id).isEnabled());
    }

    @Test
    public void aServerGoneDownIsReportedByTheErrorToast() throws Exception {
        Process server = startStandIn(Files.createTempDirectory("pwd-data").toFile());
        PWD pwd = launch(urlOf(server));
        fillValidForm(pwd, newCnic());
        server.destroy();
        server.waitFor();

        click(pwd, R.id.btn_Save_id);
        confirmSave(pwd);

        assertEquals("ERROR: Server not responding. Please check Server Configuration / Settings \n OR check Internet connection.",
                ShadowToast.getTextOfLatestToast());
        assertTrue(pwd.findViewById(R.id.btn_Save_id).isEnabled());
    }
}
