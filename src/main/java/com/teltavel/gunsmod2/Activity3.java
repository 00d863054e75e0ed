/*
 * Shows a single layout screen whose go button opens DownloadActivity, the last step of the
 * activity chain.
 */
package com.teltavel.gunsmod2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gun.mod.free.boog.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Activity3 extends AppCompatActivity {
   public Map<Integer, View> viewCache;

   public Activity3() {
      this.viewCache = new LinkedHashMap<>();
   }

   private static final void onGoClicked(Activity3 activity, View view) {
      // This activity is not finished, so it stays on the back stack under DownloadActivity.
      activity.startActivity(new Intent(activity, DownloadActivity.class));
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_3);
      // The activity_3 layout must contain a view with id go, or this call throws.
      this.findViewById(R.id.go).setOnClickListener(view -> onGoClicked(this, view));
   }
}
