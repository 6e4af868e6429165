/*
 * Drives the time table screen against the local exam server, from the dashboard through
 * MainActivity's PRN entry. The tests check the student header, the exam rows with their day
 * counts and colours, an exam without a date, an unknown PRN, a Wi-Fi-only device and the
 * no-connection dialog. One test binds TImeTableAdapter directly to check that a reused row does
 * not keep an earlier colour.
 */
package com.example.projetinnovation.shivajiuniversity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class TimeTableTest extends ExamServerTest {

    /**
     * Each step uses the intent that the previous screen actually started, so the PRN reaches
     * ShowTimeTableActivity the way a user's would.
     */
    static ShowTimeTableActivity showTimeTable(String prn) {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.timetableLayout).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        ((EditText) main.findViewById(R.id.edt_prn)).setText(prn);
        main.findViewById(R.id.btn_submit).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ShowTimeTableActivity.class, intent).setup().get();
    }

    @Test
    public void prnShowsTheStudentsExamsColouredByRemainingDays() throws Exception {
        ShowTimeTableActivity activity = showTimeTable("2016032500");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Five children are the header row plus this student's four exams.
        waitUntil(() -> list.getChildCount() == 5);
        assertEquals(1, list.getItemDecorationCount());

        assertEquals("PATIL ROHIT SANJAY", ((TextView) activity.findViewById(R.id.studentname)).getText().toString());
        assertEquals("2016032500", ((TextView) activity.findViewById(R.id.studentprn)).getText().toString());
        assertEquals("4501", ((TextView) activity.findViewById(R.id.seatNumber)).getText().toString());
        // Row 0 is the header, whose day column holds the column title instead of a count.
        assertEquals("REMAINING DAYS", ((TextView) list.getChildAt(0).findViewById(R.id.txt_remaningDayes)).getText().toString());
        // 6, 7, 14 and 15 days before the exams: red, yellow, yellow, green
        int red = activity.getResources().getColor(R.color.red), yellow = activity.getResources().getColor(R.color.yellow);
        // Taken together, these four rows show a count of 6 as red, counts of 7 and 14 as yellow,
        // and a count of 15 as the last colour, so the colour changes between 6 and 7 and between
        // 14 and 15.
        int[] colours = {red, yellow, yellow, 0xFF007300};
        String[] days = {"6", "7", "14", "15"};
        for (int row = 1; row <= 4; row++) {
            assertEquals(days[row - 1], ((TextView) list.getChildAt(row).findViewById(R.id.txt_remaningDayes)).getText().toString());
            assertEquals(colours[row - 1], ((ColorDrawable) list.getChildAt(row).getBackground()).getColor());
        }
        assertEquals("Physics Paper IX", ((TextView) list.getChildAt(1).findViewById(R.id.txt_subjectName)).getText().toString());
        // The fixed server clock puts this exam six days ahead, and the day name is the server's
        // upper-case DAYNAME.
        assertEquals("22/12/2026", ((TextView) list.getChildAt(1).findViewById(R.id.txt_date)).getText().toString());
        assertEquals("TUESDAY", ((TextView) list.getChildAt(1).findViewById(R.id.txt_day)).getText().toString());
    }

    @Test
    public void examWithoutDateIsImproperData() throws Exception {
        // This PRN has an exam with an empty date, for which the server sends ExamDate, DAYNAME
        // and NoOfDays as JSON null. The list still shows three rows, and the toast reports the
        // bad data.
        RecyclerView list = showTimeTable("2016032511").findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals("IMPROPER DATA", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reboundRowLosesTheColourOfItsEarlierItem() {
        Context context = RuntimeEnvironment.getApplication();
        // The adapter is built without the server; only the NoOfDays value differs from row to
        // row.
        TImeTableAdapter adapter = new TImeTableAdapter(context, Arrays.asList(row("REMAINING DAYS"), row("3"), row("null")));
        TImeTableAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        // the header, then an item whose day count is no number
        for (int position : new int[]{0, 2}) {
            // Binding the numeric row first gives the holder a colour. Binding the header or the
            // "null" row into the same holder afterwards must leave no background at all.
            adapter.onBindViewHolder(holder, 1);
            adapter.onBindViewHolder(holder, position);
            assertNull(holder.linearLayoutForColorChange.getBackground());
        }
    }

    static TimeTable row(String noOfDays) {
        // Only the eleventh argument varies, and it takes the noOfDays value; the other fields are
        // empty apart from the last, which is the text "null".
        return new TimeTable("", "", "", "", "", "", "", "", "", "", noOfDays, "null");
    }

    @Test
    public void unknownPrnIsInvalid() throws Exception {
        showTimeTable("2016000000");
        // The server answers an unknown PRN with only an ErrorMessage, and the screen shows this
        // toast for it.
        waitUntil(() -> "PRNNO INVALID".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void wifiOnlyDeviceShowsTimeTable() throws Exception {
        wifiOnly();
        RecyclerView list = showTimeTable("2016032500").findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 5);
    }

    @Test
    public void noConnectionShowsDialog() {
        disconnect();
        // With no connection, the dialog is already showing once setup returns, so there is
        // nothing to wait for.
        showTimeTable("2016032500");
        assertEquals("Please Check Your Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
