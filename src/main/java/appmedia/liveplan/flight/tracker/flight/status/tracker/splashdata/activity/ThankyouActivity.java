/*
 * Shows a thank-you screen and, 1.5 seconds later, closes the app's activities.
 */
package appmedia.liveplan.flight.tracker.flight.status.tracker.splashdata.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import appmedia.liveplan.flight.tracker.flight.status.tracker.R;

/**
 * Thanks the user, then closes the app after a short moment.
 */
public class ThankyouActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // finishAffinity finishes this activity and every activity below it in the same
                // task, so the whole stack closes, not only this screen.
                finishAffinity();
            }
        }, 1500);
    }
}
