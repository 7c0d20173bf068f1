/*
 * Runs the app from a cold start to the first screen that starts no other. It prints each screen's
 * class on the way, then prints that last screen's visible texts and saves a picture of its
 * window. It uses the class-wide backend it inherits.
 */
package com.daltatix.yhyyb;

import android.app.Activity;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import app.AppRun;
import app.WithBackend;

/**
 * The start command (mvn -B test -Dtest=AppStart): starts the backend stand-in, lets Robolectric
 * create the manifest's Application, launches the MAIN/LAUNCHER activity and follows the activities
 * it starts, then prints the screen's texts and writes it to target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends WithBackend {

    @Test
    public void start() throws Exception {
        // Creates the androidx startup provider under the app's authority, so the initializers it
        // declares run before the launcher activity is launched.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.daltatix.yhyyb.androidx-startup");
        Activity activity = AppRun.launch();
        // follow yields the screen the current one started, or null; because activity moves to
        // next each round, the loop ends holding the last screen reached.
        for (Activity next = activity; next != null; next = AppRun.follow(activity)) {
            activity = next;
            final Activity current = activity;
            // Gives the screen time to finish, as a screen that hands over to the next one does,
            // before the loop asks what it started.
            AppRun.await(() -> current.isFinishing());
            System.out.println("screen: " + activity.getClass().getName());
        }
        System.out.println("texts: " + AppRun.visibleTexts(activity));
        File png = new File("target/app-start.png");
        AppRun.shot(activity.getWindow().getDecorView(), png.getPath());
        System.out.println("picture: " + png.getAbsolutePath());
    }
}
