/*
 * Base binding for the login screens. The constructor keeps the activity as target and wires the
 * overlay's click to consumeOverlayClick. unbind detaches that listener and clears target,
 * throwing IllegalStateException if it is called again; subclass bindings extend both steps.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixberia.iom_learning_lib.R;

public class BaseLoginActivity_ViewBinding<T extends BaseLoginActivity> implements Unbinder {
  protected T target;

  private View overlayView;

  @UiThread
  public BaseLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.overlay, "method 'consumeOverlayClick'");
    overlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.consumeOverlayClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    overlayView.setOnClickListener(null);
    overlayView = null;

    // Clearing target is what makes a second unbind fail the check above.
    this.target = null;
  }
}
