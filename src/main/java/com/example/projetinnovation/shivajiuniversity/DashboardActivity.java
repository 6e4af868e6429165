/*
 * Shows the dashboard layout and turns two of its panels into launchers. A tap on the timetable
 * panel opens MainActivity, and a tap on the student-info panel opens StudentInfoActivity on top
 * of this screen.
 */
package com.example.projetinnovation.shivajiuniversity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

public class DashboardActivity extends AppCompatActivity {

    LinearLayout linearLayoutTimeTable, linearLayoutStudentInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dashboard);

        // Both lookups must come after setContentView, because before it there is no layout to
        // search and the listeners below would be set on null.
        linearLayoutTimeTable = findViewById(R.id.timetableLayout);
        linearLayoutStudentInfo = findViewById(R.id.studentInfoLayout);

        linearLayoutTimeTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashboardActivity.this,MainActivity.class));
            }
        });

        linearLayoutStudentInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashboardActivity.this,StudentInfoActivity.class));
            }
        });

    }
}
