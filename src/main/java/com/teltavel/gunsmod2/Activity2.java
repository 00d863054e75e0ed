/*
 * Shows a single layout screen whose go button opens Activity3, continuing the chain started in
 * Main.
 */
package com.teltavel.gunsmod2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gun.mod.free.boog.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Activity2 extends AppCompatActivity {
   public Map<Integer, View> viewCache;

   public Activity2() {
      this.viewCache = new LinkedHashMap<>();
   }

   private static final void onGoClicked(Activity2 activity, View view) {
      // This screen is not finished, so Back from Activity3 returns here.
      activity.startActivity(new Intent(activity, Activity3.class));
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_2);
      // The activity_2 layout must contain a view with id go, or this call throws.
      this.findViewById(R.id.go).setOnClickListener(view -> onGoClicked(this, view));
   }
}
