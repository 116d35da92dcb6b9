/*
 * Launches MainActivity at once and finishes itself, so it sets no content of its own and does not
 * stay on the back stack.
 */
package eu.zalteno.android.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(MainActivity.createIntent(this));
        finish();
    }
}
