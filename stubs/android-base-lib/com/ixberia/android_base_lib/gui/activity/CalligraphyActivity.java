package com.ixberia.android_base_lib.gui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Stand-in for the base library's activity, which no registry serves. It binds the views of the
 * layout that the subclass set before super.onCreate and unbinds them on destroy.
 */
public abstract class CalligraphyActivity extends AppCompatActivity {
   private Unbinder unbinder;

   @Override
   protected void onCreate(@Nullable final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      unbinder = ButterKnife.bind(this);
   }

   @Override
   protected void onDestroy() {
      unbinder.unbind();
      super.onDestroy();
   }
}
