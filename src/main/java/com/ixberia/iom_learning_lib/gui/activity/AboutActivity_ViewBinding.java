/*
 * Binds the about screen's views to an AboutActivity and releases them again. The constructor
 * fills the optional text field and wires an optional link button to linkButtonClicked. unbind
 * undoes both after the superclass binding has run.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixberia.iom_learning_lib.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> extends ActionBarActivity_ViewBinding<T> {
  private View linkButtonView;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.text = Utils.findOptionalViewAsType(source, R.id.text, "field 'text'", TextView.class);
    View view;
    view = source.findViewById(R.id.linkButton);
    // The link button is optional, so the listener and the field that unbind checks exist only
    // when the layout contains that view.
    if (view != null) {
      linkButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.linkButtonClicked();
        }
      });
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.text = null;

    if (linkButtonView != null) {
      linkButtonView.setOnClickListener(null);
      linkButtonView = null;
    }
  }
}
