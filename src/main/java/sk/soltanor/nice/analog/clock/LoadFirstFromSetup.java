package sk.soltanor.nice.analog.clock;

import android.content.Intent;
import android.os.Bundle;

public class LoadFirstFromSetup  extends androidx.appcompat.app.AppCompatActivity {

    private void startNextActivity() {
        Intent intent;
        // A layoutVariant of 0 opens ShowClock, and any other value opens ShowClockB.
        if(Settings2.layoutVariant==0) intent = new Intent(this, ShowClock.class);
        else intent = new Intent(this, ShowClockB.class);
        intent.putExtra("key", android.R.attr.value);
        startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is stored in Settings2 before ads are initialised and before
        // the next activity starts.
        Settings2.context=getApplicationContext();
        setContentView(R.layout.activity_splash);
        AdsInitializer.initialize();
        startNextActivity();
    }
}
