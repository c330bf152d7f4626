/*
 * Collects a disability registration form on one Android screen, checks it, posts it as form
 * fields to a server, and then uploads up to five attached photos. At start-up it fills pairs of
 * option lists in MyData: an English list whose entries are sent, and an Urdu-labelled list of the
 * same order that the spinners show. It also fetches district names, and picking a district
 * fetches that district's tehsils and office visit schedule. Saving always runs getDataFromFields,
 * then validation_SpinnersAndFields, then a confirmation dialog, then saveInfo_Service, and the
 * picture uploads begin only after the server answers "Successful". Photos come from the camera or
 * the gallery through onActivityResult, and the shared field check tells which of the five image
 * slots a result fills.
 */
package com.example.swmis;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.swmis.Utils.MyData;
import com.example.swmis.Utils.MySingleton;
import com.example.swmis.Utils.VolleyMultipartRequest;
import com.jeevandeshmukh.glidetoastlib.GlideToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that holds every form view and one string field per answer. The string fields are a
 * snapshot filled only by getDataFromFields when Save is tapped. Validation and the getParams
 * builders of the Volley requests then read that snapshot, not the live views.
 */
public class PWD extends AppCompatActivity {

    /**
     * Most of these spinners show a *_ur list from MyData, and getDataFromFields maps the selected
     * position back into the English list of the same name. Each pair must therefore keep the same
     * order and length. District, domicile and tehsil switch to server-supplied lists once their
     * responses arrive, and the office visit spinner only ever shows server schedule text.
     */
    Spinner spinnerRReason, spinnerCNICType, spinnerCNICCategory, spinnerMaritalStatus, spinnerDistrict, spinnerDomicile, spinnerTehsil, spinnerEducation, spinnerBloodGroup, spinnerSupportFrom, spinnerSkills, spinner_MonthlySelfIncomeRs, spinner_SelfIncomeSource,
            spinner_FamilyIncomeSource, spinner_FamilyMonthlyIncomeRs, spinnerDisabilityType, spinnerDisabilityIntensity, spinnerDisabilityCause, spinnerOfficeVisitDate;
    /**
     * Gender plus three Yes/No pairs. Only the Yes buttons for work, certificate and support have
     * listeners, and those listeners show or hide the dependent layouts. The gender and Yes/No
     * answers are read by isChecked in getDataFromFields.
     */
    RadioButton radioMale, radioFemale, radioTransgender,
            radioIsAbleToWorkYes, radioIsAbleToWorkNo, radioYesCetificateStatus, radioNoCetificateStatus, radioYesGovtSupport, radioNoGovtSupport;

    /**
     * Visibility of these layouts does two jobs: it reveals optional inputs, and it decides which
     * of them validation_SpinnersAndFields requires. For example, while layoutSonDaughtersOther is
     * visible the sons, daughters and others counts become mandatory.
     */
    private LinearLayout layoutSonDaughtersOther, layoutWorkType, layoutGovtSupport, layout_OfficeVisit;
    private LinearLayout layoutDisabilityCertificate;

    private ImageView add_imgPerson, add_imgCNICFront, add_imgCNICBack, add_imgDisabilityPic_1, add_imgDisabilityPic_2;
    ImageView btn_calender;

    Button btn_save;
    ArrayAdapter<String> adapterRReason, adapterCNICType, adapterCNICCategory, adapterMaritalStatus, adapterDistrict, adapterDomicile, adapterTehsil, adapterSupportFrom, adapterSkills,
            adapterMonthlySelfIncomeRs, adapterMonthlySelfIncomeSource,
            adapterMonthlyFamilyIncomeSource, adapterMonthlyFamilyIncomeRs, adapterDisabilityType, adapterDisabilityIntensity, adapterDisabilityCause, adapterOfficeVisitDate;

    /**
     * etDOB and etAge are written by the date picker in initClicks. The CNIC and contact fields
     * are length-checked in validation against the snapshot strings.
     */
    EditText etCNICNO, etApplicant_Name, etFatherName, etAge, etDOB, etSons, etDaughters, etOthers, etContactNo, etEMRContactNo,
            etCompleteAddress, etWorkType, etCetificateNumber, etComments;

    /**
     * Snapshot of every answer, sent as POST parameters. Gender and the Yes/No answers stay null
     * until a matching radio button has been checked at least once, and validation relies on that
     * to detect a missing choice.
     */
    String strRReason, strCNICType, strCNICCategory, strCNICNO, strApplicant_Name, strFatherName, strGender, strAge, strDOB, strMaritalStatus, strSons, strDaughters, strOthers,
            strContactNo, strEMRContactNo, strCompleteAddress, strEducation, strSelfMonthlyIncomeRs, strSelfIncomeSource,
            strFamilyIncomeSource, strFamliyMonthlyIncomeRs, strDisabilityType, strDisabilityIntensity, strDisabilityCause,
            strIsAbleToWork, strWorkType, strCetificateStatus, strCetificateNumber, strGettingSupport, strSupportFrom, strSkill, strOfficeVisitDate,
            strDistrict, strDomicile, strTehsil, strComments;

    /**
     * imgCount rises only when a slot's bitmap goes from null to set. Replacing a photo in the
     * same slot keeps the count, so with five slots it tops out at 5.
     */
    int imgCount = 0, totalImgCount = 1;

    /**
     * api_name_url is used only to build login_base_url_final. save_url is appended to server_url
     * by saveInfo_Service.
     */
    public String api_name_url = "/show_districts";
    public String save_url = "/SavePWDInfo";

    /**
     * The field is static, so a value loaded from the database by setMainServerAddress replaces
     * this default for every later request in the process, including requests from other instances
     * of this screen.
     */
    public static String server_url = "https://server.example/pwd/Dist_pwd_reg";
    /**
     * Relative endpoints that are appended to server_url when each request is built. domicile_url
     * holds the same path as districts_url, and getDomicile_Service posts to districts_url.
     */
    public static String districts_url = "/show_districts", domicile_url = "/show_districts", tehsil_url = "/show_tehsil", schedule_url = "/show_schedule", savePicture_url = "/SavePicture";

    /**
     * Progress dialog for the main save request only. Each picture upload creates its own local
     * dialog, so each upload dismisses only its own.
     */
    ProgressDialog mProg;
    /**
     * URI of the most recent camera or gallery result; it is overwritten on each onActivityResult.
     */
    private Uri bitmapUri;
    /**
     * Values taken from the last save response. They are not reset between saves, so a response
     * that lacks "Result" is judged by the value left over from the previous call.
     */
    String description = "", result = "";

    /**
     * Created in onCreate before setMainServerAddress reads the stored server address from it.
     */
    DatabaseOpenHelper databaseOpenHelper;

    public String login_base_url_final;
    /**
     * One builder reused by imageDialoge. Each call sets the title and both buttons again before
     * create().
     */
    AlertDialog.Builder builder;
    /**
     * Taken once in onCreate, so the date picker always opens at that day rather than re-reading
     * the clock on each click.
     */
    Calendar c;
    /**
     * Image slot being filled: 1 person, 2 CNIC front, 3 CNIC back, 4 and 5 disability pictures.
     * It is set before the camera or gallery is launched and read in onActivityResult, so a new
     * pick overwrites the slot of any earlier pending one.
     */
    private int check;

    /**
     * Carries a "file:" prefix so that Uri.parse in onActivityResult yields a file URI that Glide
     * and MediaStore can open.
     */
    private String currentPhotoPath = "";

    /**
     * A non-null bitmap marks a filled slot. After a successful save, saveInfo_Service uploads
     * each non-null one under its own picture_type.
     */
    public Bitmap bmpimgPerson = null, bmpimgCNICFront = null, bmpimgCNICBack = null, bmpimgDisabilityPic_1 = null, bmpimgDisabilityPic_2 = null;
    Uri Uri_imgPerson, Uri_imgCNICFront, Uri_imgCNICBack, Uri_imgDisabilityPic_1, Uri_imgDisabilityPic_2;


    //////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first so the activity is set up before any view or listener work.
        super.onCreate(savedInstanceState);
        // The layout must be inflated before findIds and implementSpinner look up views by id.
        setContentView(R.layout.activity_p_w_d);

        // The helper must exist before setMainServerAddress queries it.
        databaseOpenHelper = new DatabaseOpenHelper(this);

        // Resolves server_url before any request is built. Every service method concatenates
        // server_url at call time, so the stored address takes effect for the fetches below.
        setMainServerAddress();
        // Binds the views and the save listener; initClicks attaches listeners to views bound
        // here, so findIds must come first.
        findIds();
        initClicks();
        // Builds all MyData lists and attaches their adapters. The district fetches below replace
        // adapters on spinners created here, so the fetches must come after this call.
        implementSpinner();

        // Offline, the district and domicile spinners keep only their placeholder entry, and
        // validation stops at the district check until the screen is reopened online.
        if (MyData.isNetworkAvailable(PWD.this)) {

            // "kpk" goes out as the District_Name parameter. Both calls post to the same districts
            // endpoint and feed separate spinners.
            getDistricts_Service("kpk");
            getDomicile_Service("kpk");
        }

        // Used only later, inside click handlers, so creating it after initClicks is fine.
        builder = new AlertDialog.Builder(this);

