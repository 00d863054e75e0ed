/*
 * Shows a splash layout with a circular progress bar animated to full, then after a fixed delay
 * opens Main and closes itself. The wait runs on a separate thread, so onCreate returns at once.
 */
package com.teltavel.gunsmod2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gun.mod.free.boog.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SplashScreen extends AppCompatActivity {
   public Map<Integer, View> viewCache;

   public SplashScreen() {
      this.viewCache = new LinkedHashMap<>();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_splash);
      CircularProgressBar progressBar = this.findViewById(R.id.cp);
      // The foreground stroke is set to twice the background stroke width.
      progressBar.setProgressBarWidth(20.0F);
      progressBar.setBackgroundProgressBarWidth(10.0F);
      // Animated fill to 100 over 3500 ms.
      progressBar.setProgressWithAnimation(100.0F, 3500L);
      (new Thread() {
         @Override
         public void run() {
            try {
               // Waits 4000 ms, which is 500 ms longer than the 3500 ms fill, so the bar reaches
               // 100 before Main starts.
               Thread.sleep(4000L);
               Intent intent = new Intent(SplashScreen.this, Main.class);
               SplashScreen.this.startActivity(intent);
            } catch (InterruptedException e) {
               e.printStackTrace();
            } finally {
               // Runs in finally, so the splash closes even when the sleep is interrupted and Main
               // is never started.
               SplashScreen.this.finish();
            }

         }
      }).start();
   }
}
