package com.bralavel.ncertbookssolution;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.bralavel.ncertbookssolution.fragment.LinkOpenFragment;
import com.bralavel.ncertbookssolution.fragment.MainFragment;

/**
 * The launcher: shows the home screen fragment, and the privacy policy from its options menu.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            // Committed once the container is on screen: the fragment manager runs no enter
            // animation in a container that is not attached yet.
            findViewById(R.id.container).post(() -> getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new MainFragment())
                    .commit());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_privacy) {
            // The fragment loads its own policy address, whatever link it is given.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, LinkOpenFragment.newInstance(null))
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
