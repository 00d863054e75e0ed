package com.teltavel.gunsmod2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.gun.mod.free.boog.R;

public final class RateAppActivity extends AppCompatActivity {
   /**
    * Each tap opens this app's page in the store.
    */
   private static final void onGoClicked(RateAppActivity this$0, View it) {
      Uri page = Uri.parse("market://details?id=" + this$0.getPackageName());
      this$0.startActivity(new Intent(Intent.ACTION_VIEW, page));
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_rate);
      // If the layout has no go view, the listener call runs on null and throws.
      View goView = this.findViewById(R.id.go);
      ((Button)goView).setOnClickListener(view -> onGoClicked(this, view));
   }
}
