/*
 * Looks up one student's exam timetable by the PRN passed in the intent and shows it as a
 * one-column list under the student's name, PRN and seat number. onCreate seeds the list with a
 * header row and checks isInternetOn. It then either shows an error dialog or sends a GET request.
 * The success callback parses a JSON array into TimeTable rows appended after the header, fills
 * the three header views and binds the whole list to the RecyclerView.
 */
package com.example.projetinnovation.shivajiuniversity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowTimeTableActivity extends AppCompatActivity {

    String no;
    /**
     * Scratch fields overwritten for every parsed row; after the parse loop they hold the values
     * of the last element in the response.
     */
    String STUDENTNAME, PRNNO, SEATNO, CoursepartShortname, SUBJECTNAME, ExamDate, DAYNAME, STIME, CATEGORYID, SUBJECTUNIVERSITYCODE, NoOfDays, ErrorMessage;
    TextView prn, seatNumber, studentName;
    RecyclerView recyclerView;
    TImeTableAdapter adapter;
    List<TimeTable> timeTableList;

    LinearLayoutManager layoutManager;

    String URL;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_timetable);

        recyclerView = findViewById(R.id.recyclerView);
        timeTableList = new ArrayList<TimeTable>();
        studentName = findViewById(R.id.studentname);
        prn = findViewById(R.id.studentprn);
        seatNumber = findViewById(R.id.seatNumber);

        // The PRN arrives as the PRN_NO intent extra and is sent as the PRNNO query parameter; if
        // the extra is absent this is null.
        no = getIntent().getStringExtra("PRN_NO");

        URL = "http://exams.example:93/api/timetable/gettimetable?";

        // First entry serves as the column header row of the list
        timeTableList.add(new TimeTable("", "", "", "SEMESTER", "SUBJECT", "DATE", "DAY", "FROM / TO", "0", "0", "REMAINING DAYS", "ErrorMessage"));

        // Without a connection no request is made, so the list holds only the header row and is
        // never attached to the RecyclerView.
        if (isInternetOn() == true) {

            AsyncHttpClient client = new AsyncHttpClient();
            final RequestParams requestParams = new RequestParams();
            requestParams.put("PRNNO", no);
            client.get(URL, requestParams, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                    // On an HTTP error status or a network failure, only a toast is shown and the
                    // list stays at its header row.
                    Toast.makeText(ShowTimeTableActivity.this, "Fail", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {

                    try {
                        // The body must be a top-level JSON array with one object per exam;
                        // anything else throws and falls to the catch below.
                        JSONArray jsonarray = new JSONArray(responseString);
                        for (int i = 0; i < jsonarray.length(); i++) {

                            JSONObject jsonobject = (JSONObject) jsonarray.get(i);

                            // getString throws when a key is missing, so one incomplete object
                            // aborts the parse before anything is displayed.
                            STUDENTNAME = jsonobject.getString("STUDENTNAME");
                            PRNNO = jsonobject.getString("PRNNO");
                            SEATNO = jsonobject.getString("SEATNO");
                            CoursepartShortname = jsonobject.getString("CoursepartShortname");
                            SUBJECTNAME = jsonobject.getString("SUBJECTNAME");
                            ExamDate = jsonobject.getString("ExamDate");
                            DAYNAME = jsonobject.getString("DAYNAME");
                            STIME = jsonobject.getString("STIME");
                            CATEGORYID = jsonobject.getString("CATEGORYID");
                            SUBJECTUNIVERSITYCODE = jsonobject.getString("SUBJECTUNIVERSITYCODE");
                            NoOfDays = jsonobject.getString("NoOfDays");
                            // A JSON null here comes back as the text null, which the display loop
                            // treats as meaning no error.
                            ErrorMessage = jsonobject.getString("ErrorMessage");

                            timeTableList.add(new TimeTable(STUDENTNAME, PRNNO, SEATNO, CoursepartShortname, SUBJECTNAME, ExamDate, DAYNAME, STIME, CATEGORYID, SUBJECTUNIVERSITYCODE, NoOfDays, ErrorMessage));

                        }
                        // For two valid exams the list has three entries: index 0 is skipped, and
                        // indices 1 and 2 each rebuild the layout manager and adapter over the
                        // same list. With an empty array only the header exists, so nothing is
                        // shown or toasted.
                        for (int i = 0; i < timeTableList.size(); i++) {

                            // Skip the header row
                            if (i != 0) {
                                TimeTable timeTable1 = timeTableList.get(i);
                                if (timeTable1.ErrorMessage.equals("null")) {

                                    // These come from the scratch fields of the last parsed row,
                                    // not from timeTable1.
                                    prn.setText(PRNNO);
                                    seatNumber.setText(SEATNO);
                                    studentName.setText(STUDENTNAME);

                                    final StaggeredGridLayoutManager layoutManager1 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                                    layoutManager = new LinearLayoutManager(ShowTimeTableActivity.this);
                                    recyclerView.setLayoutManager(layoutManager1);
                                    // Adding the divider only when none exists keeps repeated
                                    // passes of this loop from stacking one divider per row.
                                    if (recyclerView.getItemDecorationCount() == 0)
                                        recyclerView.addItemDecoration(new NewItemDecorator(ShowTimeTableActivity.this, NewItemDecorator.VERTICAL));
                                    // The adapter gets the full list with the header included, so
                                    // position 0 is always the column-title row.
                                    adapter = new TImeTableAdapter(ShowTimeTableActivity.this, timeTableList);
                                    recyclerView.setAdapter(adapter);

                                } else {

                                    // Shown once for every row with an error message, so several
                                    // such rows produce several toasts.
                                    Toast.makeText(ShowTimeTableActivity.this, "PRNNO INVALID", Toast.LENGTH_SHORT).show();

                                }
                            }

                        }

                    } catch (JSONException e1) {
                        // Rows parsed before the failure stay in the list but are never bound,
                        // because binding only happens after the parse loop.
                        e1.printStackTrace();
                        Toast.makeText(ShowTimeTableActivity.this, "Fail", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ShowTimeTableActivity.this);
            alertDialogBuilder.setTitle("Error");
            alertDialogBuilder.setMessage("Please Check Your Internet Connection");
            // The listener is empty, so pressing OK only closes the dialog and leaves the views
            // blank.
            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        }
    }

    /**
     * Returns true if the mobile network exists and is connected or connecting, or if Wi-Fi is
     * connected or connecting. For example, with no mobile network and Wi-Fi DISCONNECTED the
     * first test fails, and the else branch sets the false the variable already held.
     */
    public final boolean isInternetOn() {
        boolean have_connected = false;


        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mWifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if ((conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && (conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED || conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING)) || (conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING || conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) || mWifi.isConnectedOrConnecting()) {
            have_connected = true;
        } else if ((conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.DISCONNECTED || conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED) || mWifi.getState() == NetworkInfo.State.DISCONNECTED) {
            have_connected = false;
        }
        return have_connected;

    }
}
