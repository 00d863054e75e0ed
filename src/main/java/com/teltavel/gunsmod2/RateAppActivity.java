/*
 * Inflates the rate layout and wires its go view to start a view intent for a store details URI
 * built from the running package name.
 */
package com.teltavel.gunsmod2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gun.mod.free.boog.R;

public final class RateAppActivity extends AppCompatActivity {
   /**
    * Each tap opens this app's page in the store.
    */
   private static final void onGoClicked(RateAppActivity activity, View view) {
      // The package name is read at tap time, so WalkThroughTest, run as com.gun.mod.free.boog,
      // expects that id.
      Uri page = Uri.parse("market://details?id=" + activity.getPackageName());
      activity.startActivity(new Intent(Intent.ACTION_VIEW, page));
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_rate);
      // If the layout has no go view, the listener call runs on null and throws.
      this.findViewById(R.id.go).setOnClickListener(view -> onGoClicked(this, view));
   }
}
