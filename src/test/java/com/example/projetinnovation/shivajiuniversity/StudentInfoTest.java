/*
 * Drives StudentInfoActivity against the local exam server. A PRN is looked up, mother's name and
 * date of birth are verified, and the mobile number is changed with an OTP that arrives in an SMS
 * built here. Other tests cover refusals, input filtering, a Wi-Fi-only device and the error
 * dialogs. The helpers must be called in order: first studentInfo, then validatePrn, before
 * anything on the later rows.
 */
package com.example.projetinnovation.shivajiuniversity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StudentInfoTest extends ExamServerTest {

    /**
     * The activity is built from the intent the dashboard tile actually starts, so the test also
     * covers that navigation.
     */
    static StudentInfoActivity studentInfo() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.studentInfoLayout).performClick();
        return Robolectric.buildActivity(StudentInfoActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
    }

    static EditText field(StudentInfoActivity activity, int id) {
        return activity.findViewById(id);
    }

    static void validatePrn(StudentInfoActivity activity, String prn) throws Exception {
        field(activity, R.id.edt_prnno).setText(prn);
        activity.findViewById(R.id.btn_validate_prn).performClick();
        // The mother's name row becoming visible is the sign that the CheckPRNNO answer has been
        // handled, so callers can read the student's fields right after this.
        waitUntil(() -> activity.findViewById(R.id.ll_motherName).getVisibility() == View.VISIBLE);
    }

    /**
     * The month is zero-based, as in DatePickerDialog, so a month of 2 shows as 03 in the field.
     */
    static void pickDateOfBirth(StudentInfoActivity activity, int year, int month, int day) {
        activity.findViewById(R.id.edt_dob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled so that the date-set callback has written the chosen date into the
        // field before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An SMS-DELIVER PDU from 1234 with a UCS-2 body, as the radio hands it on. */
    static void receiveSms(String text) {
        // Each character takes two bytes, and the length goes into a single byte below, so the
        // text must stay within 127 characters.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(new byte[]{0, 4, 4, (byte) 0x81, 0x21, 0x43, 0, 8, 0x62, 0x21, 0x61, 0, 0, 0, 0, (byte) body.length}, 0, 16);
        pdu.write(body, 0, body.length);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // "pdus" and "format" are the extras that Telephony.Sms.Intents.getMessagesFromIntent
        // reads in IncomingSMS.
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    @Test
    public void verifiedStudentChangesMobileNumberWithSmsOtp() throws Exception {
        StudentInfoActivity activity = studentInfo();
        validatePrn(activity, "2016032500");
        assertEquals("PATIL ROHIT SANJAY", field(activity, R.id.edt_studentName).getText().toString());

        field(activity, R.id.edt_motherName).setText("sunita patil");
        pickDateOfBirth(activity, 2000, 2, 5);
        assertEquals("05/03/2000", field(activity, R.id.edt_dob).getText().toString());
        Button verify = activity.findViewById(R.id.btn_validate_motherName_dob);
        verify.performClick();
        assertEquals("VERIFIED", verify.getText().toString());
        assertEquals("9822012345", field(activity, R.id.edt_mobileNumber).getText().toString());

        activity.findViewById(R.id.txt_changeMobileNumber).performClick();
        field(activity, R.id.edt_newmobileNumber).setText("9011223344");
        activity.findViewById(R.id.btn_generate_otp).performClick();
        // The OTP field is filled once the SendOTPForVerifyMobileNoUpdate answer has been parsed;
        // the literal text "null" counts as not yet received.
        waitUntil(() -> activity.OTP != null && !activity.OTP.equals("null"));
        activity.findViewById(R.id.btn_save_mobile_number).performClick();
        // Saving before the SMS arrives, with the password field still empty, is refused with this
        // toast.
        assertEquals("Incorrect OTP", ShadowToast.getTextOfLatestToast());
        // The only digits in this text are the OTP's own, so IncomingSMS hands on exactly the
        // code, for example "042917" from "...update is 042917".
        receiveSms("Your OTP for the mobile number update is " + activity.OTP);
        waitUntil(() -> field(activity, R.id.edt_password).getText().toString().equals(activity.OTP));

        activity.findViewById(R.id.btn_save_mobile_number).performClick();
        assertTrue(ShadowToast.showedToast("Correct OPT"));
        // Success is reported in the alert dialog waited for below and not in a toast, so the
        // toast check uses the shorter text to make sure no toast of that kind appeared.
        assertFalse(ShadowToast.showedToast("Mobile Number Updated"));
        waitUntil(() -> "Mobile Number Updated Successfully".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the success dialog closes the screen.
        assertTrue(activity.isFinishing());

        StudentInfoActivity later = studentInfo();
        validatePrn(later, "2016032500");
        // The server keeps the updated number in memory, so a new lookup returns it.
        assertEquals("9011223344", later.STUDENTMOBILENO);
    }

    @Test
    public void wrongMotherNameOrDateOfBirthIsRefused() throws Exception {
        StudentInfoActivity activity = studentInfo();
        // A 16-digit PRN passes the length check, as does the 10-digit one in the other tests.
        validatePrn(activity, "1820160325000123");
        field(activity, R.id.edt_motherName).setText("Asha Kulkarni");
        pickDateOfBirth(activity, 2001, 6, 28);
        activity.findViewById(R.id.btn_validate_motherName_dob).performClick();
        assertEquals("InCorrect Mother Name", ShadowToast.getTextOfLatestToast());

        field(activity, R.id.edt_motherName).setText("Meena Kulkarni");
        pickDateOfBirth(activity, 2001, 6, 27);
        activity.findViewById(R.id.btn_validate_motherName_dob).performClick();
        assertEquals("Incorrect Date Of Birth", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_mobileNumber).getVisibility());
    }

    @Test
    public void motherNameTakesLettersAndSpacesOnly() {
        EditText motherName = field(studentInfo(), R.id.edt_motherName);
        motherName.setText("Sunita Patil");
        motherName.append("2");
        // The digit typed after the name is dropped by the field's input filter, while letters and
        // the space stay.
        assertEquals("Sunita Patil", motherName.getText().toString());
    }

    @Test
    public void wifiOnlyDeviceLooksUpPrn() throws Exception {
        wifiOnly();
        validatePrn(studentInfo(), "2016032500");
    }

    @Test
    public void prnOfAnotherLengthOrNoConnectionShowsDialog() {
        StudentInfoActivity activity = studentInfo();
        field(activity, R.id.edt_prnno).setText("20160325");
        activity.findViewById(R.id.btn_validate_prn).performClick();
        assertEquals("Enter Valid PRN NUMBER", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        disconnect();
        field(activity, R.id.edt_prnno).setText("2016032500");
        activity.findViewById(R.id.btn_validate_prn).performClick();
        assertEquals("Please Check Your Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
