/*
 * Shows the main layout, whose go button opens Activity1, the first of the chained screens.
 */
package com.teltavel.gunsmod2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gun.mod.free.boog.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Main extends AppCompatActivity {
   public Map<Integer, View> viewCache;

   public Main() {
      this.viewCache = new LinkedHashMap<>();
   }

   private static final void onGoClicked(Main activity, View view) {
      // Main is not finished, so Back from Activity1 returns here.
      activity.startActivity(new Intent(activity, Activity1.class));
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_main);
      // The activity_main layout must contain a view with id go, or this call throws.
      this.findViewById(R.id.go).setOnClickListener(view -> onGoClicked(this, view));
   }
}
