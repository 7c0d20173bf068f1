package com.daltatix.yhyyb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.startup.InitializationProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.AppRun;
import backend.BackendServer;

/**
 * The start command (mvn -B test -Dtest=AppStart): starts the backend stand-in, lets Robolectric
 * create the manifest's Application, launches the MAIN/LAUNCHER activity and follows the activities
 * it starts, then prints the screen's texts and writes it to target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Before Robolectric creates the Application, whose start steps send at once. */
    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.daltatix.yhyyb.androidx-startup");
        Activity activity = AppRun.launch();
        for (Activity next = activity; next != null; next = AppRun.follow(activity)) {
            activity = next;
            final Activity current = activity;
            AppRun.await(() -> current.isFinishing());
            System.out.println("screen: " + activity.getClass().getName());
        }
        System.out.println("texts: " + AppRun.visibleTexts(activity));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }
}
