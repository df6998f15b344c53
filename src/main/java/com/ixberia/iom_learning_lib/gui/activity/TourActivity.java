package com.ixberia.iom_learning_lib.gui.activity;

import com.ixberia.iom_learning_lib.R;

/**
 * The screen that opens after a sign-in.
 */
public class TourActivity extends ActionBarActivity {

   @Override
   protected int getRootLayout() {
      return R.layout.activity_tour;
   }
}
