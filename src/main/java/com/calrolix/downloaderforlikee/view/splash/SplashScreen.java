/*
 * Shows the splash layout and, on create and again on each resume, asks the update manager for its
 * current info through an operation that takes listeners. The manager comes from a component kept
 * in a static field of d.w.a, built on first use and reused afterwards. The check in onResume may
 * call the manager's b method with request code 101, and any result for that code opens
 * MainActivity after a one-second delay.
 */
package com.calrolix.downloaderforlikee.view.splash;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;

import app.splash.SplashUpdateFailureListener;
import app.splash.SplashUpdateSuccessListener;

import b.e.b.c.a.a.g_2;
import b.e.b.c.a.a.r;
import b.e.b.c.a.h.d_2;

import com.calrolix.downloaderforlikee.R;
import com.calrolix.downloaderforlikee.view.main.MainActivity;

import androidx.appcompat.app.AppCompatActivity;

public final class SplashScreen extends AppCompatActivity {

    public SplashScreen activity;
    public Context context;
    public b.e.b.c.a.a.b_2 appUpdateManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        activity = this;
        context = this;


        // The shared update component is built once, then gives the update manager
        r component;
        // Locking on the d.w.a class lets only one caller build the shared component; it uses the
        // application context and falls back to this activity only if that is null.
        synchronized (d.w.a.class) {
            if (d.w.a.k_2 == null) {
                Context applicationContext = getApplicationContext();
                g_2 module = new g_2(applicationContext == null ? this : applicationContext);
                dagger.internal.Preconditions.checkBuilderRequirement(module, g_2.class);
                d.w.a.k_2 = new r(module);
            }
            component = d.w.a.k_2;
        }
        appUpdateManager = component.f.a();

        try {
            b.e.b.c.a.h.o<b.e.b.c.a.a.a> existNewAppUpdateOperation = appUpdateManager.a();
            // Both listeners receive this activity; an exception thrown while starting the check
            // or attaching them is printed and onCreate carries on.
            existNewAppUpdateOperation.c(d_2.a, new SplashUpdateSuccessListener<b.e.b.c.a.a.a>(SplashScreen.this));
            existNewAppUpdateOperation.b(d_2.a, new SplashUpdateFailureListener(SplashScreen.this));
        }catch (Exception e) {e.printStackTrace();}
    }


    @Override
    public void onResume() {
        super.onResume();

        this.activity = this;

        // This check has no try block and attaches only a success listener.
        b.e.b.c.a.h.o<b.e.b.c.a.a.a> existNewAppUpdateOperation = appUpdateManager.a();
        existNewAppUpdateOperation.c(d_2.a, new b.e.b.c.a.h.b_2<b.e.b.c.a.a.a>() {
                @Override
                public void b(b.e.b.c.a.a.a appUpdateInfo) {
                    // Restarts the update flow for availability state 3
                    if (appUpdateInfo.o() == 3) {
                        try {
                            // Request code 101 links this call to onActivityResult; a
                            // SendIntentException is only printed.
                            appUpdateManager.b(appUpdateInfo, 1, activity, 101);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
    }

    public final void launchMainActivity() {
        // The Handler is made on the thread running this method, so MainActivity starts 1000 ms
        // later on that thread; the splash is not finished here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                SplashScreen.this.startActivity(intent);
            }
        }, 1000);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any resultCode for request 101 leads on to MainActivity.
        if (requestCode == 101) {
            launchMainActivity();
        }
    }
}
