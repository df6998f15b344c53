/*
 * Base for screens with a toolbar action bar. Subclasses name their layout through getRootLayout,
 * and onCreate sets that layout before calling the superclass. It then installs toolbar as the
 * support action bar and applies the colors from ColorHelper.setTrainingColors.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.ixberia.android_base_lib.gui.activity.CalligraphyActivity;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.util.ColorHelper;

public abstract class ActionBarActivity extends CalligraphyActivity {
   @BindView(R.id.toolbar)
   protected Toolbar toolbar;

   protected abstract int getRootLayout();

   @Override
   protected void onCreate(@Nullable final Bundle savedInstanceState) {
      this.setContentView(getRootLayout());
      super.onCreate(savedInstanceState);

      // Setup action-bar
      setSupportActionBar(toolbar);

      ColorHelper.setTrainingColors(this, toolbar);
   }
}
