package com.bralavel.ncertbookssolution;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bralavel.ncertbookssolution.utill.CheckNetMainFrag;

/**
 * Three buttons (android:onClick in the layout); each opens, after the connection check, the list
 * that CheckNetMainFrag ties to the button's id.
 */
public class AllIcseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_icse);
    }

    public void onClick(View v) {
        new CheckNetMainFrag(v.getId(), this).execute();
    }
}
