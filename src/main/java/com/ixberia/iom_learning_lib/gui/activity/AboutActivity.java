/*
 * Puts the library version into an optional text view and, when the optional link button is
 * clicked, opens about_url with ACTION_VIEW. ButterKnife binds both, and the layout may lack
 * either one.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.ixberia.iom_learning_lib.BuildConfig;
import com.ixberia.iom_learning_lib.R;

/**
 * Shows the library's version and links to its web page.
 */
public class AboutActivity extends ActionBarActivity {
   @Nullable
   @BindView(R.id.text)
   TextView text;

   @Override
   protected int getRootLayout() {
      return R.layout.activity_about;
   }

   @Override
   protected void onCreate(@Nullable final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      if (text != null) {
         text.setText(getString(R.string.about_version, BuildConfig.VERSION_NAME));
      }
   }

   @Optional
   @OnClick(R.id.linkButton)
   void linkButtonClicked() {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_url))));
   }
}
