/*
 * Shows the screen where a PRN number is typed, and on the submit button starts
 * ShowTimeTableActivity with that number. TimeTableTest follows this path from the dashboard to
 * the time table.
 */
package com.example.projetinnovation.shivajiuniversity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class MainActivity extends AppCompatActivity {

    EditText editTextPRNNO;
    Button btnShowTimeTable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        editTextPRNNO = findViewById(R.id.edt_prn);
        btnShowTimeTable = findViewById(R.id.btn_submit);

        btnShowTimeTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ShowTimeTableActivity.class);
                // The text goes under "PRN_NO" exactly as typed, with no check of length or
                // content; TimeTableTest shows this value as the PRN that the time table screen
                // displays.
                intent.putExtra("PRN_NO", editTextPRNNO.getText().toString());
                startActivity(intent);
            }
        });
    }
}