        // Read only when the calendar icon is clicked, after onCreate has finished.
        c = Calendar.getInstance();
    }


    /**
     * Wires the date picker, the three Yes/No toggles and the five image slots. It sends no
     * network request; it only shows, hides and resets dependent inputs.
     */
    private void initClicks() {

        btn_calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog opens on the day stored in c; picking a date fills both DOB and age.
                android.app.DatePickerDialog datePickerDialog = new android.app.DatePickerDialog(PWD.this, new android.app.DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datepicker, int year, int month, int date) {

                        // Builds yyyy-MM-dd with zero padding. DatePicker months are zero-based,
                        // so month index 2 and day 5 give "-03-05".
                        String strYear = String.valueOf(year);
                        String strMonth;

                        if (month + 1 < 10) {
                            strMonth = "0" + (month + 1);
                        } else {
                            strMonth = String.valueOf(month + 1);
                        }
                        String strDate;
                        if (date < 10) {
                            strDate = "0" + date;
                        } else {
                            strDate = String.valueOf(date);
                        }
                        String pickedDate = strYear + "-" + strMonth + "-" + strDate;
                        Log.e("PickedDate: ", "Date: " + pickedDate);

                        // Stored as text in the same pattern that getAge parses below, so the two
                        // formats must stay identical.
                        etDOB.setText(pickedDate);

                        // getAge returns 0 for a parse failure or a birth year not before the
                        // current one. The age box is therefore filled with a non-negative number.
                        int age = getAge(pickedDate, "yyyy-MM-dd");
                        if (age < 0) {
                            etAge.setText("0");
                        } else {
                            etAge.setText("" + age);
                        }

                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

                // latest selectable birth date is one year (365.25 days) back
                datePickerDialog.getDatePicker().setMaxDate((long) (System.currentTimeMillis() - 3.15576E10));
                // The max date limits the picker before it is shown, so today and later dates
                // cannot be selected.
                datePickerDialog.show();
            }
        });

        // Checking Yes shows the skill and work-type inputs, and unchecking hides them. Both
        // branches reset the skill spinner to its placeholder so an earlier choice does not carry
        // over. Validation checks skill and work type only while layoutWorkType is visible.
        radioIsAbleToWorkYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    layoutWorkType.setVisibility(View.VISIBLE);
                    spinnerSkills.setSelection(0);
                } else {
                    layoutWorkType.setVisibility(View.GONE);
                    spinnerSkills.setSelection(0);
                }
            }
        });

        // Yes shows the certificate number input and hides the office visit row; unchecking
        // reverses this. Both branches clear the certificate number and reset the visit date to
        // its placeholder, so only the active option holds a value when the form is sent.
        radioYesCetificateStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    layoutDisabilityCertificate.setVisibility(View.VISIBLE);
                    layout_OfficeVisit.setVisibility(View.GONE);
                    spinnerOfficeVisitDate.setSelection(0);
                    etCetificateNumber.setText("");
                } else {
                    layoutDisabilityCertificate.setVisibility(View.GONE);
                    layout_OfficeVisit.setVisibility(View.VISIBLE);
                    spinnerOfficeVisitDate.setSelection(0);
                    etCetificateNumber.setText("");
                }
            }
        });

        // Yes shows the organisation spinner. Both branches reset it to its placeholder, so after
        // No the placeholder text is what getDataFromFields reads and sends as support_from.
        radioYesGovtSupport.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    layoutGovtSupport.setVisibility(View.VISIBLE);
                    spinnerSupportFrom.setSelection(0);
                } else {
                    layoutGovtSupport.setVisibility(View.GONE);
                    spinnerSupportFrom.setSelection(0);
                }
            }
        });


        // Each image view opens the Camera/Gallery dialog for its slot number once all three
        // permissions are granted. Otherwise the permission request is raised, and the user has to
        // tap the image again after granting.
        add_imgPerson.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (checkAndRequestPermissions()) {
                    imageDialoge(1);
                } else {
                    checkAndRequestPermissions();
                }
            }
        });

        // Slot 2, the CNIC front picture.
        add_imgCNICFront.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (checkAndRequestPermissions()) {
                    imageDialoge(2);
                } else {
                    checkAndRequestPermissions();
                }
            }
        });
        // Slot 3, the CNIC back picture.
        add_imgCNICBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (checkAndRequestPermissions()) {
                    imageDialoge(3);
                } else {
                    checkAndRequestPermissions();
                }
            }
        });

        // Slot 4, the first disability picture.
        add_imgDisabilityPic_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (checkAndRequestPermissions()) {
                    imageDialoge(4);
                } else {
                    checkAndRequestPermissions();
                }
            }
        });

        // Slot 5, the second disability picture.
        add_imgDisabilityPic_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (checkAndRequestPermissions()) {
                    imageDialoge(5);
                } else {
                    checkAndRequestPermissions();
                }
            }
        });
    }

    /**
     * Whole years between the parsed birth date and today. The year difference drops by one if
     * today's month and day fall before the birthday's. Example: born in month 6 on day 10, today
     * is month 6 day 9 with a year difference of 30, so the result is 29.
     */
    private int getAge(String YourDob, String OurDateFormat) {
        int age = 0;

        // The pattern must match the string being parsed; here the caller passes "yyyy-MM-dd" to
        // match the text built in the date listener.
        SimpleDateFormat sdf = new SimpleDateFormat(OurDateFormat);

        try {
            Date date = sdf.parse(YourDob);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int month1 = cal.get(Calendar.MONTH);
            int year1 = cal.get(Calendar.YEAR);

            Calendar today = Calendar.getInstance();
            today.setTime(new Date());
            int day2 = today.get(Calendar.DAY_OF_MONTH);
            int month2 = today.get(Calendar.MONTH);
            int year2 = today.get(Calendar.YEAR);
            age = year2 - year1;

            // Only a positive year difference is adjusted. A birth year equal to or after the
            // current year falls to the else branch and yields 0.
            if (age > 0) {
                if (month2 < month1)
                    age--;

                else if (month2 == month1 && day2 < day)
                    age--;
            } else {
                age = 0;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return age;
    }

    /**
     * Binds views and sets their starting visibility. It also installs the Save handler, which
     * drives the whole submit sequence.
     */
    private void findIds() {

        btn_save = findViewById(R.id.btn_Save_id);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Must run before validation: the CNIC, contact, gender, work, certificate and
                // support checks read the snapshot strings this call fills.
                getDataFromFields();

                // Logs the snapshot only; it has no effect on what is sent.
                showFieldsData();

                // The connectivity check comes before validation, so offline taps open Wi-Fi
                // settings without reporting form errors.
                if (MyData.isNetworkAvailable(PWD.this)) {
                    if (validation_SpinnersAndFields()) {
                        // The confirmation dialog appears only when every rule passes, and its Yes
                        // button is what actually sends the form.
                        alertDialog();
                    }
                } else {
                    MyData.openWifISettings(PWD.this);
                }
            }
        });

        // Hidden until marital status is something other than the placeholder or the second entry.
        layoutSonDaughtersOther = findViewById(R.id.layoutSonDaughtersOther_id);
        layoutSonDaughtersOther.setVisibility(View.GONE);

        layoutWorkType = findViewById(R.id.layoutWorkType_id);
        layoutWorkType.setVisibility(View.GONE);

        // The certificate row starts hidden and the office visit row starts shown. This is the
        // same state the certificate listener sets when Yes is unchecked.
        layoutDisabilityCertificate = findViewById(R.id.layoutDisabilityCertificate_id);
        layoutDisabilityCertificate.setVisibility(View.GONE);

        layout_OfficeVisit = findViewById(R.id.layout_OfficeVisit_id);
        layout_OfficeVisit.setVisibility(View.VISIBLE);

        // Hidden until government support Yes is checked.
        layoutGovtSupport = findViewById(R.id.layoutGovtSupport_id);
        layoutGovtSupport.setVisibility(View.GONE);

        radioFemale = findViewById(R.id.radioFemale_id);
        radioTransgender = findViewById(R.id.radioTransgender_id);
        radioMale = findViewById(R.id.radioMale_id);
        radioIsAbleToWorkYes = findViewById(R.id.radioDisableYes_id);
        radioIsAbleToWorkNo = findViewById(R.id.radioDisableNo_id);

        radioYesCetificateStatus = findViewById(R.id.radioYesCetificateStatus_id);
        radioNoCetificateStatus = findViewById(R.id.radioNoCetificateStatus_id);

        radioYesGovtSupport = findViewById(R.id.radioYesGovtSupport_id);
        radioNoGovtSupport = findViewById(R.id.radioNoGovtSupport_id);

        etCNICNO = findViewById(R.id.etCNICNo_id);
        etApplicant_Name = findViewById(R.id.etApplicant_Name_id);
        etFatherName = findViewById(R.id.et_FatherName_id);
        etAge = findViewById(R.id.etAge_id);
        etDOB = findViewById(R.id.et_DOB_id);

        etSons = findViewById(R.id.etSons_id);
        etDaughters = findViewById(R.id.etDaughters_id);
        etOthers = findViewById(R.id.etOthers_id);
        etCompleteAddress = findViewById(R.id.etCompleteAddress_id);
        etContactNo = findViewById(R.id.etContactNo_id);
        etEMRContactNo = findViewById(R.id.etEMRContactNo_id);
        etWorkType = findViewById(R.id.etWorkType_id);
        etCetificateNumber = findViewById(R.id.etCetificateNumber_id);
        etComments = findViewById(R.id.etComments_id);

        btn_calender = findViewById(R.id.calender_id);

        add_imgPerson = findViewById(R.id.imagePerson_id);

        add_imgCNICFront = findViewById(R.id.imageCNICFront_id);

        add_imgCNICBack = findViewById(R.id.imageCNICBack_id);

        add_imgDisabilityPic_1 = findViewById(R.id.imageDisablePic1_id);
        add_imgDisabilityPic_2 = findViewById(R.id.imageDisablePic2_id);

    }

    /**
     * Collects the snapshot in a fixed order and writes it to the log as one list, for inspecting
     * what a save would send.
     */
    private void showFieldsData() {

        List<String> list = new ArrayList<>();

        list.add(strRReason);
        list.add(strDistrict);
        list.add(strDomicile);
        list.add(strTehsil);

        list.add(strCNICType);
        list.add(strCNICCategory);

        list.add(strCNICNO);
        list.add(strApplicant_Name);
        list.add(strFatherName);
        list.add(strGender);
        list.add(strDOB);
        list.add(strAge);
        list.add(strMaritalStatus);
        list.add(strSons);
        list.add(strDaughters);
        list.add(strOthers);
        list.add(strCompleteAddress);
        list.add(strContactNo);
        list.add(strEMRContactNo);
        list.add(strEducation);
        list.add(strSelfIncomeSource);
        list.add(strSelfMonthlyIncomeRs);
        list.add(strFamilyIncomeSource);
        list.add(strFamliyMonthlyIncomeRs);
        list.add(strDisabilityType);
        list.add(strDisabilityCause);
        list.add(strDisabilityIntensity);
        list.add(strIsAbleToWork);
        list.add(strSkill);
        list.add(strCetificateStatus);
        list.add(strCetificateNumber);
        list.add(strGettingSupport);
        list.add(strSupportFrom);
        list.add(strWorkType);
        list.add(strComments);
        list.add(strOfficeVisitDate);

        Log.e("List: ", "" + list);
    }

    /**
     * Copies the form into the string fields. Spinner positions index into the English MyData
     * lists, so the display lists and the sent lists must stay aligned. Example: education
     * position 2 shows "Primary پرائمری" but stores "Primary" from list_Education.
     */
    private void getDataFromFields() {

        int p = spinnerRReason.getSelectedItemPosition();
        // Position 0 is the placeholder in both lists, so an unanswered spinner yields the
        // placeholder text; validation blocks that before sending.
        strRReason = MyData.list_RReason.get(p);

        p = spinnerDistrict.getSelectedItemPosition();
        // Before the district response arrives, list_Districts holds only the placeholder and the
        // spinner shows one entry, so position 0 is still a valid index.
        strDistrict = MyData.list_Districts.get(p);

        p = spinnerDomicile.getSelectedItemPosition();
        // Domicile also indexes list_Districts, because getDomicile_Service fills the domicile
        // spinner from that same shared list.
        strDomicile = MyData.list_Districts.get(p);

        p = spinnerTehsil.getSelectedItemPosition();
        // Tehsil positions map into list_Tehsils, which getTehsils_Service replaces for each
        // chosen district.
        strTehsil = MyData.list_Tehsils.get(p);

        p = spinnerCNICType.getSelectedItemPosition();
        strCNICType = MyData.list_CNICType.get(p);

        p = spinnerCNICCategory.getSelectedItemPosition();
        strCNICCategory = MyData.list_CNICCategory.get(p);

        strCNICNO = etCNICNO.getText().toString();
        strApplicant_Name = etApplicant_Name.getText().toString();
        strFatherName = etFatherName.getText().toString();
        // The three checks run in order and only ever assign. If no button is checked, strGender
        // keeps its earlier value, null at first, and validation reports the missing gender.
        if (radioMale.isChecked()) {
            strGender = "Male";
        }
        if (radioFemale.isChecked()) {
            strGender = "Female";
        }
        if (radioTransgender.isChecked()) {
            strGender = "Transgender";
        }
        // DOB and age are the texts written by the date picker.
        strDOB = etDOB.getText().toString();
        strAge = etAge.getText().toString();

        p = spinnerMaritalStatus.getSelectedItemPosition();
        strMaritalStatus = MyData.list_MaritalStatus.get(p);

        strSons = etSons.getText().toString();
        strDaughters = etDaughters.getText().toString();
        strOthers = etOthers.getText().toString();

        strCompleteAddress = etCompleteAddress.getText().toString();
        strContactNo = etContactNo.getText().toString();
        strEMRContactNo = etEMRContactNo.getText().toString();

        p = spinnerEducation.getSelectedItemPosition();
        strEducation = MyData.list_Education.get(p);

        // The self and family income pairs each map a source and an amount band by position into
        // their English lists.
        p = spinner_SelfIncomeSource.getSelectedItemPosition();
        strSelfIncomeSource = MyData.list_MonthlySelfIncomeSource.get(p);
        p = spinner_MonthlySelfIncomeRs.getSelectedItemPosition();
        strSelfMonthlyIncomeRs = MyData.list_MonthlySelfIncomeRs.get(p);

        p = spinner_FamilyIncomeSource.getSelectedItemPosition();
        strFamilyIncomeSource = MyData.list_MonthlyFamilyIncomeSource.get(p);
        p = spinner_FamilyMonthlyIncomeRs.getSelectedItemPosition();
        strFamliyMonthlyIncomeRs = MyData.list_MonthlyFamilyIncomeRs.get(p);


        p = spinnerDisabilityType.getSelectedItemPosition();
        strDisabilityType = MyData.list_DisablityType.get(p);

        p = spinnerDisabilityCause.getSelectedItemPosition();
        strDisabilityCause = MyData.list_DisablityCause.get(p);

        p = spinnerDisabilityIntensity.getSelectedItemPosition();
        strDisabilityIntensity = MyData.list_DisablityIntensity.get(p);

        // If neither button is checked the field stays null, and validation asks for a Yes/No
        // answer.
        if (radioIsAbleToWorkYes.isChecked()) {
            strIsAbleToWork = "Yes";

        }
        if (radioIsAbleToWorkNo.isChecked()) {
            strIsAbleToWork = "No";
        }

        if (radioYesCetificateStatus.isChecked()) {
            strCetificateStatus = "Yes";
        }
        if (radioNoCetificateStatus.isChecked()) {
            strCetificateStatus = "No";
        }
        // Read regardless of certificate status; the certificate listener clears it whenever the
        // choice flips.
        strCetificateNumber = etCetificateNumber.getText().toString();

        if (radioYesGovtSupport.isChecked()) {
            strGettingSupport = "Yes";
        }
        if (radioNoGovtSupport.isChecked()) {
            strGettingSupport = "No";
        }
        // Read even when the support layout is hidden; in that case the listener has reset it to
        // the placeholder, which is then sent.
        p = spinnerSupportFrom.getSelectedItemPosition();
        strSupportFrom = MyData.list_SupportFrom.get(p);

        p = spinnerSkills.getSelectedItemPosition();
        strSkill = MyData.list_Skills.get(p);

        strWorkType = etWorkType.getText().toString();
        strComments = etComments.getText().toString();

        // Unlike the other spinners, the selected text is read directly. Its list comes from the
        // server with no Urdu twin, so the displayed schedule text is the value sent as VisitDate.
        strOfficeVisitDate = spinnerOfficeVisitDate.getSelectedItem().toString();
    }

    /**
     * Builds the English lists whose entries are stored and sent. Index 0 of each is the
     * placeholder that every validation rule treats as "nothing chosen", and entry i of each list
     * must describe entry i of its Urdu twin.
     */
    private void add_list_Data() {

        MyData.list_SupportFrom = new ArrayList<>();
        MyData.list_SupportFrom.add("--منتخب کریں--");
        MyData.list_SupportFrom.add("Zakat");
        MyData.list_SupportFrom.add("BISP");
        MyData.list_SupportFrom.add("Bait-ul-Mall");
        MyData.list_SupportFrom.add("Any Govt. Department");
        MyData.list_SupportFrom.add("Any NGO");
        MyData.list_SupportFrom.add("Other");

        // Only the placeholder; getOfficeSchedule_Service fills the real dates after a district is
        // picked.
        MyData.list_OfficeVisitDate = new ArrayList<>();
        MyData.list_OfficeVisitDate.add("--منتخب کریں--");

        MyData.list_Skills = new ArrayList<>();
        MyData.list_Skills.add("--منتخب کریں--");
        MyData.list_Skills.add("Mechanical Skills");
        MyData.list_Skills.add("Budgeting");
        MyData.list_Skills.add("Orientation / Training");
        MyData.list_Skills.add("Critical Thinking");
        MyData.list_Skills.add("Physical Strength");
        MyData.list_Skills.add("Communication ");
        MyData.list_Skills.add("Carpentry Skills");

        // Default category values for a self CNIC. The CNIC type listener rebuilds this list and
        // its Urdu twin when the type changes.
        MyData.list_CNICCategory = new ArrayList<>();
        MyData.list_CNICCategory.add("--منتخب کریں--");
        MyData.list_CNICCategory.add("Normal");
        MyData.list_CNICCategory.add("Special");

        MyData.list_CNICType = new ArrayList<>();
        MyData.list_CNICType.add("--منتخب کریں--");
        MyData.list_CNICType.add("Self CNIC");
        MyData.list_CNICType.add("Others CNIC");

        // Registration reasons; this is the last field checked by validation.
        MyData.list_RReason = new ArrayList<>();
        MyData.list_RReason.add("--منتخب کریں--");
        MyData.list_RReason.add("Zakat & Sadqaat");
        MyData.list_RReason.add("Learn any skill");
        MyData.list_RReason.add("Loan without Interest");
        MyData.list_RReason.add("Assistive Devices");
        MyData.list_RReason.add("Education Quota");
        MyData.list_RReason.add("Job Quota");

        MyData.list_DisablityCause = new ArrayList<>();
        MyData.list_DisablityCause.add("--منتخب کریں--");
        MyData.list_DisablityCause.add("By Birth");
        MyData.list_DisablityCause.add("Accident");
        MyData.list_DisablityCause.add("Polio");
        MyData.list_DisablityCause.add("Militancy");
        MyData.list_DisablityCause.add("Disease");

        MyData.list_DisablityIntensity = new ArrayList<>();
        MyData.list_DisablityIntensity.add("--منتخب کریں--");
        MyData.list_DisablityIntensity.add("Severe");
        MyData.list_DisablityIntensity.add("Moderate");
        MyData.list_DisablityIntensity.add("Mild");

        MyData.list_DisablityType = new ArrayList<>();
        MyData.list_DisablityType.add("--منتخب کریں--");
        MyData.list_DisablityType.add("Physical Disability");
        MyData.list_DisablityType.add("Visual Impairment");
        MyData.list_DisablityType.add("Hearing & Speech Impairment");
        MyData.list_DisablityType.add("Mental Disability");

        // District and tehsil lists start with only the placeholder and are replaced by the server
        // responses.
        MyData.list_Districts = new ArrayList<>();
        MyData.list_Districts.add("--منتخب کریں--");

        MyData.list_Tehsils = new ArrayList<>();
        MyData.list_Tehsils.add("--منتخب کریں--");

        MyData.list_MonthlySelfIncomeSource = new ArrayList<>();
        MyData.list_MonthlySelfIncomeSource.add("--منتخب کریں--");
        MyData.list_MonthlySelfIncomeSource.add("None");
        MyData.list_MonthlySelfIncomeSource.add("Agriculture");
        MyData.list_MonthlySelfIncomeSource.add("Commericial");
        MyData.list_MonthlySelfIncomeSource.add("Govt Department");
        MyData.list_MonthlySelfIncomeSource.add("Pension (Retired)");

        // Income amount bands in rupees. The self and family lists have identical entries but are
        // separate objects.
        MyData.list_MonthlySelfIncomeRs = new ArrayList<>();
        MyData.list_MonthlySelfIncomeRs.add("--منتخب کریں--");
        MyData.list_MonthlySelfIncomeRs.add("No Income");
        MyData.list_MonthlySelfIncomeRs.add("10000 or below");
        MyData.list_MonthlySelfIncomeRs.add("10001 to 20000");
        MyData.list_MonthlySelfIncomeRs.add("20001 to 50000");
        MyData.list_MonthlySelfIncomeRs.add("50000 or above");


        MyData.list_MonthlyFamilyIncomeSource = new ArrayList<>();
        MyData.list_MonthlyFamilyIncomeSource.add("--منتخب کریں--");
        MyData.list_MonthlyFamilyIncomeSource.add("None");
        MyData.list_MonthlyFamilyIncomeSource.add("Agriculture");
        MyData.list_MonthlyFamilyIncomeSource.add("Commericial");
        MyData.list_MonthlyFamilyIncomeSource.add("Govt Department");
        MyData.list_MonthlyFamilyIncomeSource.add("Pension (Retired)");

        MyData.list_MonthlyFamilyIncomeRs = new ArrayList<>();
        MyData.list_MonthlyFamilyIncomeRs.add("--منتخب کریں--");
        MyData.list_MonthlyFamilyIncomeRs.add("No Income");
        MyData.list_MonthlyFamilyIncomeRs.add("10000 or below");
        MyData.list_MonthlyFamilyIncomeRs.add("10001 to 20000");
        MyData.list_MonthlyFamilyIncomeRs.add("20001 to 50000");
        MyData.list_MonthlyFamilyIncomeRs.add("50000 or above");

        MyData.list_MaritalStatus = new ArrayList<>();
        MyData.list_MaritalStatus.add("--منتخب کریں--");
        MyData.list_MaritalStatus.add("Single");
        MyData.list_MaritalStatus.add("Married");
        MyData.list_MaritalStatus.add("Widower");
        MyData.list_MaritalStatus.add("Separation");
        MyData.list_MaritalStatus.add("Divorced");

        MyData.list_Education = new ArrayList<>();
        MyData.list_Education.add("--منتخب کریں--");
        MyData.list_Education.add("No Education");
        MyData.list_Education.add("Primary");
        MyData.list_Education.add("Middle");
        MyData.list_Education.add("Islamic Education");
        MyData.list_Education.add("Matric");
        MyData.list_Education.add("Intermediate");
        MyData.list_Education.add("Bachelor");
        MyData.list_Education.add("Master");
        MyData.list_Education.add("Doctorate");
    }

    /**
     * Builds the Urdu-labelled display twins, each with the same entries in the same order as its
     * English list. Most entries keep the English text followed by the Urdu label, so entry i
     * still reads as English entry i.
     */
    public void add_list_Data_Urdu() {

        MyData.list_SupportFrom_ur = new ArrayList<>();
        MyData.list_SupportFrom_ur.add("--منتخب کریں--");
        MyData.list_SupportFrom_ur.add("Zakat زکوٰۃ");
        MyData.list_SupportFrom_ur.add("BISP بی آئی ایس پی");
        MyData.list_SupportFrom_ur.add("Bait-ul-Mall بیت المال");
        MyData.list_SupportFrom_ur.add("Any Govt. Department حکومتی شعبہ");
        MyData.list_SupportFrom_ur.add("Any NGO این جی او");
        MyData.list_SupportFrom_ur.add("Other دیگر");

        MyData.list_Skills_ur = new ArrayList<>();
        MyData.list_Skills_ur.add("--منتخب کریں--");
        MyData.list_Skills_ur.add("Mechanical Skill مکینیکل ہنر");
        MyData.list_Skills_ur.add("Budgeting بجٹ سازی");
        MyData.list_Skills_ur.add("Orientation / Training واقفیت / تربیت");
        MyData.list_Skills_ur.add("Critical Thinking تنقیدی سوچ");
        MyData.list_Skills_ur.add("Physical Strength جسمانی طاقت");
        MyData.list_Skills_ur.add("Communication مواصالات");
        MyData.list_Skills_ur.add("Carpentry Skill بڑھئی کا ہنر");

        MyData.list_CNICCategory_ur = new ArrayList<>();
        MyData.list_CNICCategory_ur.add("--منتخب کریں--");
        MyData.list_CNICCategory_ur.add("Normal عام");
        MyData.list_CNICCategory_ur.add("Special خصوصی");

        MyData.list_CNICType_ur = new ArrayList<>();
        MyData.list_CNICType_ur.add("--منتخب کریں--");
        MyData.list_CNICType_ur.add("Self CNIC ذاتی شناختی کارڈ");
        MyData.list_CNICType_ur.add("Others CNIC دوسرےکا قومی شناختی کارڈ");

        MyData.list_RReason_ur = new ArrayList<>();
        MyData.list_RReason_ur.add("--منتخب کریں--");
        MyData.list_RReason_ur.add("Zakat & Sadqaat زکوٰۃ و صدقات");
        MyData.list_RReason_ur.add("Learn any skill کوئی ہنر سیکھیں");
        MyData.list_RReason_ur.add("Loan without Interest بغیر سود قرض");
        MyData.list_RReason_ur.add("Assistive Devices معاون آلات");
        MyData.list_RReason_ur.add("Education Quota تعلیم کا کوٹہ");
        MyData.list_RReason_ur.add("Job Quota ملازمت کا کوٹہ");

        MyData.list_DisablityCause_ur = new ArrayList<>();
        MyData.list_DisablityCause_ur.add("--منتخب کریں--");
        MyData.list_DisablityCause_ur.add("By Birth پیدائشی");
        MyData.list_DisablityCause_ur.add("Accident ایکسیڈنٹ");
        MyData.list_DisablityCause_ur.add("Polio پولیو");
        MyData.list_DisablityCause_ur.add("Militancy دہشت گردی");
        MyData.list_DisablityCause_ur.add("Disease بیماری");

        MyData.list_DisablityIntensity_ur = new ArrayList<>();
        MyData.list_DisablityIntensity_ur.add("--منتخب کریں--");
        MyData.list_DisablityIntensity_ur.add("Severe شدید");
        MyData.list_DisablityIntensity_ur.add("Moderate معتدل ");
        MyData.list_DisablityIntensity_ur.add("Mild ہلکا");

        MyData.list_DisablityType_ur = new ArrayList<>();
        MyData.list_DisablityType_ur.add("--منتخب کریں--");
        MyData.list_DisablityType_ur.add("Physical Disability جسمانی معذوری");
        MyData.list_DisablityType_ur.add("Visual Impairment بصری معذوری");
        MyData.list_DisablityType_ur.add("Hearing & Speech Impairment سماعت کی معذوری");
        MyData.list_DisablityType_ur.add("Mental Disability ذہنی معذوری");

        // Placeholder-only lists shown by the district, domicile and tehsil spinners until server
        // data replaces them.
        MyData.list_Districts_ur = new ArrayList<>();
        MyData.list_Districts_ur.add("--منتخب کریں--");

        MyData.list_Tehsils_ur = new ArrayList<>();
        MyData.list_Tehsils_ur.add("--منتخب کریں--");

        MyData.list_MonthlySelfIncomeSource_ur = new ArrayList<>();
        MyData.list_MonthlySelfIncomeSource_ur.add("--منتخب کریں--");
        MyData.list_MonthlySelfIncomeSource_ur.add("None کوئی نہیں");
        MyData.list_MonthlySelfIncomeSource_ur.add("Agriculture زراعت");
        MyData.list_MonthlySelfIncomeSource_ur.add("Commericial کمرشل");
        MyData.list_MonthlySelfIncomeSource_ur.add("Govt Department حکومت کا محکمہ");
        MyData.list_MonthlySelfIncomeSource_ur.add("Pension (Retired)  (پنشن (ریٹائرڈ");

        MyData.list_MonthlySelfIncomeRs_ur = new ArrayList<>();
        MyData.list_MonthlySelfIncomeRs_ur.add("--منتخب کریں--");
        MyData.list_MonthlySelfIncomeRs_ur.add("No Income کوئی آمدنی نہیں");
        MyData.list_MonthlySelfIncomeRs_ur.add("10000 or below");
        MyData.list_MonthlySelfIncomeRs_ur.add("10001 to 20000");
        MyData.list_MonthlySelfIncomeRs_ur.add("20001 to 50000");
        MyData.list_MonthlySelfIncomeRs_ur.add("50000 or above ");

        MyData.list_MonthlyFamilyIncomeSource_ur = new ArrayList<>();
        MyData.list_MonthlyFamilyIncomeSource_ur.add("--منتخب کریں--");
        MyData.list_MonthlyFamilyIncomeSource_ur.add("None کوئی نہیں");
        MyData.list_MonthlyFamilyIncomeSource_ur.add("Agriculture زراعت");
        MyData.list_MonthlyFamilyIncomeSource_ur.add("Commericial کمرشل");
        MyData.list_MonthlyFamilyIncomeSource_ur.add("Govt Department حکومت کا محکمہ");
        MyData.list_MonthlyFamilyIncomeSource_ur.add("Pension (Retired)  (پنشن (ریٹائرڈ");

        MyData.list_MonthlyFamilyIncomeRs_ur = new ArrayList<>();
        MyData.list_MonthlyFamilyIncomeRs_ur.add("--منتخب کریں--");
        MyData.list_MonthlyFamilyIncomeRs_ur.add("No Income کوئی آمدنی نہیں");
        MyData.list_MonthlyFamilyIncomeRs_ur.add("10000 or below");
        MyData.list_MonthlyFamilyIncomeRs_ur.add("10001 to 20000");
        MyData.list_MonthlyFamilyIncomeRs_ur.add("20001 to 50000");
        MyData.list_MonthlyFamilyIncomeRs_ur.add("50000 or above");

        MyData.list_MaritalStatus_ur = new ArrayList<>();
        MyData.list_MaritalStatus_ur.add("--منتخب کریں--");
        MyData.list_MaritalStatus_ur.add("Single غیر شادی شدہ");
        MyData.list_MaritalStatus_ur.add("Married شادی شدہ");
        MyData.list_MaritalStatus_ur.add("Widower بیوہ");
        MyData.list_MaritalStatus_ur.add("Separation علیحدگی");
        MyData.list_MaritalStatus_ur.add("Divorced طلاق شدہ");

        MyData.list_Education_ur = new ArrayList<>();
        MyData.list_Education_ur.add("--منتخب کریں--");
        MyData.list_Education_ur.add("No Education ناخواندہ");
        MyData.list_Education_ur.add("Primary پرائمری");
        MyData.list_Education_ur.add("Middle مڈل");
        MyData.list_Education_ur.add("Islamic Education اسلامی تعلیم");
        MyData.list_Education_ur.add("Matric میٹرک");
        MyData.list_Education_ur.add("Intermediate انٹرمیڈیٹ");
        MyData.list_Education_ur.add("Bachelor بیچلر");
        MyData.list_Education_ur.add("Master ماسٹر");
        MyData.list_Education_ur.add("Doctorate ڈاکٹریٹ");
    }

    /**
     * Attaches an adapter and listener to every spinner. ArrayAdapter keeps the list object it was
     * given, so assigning a new ArrayList to a MyData field later leaves an existing adapter on
     * the old list; that is why each refresh in this class builds a new adapter.
     */
    private void implementSpinner() {

        // The lists must exist before the adapters below wrap them.
        add_list_Data();
        add_list_Data_Urdu();

        spinnerSupportFrom = findViewById(R.id.spinnerSupportFrom_id);
        // Displays the Urdu twin, while getDataFromFields reads the English list by the same
        // position.
        adapterSupportFrom = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, MyData.list_SupportFrom_ur);
        adapterSupportFrom.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSupportFrom.setAdapter(adapterSupportFrom);
        spinnerSupportFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinnerOfficeVisitDate = findViewById(R.id.spinner_OfficeVisit_id);
        // Shows the English list directly; there is no Urdu twin because the real entries come
        // from the server.
        adapterOfficeVisitDate = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, MyData.list_OfficeVisitDate);
        adapterOfficeVisitDate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOfficeVisitDate.setAdapter(adapterOfficeVisitDate);
        spinnerOfficeVisitDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinnerSkills = findViewById(R.id.spinnerSkills_id);
        adapterSkills = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, MyData.list_Skills_ur);
        adapterSkills.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSkills.setAdapter(adapterSkills);
        spinnerSkills.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinnerCNICCategory = findViewById(R.id.spinnerCNICCategory_id);
        adapterCNICCategory = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, MyData.list_CNICCategory_ur);
        adapterCNICCategory.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCNICCategory.setAdapter(adapterCNICCategory);
        spinnerCNICCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinnerCNICType = findViewById(R.id.spinnerCNICType_id);
        // Picking a CNIC type replaces the category lists. A freshly set adapter starts the
        // category spinner at its first entry, which is the placeholder.
        adapterCNICType = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, MyData.list_CNICType_ur);
        adapterCNICType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCNICType.setAdapter(adapterCNICType);
        spinnerCNICType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {

                // Position 1 is the self CNIC type, so categories go back to Normal and Special.
                if (pos == 1) {

                    MyData.list_CNICCategory_ur = new ArrayList<>();
                    MyData.list_CNICCategory_ur.add("--منتخب کریں--");
                    MyData.list_CNICCategory_ur.add("Normal عام");
                    MyData.list_CNICCategory_ur.add("Special خصوصی");

                    MyData.list_CNICCategory = new ArrayList<>();
                    MyData.list_CNICCategory.add("--منتخب کریں--");
                    MyData.list_CNICCategory.add("Normal");
                    MyData.list_CNICCategory.add("Special");

                    adapterCNICCategory = new ArrayAdapter<String>(PWD.this, android.R.layout.simple_spinner_dropdown_item, MyData.list_CNICCategory_ur);
                    adapterCNICCategory.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerCNICCategory.setAdapter(adapterCNICCategory);

                } else if (pos == 2) {
                    MyData.list_CNICCategory_ur = new ArrayList<>();
                    MyData.list_CNICCategory_ur.add("--منتخب کریں--");
                    MyData.list_CNICCategory_ur.add("بھائی  Brother");
                    MyData.list_CNICCategory_ur.add("بہن  Sister");
                    MyData.list_CNICCategory_ur.add("دادا  Grand Father");
                    MyData.list_CNICCategory_ur.add("دادی  Grand Mother");
                    MyData.list_CNICCategory_ur.add("والد  Fahther");
                    MyData.list_CNICCategory_ur.add("والدہ  Mother");
                    MyData.list_CNICCategory_ur.add("انکل  Uncle");
                    MyData.list_CNICCategory_ur.add("آنٹی  Aunt");

                    MyData.list_CNICCategory = new ArrayList<>();
                    MyData.list_CNICCategory.add("--منتخب کریں--");
                    MyData.list_CNICCategory.add("Brother");
                    MyData.list_CNICCategory.add("Sister");
                    MyData.list_CNICCategory.add("Grand Father");
                    MyData.list_CNICCategory.add("Grand Mother");
                    MyData.list_CNICCategory.add("Father");
                    MyData.list_CNICCategory.add("Mother");
                    MyData.list_CNICCategory.add("Uncle");
                    MyData.list_CNICCategory.add("Aunt");

                    adapterCNICCategory = new ArrayAdapter<String>(PWD.this, android.R.layout.simple_spinner_dropdown_item, MyData.list_CNICCategory_ur);
                    adapterCNICCategory.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerCNICCategory.setAdapter(adapterCNICCategory);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinnerRReason = findViewById(R.id.spinnerReason_id);
        adapterRReason = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, MyData.list_RReason_ur);
        adapterRReason.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRReason.setAdapter(adapterRReason);
        spinnerRReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinnerDistrict = findViewById(R.id.spinnerDistrict_id);
        adapterDistrict = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, MyData.list_Districts_ur);
        adapterDistrict.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDistrict.setAdapter(adapterDistrict);
        spinnerDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {

                // Takes the displayed name, which after the server response is the plain server
                // name. That name is what the tehsil and schedule requests receive;
                // getDataFromFields later replaces strDistrict by position anyway.
                strDistrict = spinnerDistrict.getSelectedItem().toString();

                // With the placeholder selected, the tehsil spinner is reset to the
                // placeholder-only Urdu list and no request is sent.
                if (pos == 0) {
                    adapterTehsil = new ArrayAdapter<String>(PWD.this, android.R.layout.simple_spinner_dropdown_item, MyData.list_Tehsils_ur);
                    adapterTehsil.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerTehsil.setAdapter(adapterTehsil);

                } else {
                    // Each real district choice sends two independent requests; their responses
                    // replace the tehsil and office visit spinners whenever they arrive.
                    getTehsils_Service(strDistrict);
                    getOfficeSchedule_Service(strDistrict);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinnerDomicile = findViewById(R.id.spinnerDomicile_id);
        // Starts on the same placeholder-only list as the district spinner; getDomicile_Service
        // gives it its own adapter over the server list.
        adapterDomicile = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, MyData.list_Districts_ur);
        adapterDomicile.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDomicile.setAdapter(adapterDomicile);
        spinnerDomicile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {

                // Display text only. getDataFromFields overwrites strDomicile from list_Districts
                // by position before anything is sent.
                strDomicile = spinnerDomicile.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinnerTehsil = findViewById(R.id.spinnerTehsil_id);
        // Stays on the placeholder list until a district with tehsils is chosen.
        adapterTehsil = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, MyData.list_Tehsils_ur);
        adapterTehsil.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTehsil.setAdapter(adapterTehsil);
        spinnerTehsil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        spinnerDisabilityType = findViewById(R.id.spinner_DisablityCategory_id);
        adapterDisabilityType = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, MyData.list_DisablityType_ur);
        adapterDisabilityType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDisabilityType.setAdapter(adapterDisabilityType);
        spinnerDisabilityType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinnerDisabilityCause = findViewById(R.id.spinner_DisablityCause_id);
        adapterDisabilityCause = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, MyData.list_DisablityCause_ur);
        adapterDisabilityCause.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDisabilityCause.setAdapter(adapterDisabilityCause);
        spinnerDisabilityCause.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinnerDisabilityIntensity = findViewById(R.id.spinner_DisablityIntensity_id);
        adapterDisabilityIntensity = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, MyData.list_DisablityIntensity_ur);
        adapterDisabilityIntensity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDisabilityIntensity.setAdapter(adapterDisabilityIntensity);
        spinnerDisabilityIntensity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinner_SelfIncomeSource = findViewById(R.id.spinner_MonthlySelfIncomeSource_id);
        adapterMonthlySelfIncomeSource = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, MyData.list_MonthlySelfIncomeSource_ur);
        adapterMonthlySelfIncomeSource.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_SelfIncomeSource.setAdapter(adapterMonthlySelfIncomeSource);
        spinner_SelfIncomeSource.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinner_MonthlySelfIncomeRs = findViewById(R.id.spinner_MonthlyIncomeRs_id);
        adapterMonthlySelfIncomeRs = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, MyData.list_MonthlySelfIncomeRs_ur);
        adapterMonthlySelfIncomeRs.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_MonthlySelfIncomeRs.setAdapter(adapterMonthlySelfIncomeRs);
        spinner_MonthlySelfIncomeRs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinner_FamilyIncomeSource = findViewById(R.id.spinner_MonthlyFamilyIncomeSource_id);
        adapterMonthlyFamilyIncomeSource = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, MyData.list_MonthlyFamilyIncomeSource_ur);
        adapterMonthlyFamilyIncomeSource.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_FamilyIncomeSource.setAdapter(adapterMonthlyFamilyIncomeSource);
        spinner_FamilyIncomeSource.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinner_FamilyMonthlyIncomeRs = findViewById(R.id.spinner_MonthlyIncomeFamilyRs_id);
        adapterMonthlyFamilyIncomeRs = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, MyData.list_MonthlyFamilyIncomeRs_ur);
        adapterMonthlyFamilyIncomeRs.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_FamilyMonthlyIncomeRs.setAdapter(adapterMonthlyFamilyIncomeRs);
        spinner_FamilyMonthlyIncomeRs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Marital status decides whether the children counts are asked for.
        spinnerMaritalStatus = findViewById(R.id.spinner_MaritalStatus_id);
        adapterMaritalStatus = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, MyData.list_MaritalStatus_ur);
        adapterMaritalStatus.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMaritalStatus.setAdapter(adapterMaritalStatus);
        spinnerMaritalStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {

                // Position 0 is the placeholder and position 1 is "Single", so the counts stay
                // hidden and unchecked for those. Every other status shows them and makes all
                // three required.
                if (pos == 0 || pos == 1) {
                    layoutSonDaughtersOther.setVisibility(View.GONE);
                } else {
                    layoutSonDaughtersOther.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinnerEducation = findViewById(R.id.spinnerEducation_id);
        // The adapter is kept in a local variable because nothing here replaces the education list
        // after start-up.
        ArrayAdapter<String> adapterEducation = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, MyData.list_Education_ur);
        adapterEducation.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerEducation.setAdapter(adapterEducation);
        spinnerEducation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Loads the server address stored under id 1. When one exists it replaces the static
     * server_url. Otherwise the default is written to the database, so the next launch finds a
     * stored value.
     */
    private void setMainServerAddress() {

        String url1 = databaseOpenHelper.selectURL(1);

        if (url1 != null) {
            server_url = databaseOpenHelper.selectURL(1);
            // Both branches derive login_base_url_final the same way, from whichever server_url is
            // now in force.
            login_base_url_final = server_url + api_name_url;
        } else {
            login_base_url_final = server_url + api_name_url;
            databaseOpenHelper.insertURL(server_url);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which is reported by opening the
     * spinner dropdown with performClick, by setError on the text box, or by a toast. It returns
     * true only when every rule passes, and the registration reason is checked last.
     */
    private boolean validation_SpinnersAndFields() {

        if (spinnerDistrict.getSelectedItemPosition() == 0) {
            spinnerDistrict.performClick();
            Toast.makeText(PWD.this, "Please select your District name", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (spinnerDomicile.getSelectedItemPosition() == 0) {
            spinnerDomicile.performClick();
            Toast.makeText(PWD.this, "Please select your Domicile district", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (spinnerTehsil.getSelectedItemPosition() == 0) {
            spinnerTehsil.performClick();
            Toast.makeText(PWD.this, "Please select your Tehsil name", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (spinnerCNICType.getSelectedItemPosition() == 0) {
            spinnerCNICType.performClick();
            Toast.makeText(PWD.this, "Please select CNIC type", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (spinnerCNICCategory.getSelectedItemPosition() == 0) {
            spinnerCNICCategory.performClick();
            Toast.makeText(PWD.this, "Please select CNIC category", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The CNIC must be exactly 13 characters. For example, a 15-character entry that includes
        // dashes is rejected.
        if (MyData.isEmpty_et(etCNICNO) || strCNICNO.length() != 13) {
            etCNICNO.requestFocus();
            etCNICNO.setError("Enter valid CNIC number..!");
            return false;
        }

        if (MyData.isEmpty_et(etApplicant_Name)) {
            etApplicant_Name.requestFocus();
            etApplicant_Name.setError("Enter Applicant Name..!");
            return false;
        }

        if (MyData.isEmpty_et(etFatherName)) {
            etFatherName.requestFocus();
            etFatherName.setError("Enter Father / Guardian Name..!");
            return false;
        }

        // strGender is null until a gender button is checked. Focus moves to the father name box
        // so the user lands near the gender buttons.
        if (MyData.isEmpty(strGender)) {
            etFatherName.requestFocus();
            Toast.makeText(PWD.this, "Please select Applicant Gender", Toast.LENGTH_SHORT).show();
            return false;
        }

        // An empty DOB opens the date picker itself by clicking the calendar icon.
        if (MyData.isEmpty_et(etDOB)) {
            etDOB.requestFocus();
            btn_calender.performClick();
            Toast.makeText(PWD.this, "Please select Applicant Date of birth", Toast.LENGTH_LONG).show();
            return false;
        }

        if (spinnerMaritalStatus.getSelectedItemPosition() == 0) {
            spinnerMaritalStatus.performClick();
            Toast.makeText(PWD.this, "Please select Merital Status", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The children counts are required only when the marital status listener has shown their
        // layout.
        if (layoutSonDaughtersOther.getVisibility() == View.VISIBLE) {

            if (MyData.isEmpty_et(etSons)) {
                etSons.requestFocus();
                etSons.setError("Enter No of son!");
                return false;
            }

            if (MyData.isEmpty_et(etDaughters)) {
                etDaughters.requestFocus();
                etDaughters.setError("Enter No of daughter!");
                return false;
            }

            if (MyData.isEmpty_et(etOthers)) {
                etOthers.requestFocus();
                etOthers.setError("Enter No of others!");
                return false;
            }
        }

        if (MyData.isEmpty_et(etCompleteAddress)) {
            etCompleteAddress.requestFocus();
            etCompleteAddress.setError("Enter complete Postal Address..!");
            return false;
        }

        // Contact numbers must be exactly 11 characters. The first check uses the snapshot string
        // and the second uses the live text length, which match because the snapshot was taken
        // just before.
        if (MyData.isEmpty_et(etContactNo) || strContactNo.length() != 11) {
            etContactNo.requestFocus();
            etContactNo.setError("Enter valid Contact number..!");
            return false;
        }

        if (MyData.isEmpty_et(etEMRContactNo) || etEMRContactNo.length() != 11) {
            etEMRContactNo.requestFocus();
            etEMRContactNo.setError("Enter valid Emergency Contact number..!");
            return false;
        }

        if (spinnerEducation.getSelectedItemPosition() == 0) {
            spinnerEducation.performClick();
            Toast.makeText(PWD.this, "Please select Education", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (spinner_SelfIncomeSource.getSelectedItemPosition() == 0) {
            spinner_SelfIncomeSource.performClick();
            Toast.makeText(PWD.this, "Please select Self income source", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (spinner_MonthlySelfIncomeRs.getSelectedItemPosition() == 0) {
            spinner_MonthlySelfIncomeRs.performClick();
            Toast.makeText(PWD.this, "Please select Self Monthly income Rs.", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (spinner_FamilyIncomeSource.getSelectedItemPosition() == 0) {
            spinner_FamilyIncomeSource.performClick();
            Toast.makeText(PWD.this, "Please select Family income source", Toast.LENGTH_SHORT).show();
            return false;

        }

        if (spinner_FamilyMonthlyIncomeRs.getSelectedItemPosition() == 0) {
            spinner_FamilyMonthlyIncomeRs.performClick();
            Toast.makeText(PWD.this, "Please select Monthly Family income Rs.", Toast.LENGTH_SHORT).show();
            return false;

        }

        if (spinnerDisabilityType.getSelectedItemPosition() == 0) {
            spinnerDisabilityType.performClick();
            Toast.makeText(PWD.this, "Please select Disabilty Type", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (spinnerDisabilityCause.getSelectedItemPosition() == 0) {
            spinnerDisabilityCause.performClick();
            Toast.makeText(PWD.this, "Please select Disabilty Cause", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (spinnerDisabilityIntensity.getSelectedItemPosition() == 0) {
            spinnerDisabilityIntensity.performClick();
            Toast.makeText(PWD.this, "Please select Disabilty Intensity", Toast.LENGTH_SHORT).show();
            return false;
        }

        // strIsAbleToWork is null until one of its radio buttons has been checked.
        if (MyData.isEmpty(strIsAbleToWork)) {
            etComments.requestFocus();
            Toast.makeText(PWD.this, "Please select Is able to work ? Yes/No", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Skill and work type are checked only while the Yes answer keeps their layout visible.
        if (layoutWorkType.getVisibility() == View.VISIBLE) {

            if (spinnerSkills.getSelectedItemPosition() == 0) {
                spinnerSkills.performClick();
                Toast.makeText(PWD.this, "Please select Skill", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (MyData.isEmpty_et(etWorkType)) {
                etWorkType.requestFocus();
                etWorkType.setError("Enter type of work applicant can do..!");
                return false;
            }
        }

        if (MyData.isEmpty(strCetificateStatus)) {
            etWorkType.requestFocus();
            Toast.makeText(PWD.this, "Please select have disability certificate ? Yes/No", Toast.LENGTH_SHORT).show();
            return false;
        }

        // A Yes certificate answer requires a number.
        if (radioYesCetificateStatus.isChecked() && MyData.isEmpty(strCetificateNumber)) {
            etCetificateNumber.requestFocus();
            Toast.makeText(PWD.this, "Please enter disability certificate number..!", Toast.LENGTH_SHORT).show();
            return false;
        }

        // A No certificate answer requires an office visit date from the district schedule. The
        // schedule list holds only the placeholder until a district has been picked and its
        // schedule loaded.
        if (radioNoCetificateStatus.isChecked() && spinnerOfficeVisitDate.getSelectedItemPosition() == 0) {
            spinnerOfficeVisitDate.performClick();
            Toast.makeText(PWD.this, "Please select Date when applicant want to visit Walfare Office", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (MyData.isEmpty(strGettingSupport)) {
            etCetificateNumber.requestFocus();
            Toast.makeText(PWD.this, "Please select have any support Govt/Private organization ? Yes/No", Toast.LENGTH_SHORT).show();
            return false;
        }

        // A Yes support answer requires an organisation.
        if (radioYesGovtSupport.isChecked() && spinnerSupportFrom.getSelectedItemPosition() == 0) {
            spinnerSupportFrom.performClick();
            Toast.makeText(PWD.this, "Please select Organization Name", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (spinnerRReason.getSelectedItemPosition() == 0) {
            spinnerRReason.performClick();
            Toast.makeText(PWD.this, "Please select Registration Reason", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Sends the snapshot as a form POST. It disables Save on success and then starts one upload
     * per filled image slot; a non-cancelable dialog blocks the screen until the response or error
     * arrives.
     */
    public void saveInfo_Service() {

        mProg = new ProgressDialog(this);
        mProg.setTitle("Please wait");
        mProg.setMessage("Saving Information...");
        mProg.setCancelable(false);
        mProg.show();

        RequestQueue queue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();

        // getParams below is called by Volley when the body is built, so it reads the string
        // fields as they are at send time.
        StringRequest postRequest = new StringRequest(Request.Method.POST, server_url + save_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String Response) {

                        try {
                            //converting response to json object
                            JSONObject mJsonObj = new JSONObject(Response);

                            // Both keys are optional. A missing key leaves result or description
                            // at the value from the previous save attempt.
                            if (!mJsonObj.isNull("Result")) {
                                result = mJsonObj.getString("Result");
                            }

                            if (!mJsonObj.isNull("Description")) {
                                description = mJsonObj.getString("Description");
                            }

                            if (result.equals("Successful")) {

                                // Once the server accepts the form, Save stays disabled for this
                                // screen instance.
                                btn_save.setEnabled(false);

                                // Each non-null bitmap is sent in its own request tagged with its
                                // picture_type. The requests run independently, so their
                                // completion order is not fixed.
                                if (bmpimgPerson != null) {
                                    savePictureService(bmpimgPerson, "faceimage");
                                }
                                if (bmpimgCNICFront != null) {
                                    savePictureService(bmpimgCNICFront, "cnicFront");
                                }
                                if (bmpimgCNICBack != null) {
                                    savePictureService(bmpimgCNICBack, "cnicBack");
                                }
                                if (bmpimgDisabilityPic_1 != null) {
                                    savePictureService(bmpimgDisabilityPic_1, "disabilityPicture");
                                }
                                if (bmpimgDisabilityPic_2 != null) {
                                    savePictureService(bmpimgDisabilityPic_2, "disabilityPicture2");
                                }

                                // The save dialog closes before the uploads finish; each upload
                                // shows its own dialog.
                                mProg.dismiss();

                                // Shows the server's description text in a custom dialog.
                                final AlertDialogClass alert = new AlertDialogClass(PWD.this, description);
                                alert.show();

                                Log.i("Result", "response= " + Response + "\nresult= " + result + "\ndescription= " + description);

                            } else {
                                // On any non-"Successful" result, the server's description is
                                // shown and Save stays enabled for another attempt.
                                mProg.dismiss();
                                Toast.makeText(PWD.this, description, Toast.LENGTH_SHORT).show();
                                Log.i("Result", "" + description);
                            }

                            Log.i("Result", "response= " + Response + "\nresult= " + result + "\ndescription= " + description);

                        } catch (Exception e) {
                            mProg.dismiss();
                            Log.i("Response= ", "" + Response);
                            Toast.makeText(PWD.this, "save Exception: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // The longer toast appears only when MyData.isServerReachable returns
                        // false. The dialog is closed in every error case.
                        if (!MyData.isServerReachable()) {
                            String msgStatus = "Server not responding. Please check Server Configuration / Settings \n OR check Internet connection.";
                            new GlideToast.makeToast(PWD.this, "ERROR: " + msgStatus, 6000, GlideToast.FAILTOAST, GlideToast.CENTER).show();
                        }

                        Log.i("My error", "" + error);
                        mProg.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Keys must match the field names the server expects exactly. For example, "sun"
                // and "doughter" carry the son and daughter counts.
                Map<String, String> params = new HashMap<String, String>();
                //Adding parameters request

                params.put("registration_no", "");
                // registration_date and add_date are both the current day in yyyy-MM-dd.
                params.put("registration_date", MyData.getCurrentDateTimeCustom("yyyy-MM-dd"));

                params.put("District_Name", strDistrict);
                params.put("domicile_district", strDomicile);
                params.put("tehsil", strTehsil);
                params.put("registrationReason", strRReason);

                params.put("cnicType", strCNICType);
                params.put("cnic_category", strCNICCategory);

                params.put("student_cnic", strCNICNO);
                params.put("skills", strSkill);

                params.put("student_name", strApplicant_Name);
                params.put("f_name", strFatherName);
                params.put("gender", strGender);

                params.put("education", strEducation);
                params.put("date_of_birth", strDOB);
                params.put("student_age", strAge);
                params.put("marital_status", strMaritalStatus);
                params.put("address", strCompleteAddress);
                params.put("sun", strSons);

                params.put("doughter", strDaughters);
                params.put("other", strOthers);
                params.put("contact", strContactNo);
                params.put("emergencyNo", strEMRContactNo);

                params.put("selfIncomeSource", strSelfIncomeSource);
                params.put("monthly_income", strSelfMonthlyIncomeRs);
                params.put("faimlyIncomeSource", strFamilyIncomeSource);
                params.put("faimlyMonthlyIncome", strFamliyMonthlyIncomeRs);

                params.put("fit_for_work", strIsAbleToWork);
                params.put("job_cando", strWorkType);

                params.put("disability_type", strDisabilityType);
                params.put("disability_cause", strDisabilityCause);
                params.put("disability_intensity", strDisabilityIntensity);

                // Fixed values that mark the record's role, source and status.
                params.put("role_type", "pwd");
                params.put("added_by", "Mobile");
                params.put("add_date", MyData.getCurrentDateTimeCustom("yyyy-MM-dd"));
                params.put("status", "1");
                params.put("cetificate_status", strCetificateStatus);
                params.put("cetificate_number", strCetificateNumber);
                // Holds the schedule text read directly from the office visit spinner.
                params.put("VisitDate", strOfficeVisitDate);

                params.put("getting_support", strGettingSupport);
                params.put("support_from", strSupportFrom);
                params.put("remarks", strComments);

                return params;
            }
        };

        // A 10-second timeout with 0 retries means the form is sent once. A timeout goes straight
        // to the error listener without a resend.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }

    /**
     * Asks for confirmation in Urdu before sending. It is non-cancelable, so the user must pick
     * Yes or No.
     */
    private void alertDialog() {

        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(PWD.this);
        alert.setTitle("Save Information Alert..!")
                .setIcon(R.drawable.alert11)
                .setMessage("میں تصدیق کرتا ہوں کہ مذکورہ بالا بیانات درست ہیں ۔اسکا اندراج کریں؟")
                .setCancelable(false);
        alert.setPositiveButton("جی ہاں", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // Sends the form only on the Yes button.
                saveInfo_Service();

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                    }
                }, 1000);
            }
        });
        alert.setNegativeButton("نہیں", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.create().show();
    }

    /**
     * Records the slot in check, then offers Gallery as the positive button and Camera as the
     * negative one. Permissions are checked again inside each button, because they can change
     * while the dialog is open.
     */
    private void imageDialoge(int pick_no) {
        check = pick_no;

        builder.setTitle("Please Take Picture ...!").setCancelable(true);
        builder.setPositiveButton("Gallery", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (checkAndRequestPermissions()) {
                    FromGallery(check);
                } else {
                    checkAndRequestPermissions();
                }
            }
        });
        builder.setNegativeButton("Camera", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (checkAndRequestPermissions()) {
                    openCamera(check);
                } else {
                    checkAndRequestPermissions();
                }
            }
        });
        builder.create().show();
    }

    /**
     * Request code 2 marks a gallery pick in onActivityResult.
     */
    private void FromGallery(int check_no) {
        check = check_no;

        // The picker returns a content URI in the result intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 2);
    }

    /**
     * Request code 1 marks a camera capture. The image is written to a file created beforehand,
     * and its path is kept in currentPhotoPath.
     */
    private void openCamera(int check_no) {
        check = check_no;

        try {
            Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //create a file to write bitmap data
            File photoFile = getImageFile();

            Uri photoURI;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoURI = FileProvider.getUriForFile(this, "swmis.swkpk.gov.pk".concat(".provider"), photoFile);
            } else {
                photoURI = Uri.fromFile(photoFile);
            }
            // With EXTRA_OUTPUT the camera writes the full image to the file instead of returning
            // a small bitmap in the intent, which is why onActivityResult reads the file path.
            pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

            startActivityForResult(pictureIntent, 1);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Exception: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Creates an empty .jpg file under the public DCIM/Camera folder for the camera to fill.
     * createTempFile adds random digits between the timestamp prefix and the suffix, so names stay
     * unique.
     */
    private File getImageFile() {
        // Create an image file name
        String imageFileName = "JPEG_" + System.currentTimeMillis();
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File image = null;

        try {
            // mkdirs returns false if the folder already exists; the result is ignored and
            // creation goes ahead either way.
            storageDir.mkdirs();
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
        // remember the path to read the captured photo back in onActivityResult
        if (image != null) {
            currentPhotoPath = "file:" + image.getPath();
        }
        return image;
    }

    /**
     * Encodes the bitmap as JPEG at quality 30 for upload. It is called on the already scaled-down
     * bitmap in savePictureService.
     */
    public byte[] getFileDataFromDrawable(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Routes a camera result (code 1) or a gallery result (code 2) into the slot named by check.
     * For each slot it previews the image, decodes the full bitmap and keeps it for upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {

        super.onActivityResult(requestCode, resultCode, resultIntent);

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            // The camera branch ignores the result intent and reads the file path saved in
            // getImageFile, since the image was written there.
            bitmapUri = Uri.parse(currentPhotoPath);

            if (check == 1) {

                // Cache skipping makes Glide load the new file rather than an earlier image that
                // was cached for the same view.
                Glide.with(this)
                        .load(bitmapUri)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(add_imgPerson);

                try {
                    // Decodes the full-size image, which stays in memory until the upload scales
                    // it down.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), bitmapUri);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);
                    Uri_imgPerson = bitmapUri;

                    // Counts the slot only the first time it is filled.
                    if (bmpimgPerson == null) {
                        imgCount++;
                    }

                    bmpimgPerson = bitmap;

                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else if (check == 2) {
                Glide.with(this).load(bitmapUri).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .thumbnail(0.25f).into(add_imgCNICFront);

                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), bitmapUri);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);
                    Uri_imgCNICFront = bitmapUri;

                    if (bmpimgCNICFront == null) {
                        imgCount++;
                    }
                    bmpimgCNICFront = bitmap;

                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else if (check == 3) {
                Glide.with(this).load(bitmapUri).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .thumbnail(0.25f).into(add_imgCNICBack);

                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), bitmapUri);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);
                    Uri_imgCNICBack = bitmapUri;

                    if (bmpimgCNICBack == null) {
                        imgCount++;
                    }

                    bmpimgCNICBack = bitmap;

                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else if (check == 4) {
                Glide.with(this).load(bitmapUri).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .thumbnail(0.25f).into(add_imgDisabilityPic_1);

                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), bitmapUri);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);

                    Uri_imgDisabilityPic_1 = bitmapUri;

                    if (bmpimgDisabilityPic_1 == null) {
                        imgCount++;
                    }

                    bmpimgDisabilityPic_1 = bitmap;

                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (check == 5) {
                Glide.with(this).load(bitmapUri).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .thumbnail(0.25f).into(add_imgDisabilityPic_2);

                try {

                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), bitmapUri);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);

                    Uri_imgDisabilityPic_2 = bitmapUri;

                    if (bmpimgDisabilityPic_2 == null) {
                        imgCount++;
                    }

                    bmpimgDisabilityPic_2 = bitmap;

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK && resultIntent != null) {
            // A gallery result must carry an intent, since the URI is its data; a null intent
            // falls through to the else branch.
            bitmapUri = resultIntent.getData();

            if (check == 1) {
                // Previews from the content URI at quarter-size thumbnail first.
                Glide.with(this).load(bitmapUri).skipMemoryCache(true).thumbnail(0.25f).into(add_imgPerson);

                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), bitmapUri);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);

                    if (bmpimgPerson == null) {
                        imgCount++;
                    }

                    bmpimgPerson = bitmap;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (check == 2) {
                Glide.with(this).load(bitmapUri).skipMemoryCache(true).thumbnail(0.25f).into(add_imgCNICFront);

                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), bitmapUri);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);

                    if (bmpimgCNICFront == null) {
                        imgCount++;
                    }
                    bmpimgCNICFront = bitmap;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (check == 3) {
                Glide.with(this).load(bitmapUri).skipMemoryCache(true).thumbnail(0.25f).into(add_imgCNICBack);

                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), bitmapUri);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);

                    if (bmpimgCNICBack == null) {
                        imgCount++;
                    }

                    bmpimgCNICBack = bitmap;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (check == 4) {
                Glide.with(this).load(bitmapUri).skipMemoryCache(true).thumbnail(0.25f).into(add_imgDisabilityPic_1);

                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), bitmapUri);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);

                    if (bmpimgDisabilityPic_1 == null) {
                        imgCount++;
                    }

                    bmpimgDisabilityPic_1 = bitmap;
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else if (check == 5) {
                Glide.with(this).load(bitmapUri).skipMemoryCache(true).thumbnail(0.25f).into(add_imgDisabilityPic_2);

                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), bitmapUri);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);

                    if (bmpimgDisabilityPic_2 == null) {
                        imgCount++;
                    }

                    bmpimgDisabilityPic_2 = bitmap;


                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        } else {
            Log.i("SonaSys", "resultCode: " + resultCode);
            switch (resultCode) {
                case Activity.RESULT_CANCELED:
                    Log.i("SonaSys", "User cancelled");
                    break;

            }
        }
    }

    /**
     * Fetches district names and rebuilds the district spinner. This replaces the shared
     * MyData.list_Districts that getDataFromFields indexes for both the district and domicile
     * spinners.
     */
    private void getDistricts_Service(final String reg_country) {

        RequestQueue queue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();

        StringRequest postRequest = new StringRequest(Request.Method.POST, server_url + districts_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String Response) {

                        try {
                            JSONObject mJsonObj = new JSONObject(Response);
                            // Defaults to the string "null" so a missing Result key fails the
                            // success test below.
                            String Result = "null";

                            if (!mJsonObj.isNull("Result"))
                                Result = mJsonObj.getString("Result");

                            if (!mJsonObj.isNull("Description"))
                                mJsonObj.getString("Description");

                            if (Result.equals("Successful")) {

                                // Replaced only on success, so a failed call leaves the earlier
                                // list in place.
                                MyData.list_Districts = new ArrayList<>();

                                String District_Name;

                                if (!mJsonObj.isNull("District_Names")) {

                                    JSONArray jArray = mJsonObj.getJSONArray("District_Names");

                                    for (int j = 0; j < jArray.length(); j++) {

                                        JSONObject jsonDistricts = jArray.getJSONObject(j);

                                        // The placeholder is added only when at least one district
                                        // comes back. An empty array leaves the list empty and the
                                        // spinner with no entries.
                                        if (j == 0) {
                                            MyData.list_Districts.add("--منتخب کریں--");
                                        }

                                        District_Name = jsonDistricts.getString("District_Name");

                                        MyData.list_Districts.add(District_Name);
                                    }

                                    // A new adapter is needed because the old one still wraps the
                                    // previous list; the spinner restarts at the placeholder.
                                    adapterDistrict = new ArrayAdapter<String>(PWD.this, android.R.layout.simple_spinner_dropdown_item, MyData.list_Districts);
                                    adapterDistrict.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinnerDistrict.setAdapter(adapterDistrict);

                                }
                            }
                        } catch (Exception e) {
                            Log.i("My error", "" + e.getMessage());
                            Toast.makeText(PWD.this, "Exception: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(PWD.this, "Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
                        Log.i("My error", "" + error);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                //Adding parameters request
                params.put("District_Name", reg_country);
                return params;
            }
        };


        // A 10-second timeout with Volley's default retry count.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }

    /**
     * Sends the same districts request and rebuilds the same shared list, but attaches the result
     * to the domicile spinner. getDataFromFields reads domicile positions from this list, so both
     * spinners rely on the same sequence of names.
     */
    private void getDomicile_Service(final String reg_country) {

        RequestQueue queue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();

        StringRequest postRequest = new StringRequest(Request.Method.POST, server_url + districts_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String Response) {

                        try {
                            JSONObject mJsonObj = new JSONObject(Response);
                            String Result = "null";

                            if (!mJsonObj.isNull("Result"))
                                Result = mJsonObj.getString("Result");

                            if (!mJsonObj.isNull("Description"))
                                mJsonObj.getString("Description");

                            if (Result.equals("Successful")) {

                                MyData.list_Districts = new ArrayList<>();

                                String District_Name;

                                if (!mJsonObj.isNull("District_Names")) {

                                    JSONArray jArray = mJsonObj.getJSONArray("District_Names");

                                    for (int j = 0; j < jArray.length(); j++) {

                                        JSONObject jsonDistricts = jArray.getJSONObject(j);

                                        if (j == 0) {
                                            MyData.list_Districts.add("--منتخب کریں--");
                                        }

                                        District_Name = jsonDistricts.getString("District_Name");

                                        MyData.list_Districts.add(District_Name);
                                    }

                                    adapterDomicile = new ArrayAdapter<String>(PWD.this, android.R.layout.simple_spinner_dropdown_item, MyData.list_Districts);
                                    adapterDomicile.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinnerDomicile.setAdapter(adapterDomicile);

                                }
                            }
                        } catch (Exception e) {
                            Log.i("My error", "" + e.getMessage());
                            Toast.makeText(PWD.this, "Exception: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(PWD.this, "Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
                        Log.i("My error", "" + error);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                //Adding parameters request
                params.put("District_Name", reg_country);
                return params;
            }
        };


        postRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }

    /**
     * Fetches the tehsils of the district name shown in the district spinner and rebuilds the
     * tehsil spinner over the replaced MyData.list_Tehsils.
     */
    private void getTehsils_Service(final String dist_name) {

        RequestQueue queue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();

        StringRequest postRequest = new StringRequest(Request.Method.POST, server_url + tehsil_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String Response) {
                        try {
                            JSONObject mJsonObj = new JSONObject(Response);
                            String Result = "null";

                            if (!mJsonObj.isNull("Result")) {
                                Result = mJsonObj.getString("Result");
                            }

                            if (!mJsonObj.isNull("Description")) {
                                mJsonObj.getString("Description");
                            }

                            if (Result.equals("Successful")) {

                                MyData.list_Tehsils = new ArrayList<>();

                                String Tehsil_Name = "";

                                if (!mJsonObj.isNull("Tehsil_Names")) {

                                    JSONArray jArray = mJsonObj.getJSONArray("Tehsil_Names");

                                    for (int j = 0; j < jArray.length(); j++) {

                                        JSONObject jsonTehsil = jArray.getJSONObject(j);

                                        // As with districts, the placeholder appears only when at
                                        // least one tehsil is returned.
                                        if (j == 0) {
                                            MyData.list_Tehsils.add("--منتخب کریں--");
                                        }

                                        Tehsil_Name = jsonTehsil.getString("Tehsil_Name");

                                        MyData.list_Tehsils.add(Tehsil_Name);
                                    }

                                    // A new adapter restarts the tehsil spinner at the
                                    // placeholder, so a tehsil chosen for the earlier district is
                                    // dropped.
                                    adapterTehsil = new ArrayAdapter<String>(PWD.this, android.R.layout.simple_spinner_dropdown_item, MyData.list_Tehsils);
                                    adapterTehsil.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinnerTehsil.setAdapter(adapterTehsil);

                                }
                            }
                        } catch (Exception e) {
                            Log.i("My error", "" + e.getMessage());
                            Toast.makeText(PWD.this, "Exception: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(PWD.this, "Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
                        Log.i("My error", "" + error);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                //Adding parameters request
                params.put("District_Name", dist_name);
                return params;
            }
        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }

    /**
     * Fetches the office visit schedule for the chosen district into MyData.list_OfficeVisitDate.
     * Each "Schedules" text becomes both the displayed entry and the value later sent as
     * VisitDate.
     */
    private void getOfficeSchedule_Service(final String distName) {

        RequestQueue queue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();

        StringRequest postRequest = new StringRequest(Request.Method.POST, server_url + schedule_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String Response) {

                        try {
                            JSONObject mJsonObj = new JSONObject(Response);
                            String Result = "null";

                            if (!mJsonObj.isNull("Result")) {
                                Result = mJsonObj.getString("Result");
                            }

                            if (!mJsonObj.isNull("Description")) {
                                mJsonObj.getString("Description");
                            }

                            if (Result.equals("Successful")) {

                                String strSchedules = "";

                                if (!mJsonObj.isNull("Schedule_Time")) {

                                    JSONArray jArray = mJsonObj.getJSONArray("Schedule_Time");

                                    for (int i = 0; i < jArray.length(); i++) {

                                        JSONObject jsonSchedule = jArray.getJSONObject(i);

                                        // The list is recreated only when the first element
                                        // arrives. An empty array keeps the previous district's
                                        // list, and the adapter below is still rebuilt over it.
                                        if (i == 0) {
                                            MyData.list_OfficeVisitDate = new ArrayList<>();
                                            MyData.list_OfficeVisitDate.add("--منتخب کریں--");

                                        }

                                        strSchedules = jsonSchedule.getString("Schedules");

                                        MyData.list_OfficeVisitDate.add(strSchedules);
                                    }

                                    adapterOfficeVisitDate = new ArrayAdapter<String>(PWD.this, android.R.layout.simple_spinner_dropdown_item, MyData.list_OfficeVisitDate);
                                    adapterOfficeVisitDate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinnerOfficeVisitDate.setAdapter(adapterOfficeVisitDate);
                                }
                            }
                        } catch (Exception e) {
                            Log.i("My error", "" + e.getMessage());
                            Toast.makeText(PWD.this, "Exception: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(PWD.this, "Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
                        Log.i("My error", "" + error);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                //Adding parameters request

                params.put("District_Name", distName);

                return params;
            }
        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }

    /**
     * Uploads one bitmap as a multipart request keyed by the CNIC number and picture type. Its own
     * progress dialog shadows the mProg field, so parallel uploads each close only their own.
     */
    private void savePictureService(final Bitmap bitmap, final String strPictureType) {

        final ProgressDialog mProg = new ProgressDialog(this);
        mProg.setTitle("Please wait");
        mProg.setMessage("Uploading Images");
        mProg.setCancelable(false);
        mProg.show();

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                server_url + savePicture_url,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {

                            // Result and Description are both required here; a missing key throws
                            // JSONException, which is reported with a toast.
                            JSONObject mJsonObj = new JSONObject(new String(response.data));

                            String Result = mJsonObj.getString("Result");
                            String Description = mJsonObj.getString("Description");

                            if (Result.equals("Successful")) {

                                mProg.dismiss();
                            } else {
                                mProg.dismiss();
                                MyData.ShowToastFailed(PWD.this, Description);
                            }

                        } catch (final JSONException e) {
                            e.printStackTrace();
                            mProg.dismiss();
                            Toast.makeText(PWD.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(PWD.this, error.getMessage(), Toast.LENGTH_LONG).show();
                        mProg.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // The CNIC number from the snapshot links each picture to the registration saved
                // just before.
                params.put("cnicno", strCNICNO);
                params.put("picture_type", strPictureType);
                return params;
            }

            @Override
            public Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();

                long imagename = System.currentTimeMillis();
                // The file is named with the current time. The bitmap is scaled down by
                // MyData.getScaledDownBitmap to MyData.maxDimension and then encoded as JPEG at
                // quality 30.
                params.put("pictureurl", new VolleyMultipartRequest.DataPart(imagename + ".jpg", getFileDataFromDrawable(MyData.getScaledDownBitmap(bitmap, MyData.maxDimension, false))));

                return params;
            }
        };

        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(getApplicationContext()).getRequestQueue().add(volleyMultipartRequest);
    }

    /**
     * Returns true only when camera, write storage and read storage are all granted. Otherwise it
     * requests just the missing ones.
     */
    private boolean checkAndRequestPermissions() {
        int perCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int perWriteStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int perReadStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (perCamera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (perWriteStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (perReadStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            // The request is asynchronous and this returns false immediately, so the action that
            // triggered it is not carried out. The user has to tap again once the permissions are
            // granted.
            int REQUEST_ID_MULTIPLE_PERMISSIONS = 10001;
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray
                    (new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }
}
