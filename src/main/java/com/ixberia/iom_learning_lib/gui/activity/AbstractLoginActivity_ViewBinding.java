/*
 * Connects AbstractLoginActivity's annotated fields and click handlers to the login layout. The
 * constructor first lets BaseLoginActivity_ViewBinding wire the overlay. It then looks up each
 * view by id, stores it in the activity and attaches debounced listeners for login, the QR-code
 * area and the forgot-password link. unbind reverses this: once the base class has released the
 * overlay and dropped its target, it clears the activity's fields and detaches the three
 * listeners.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixberia.iom_learning_lib.R;

public class AbstractLoginActivity_ViewBinding<T extends AbstractLoginActivity> extends BaseLoginActivity_ViewBinding<T> {
  /**
   * Kept here so unbind can detach the listener; the activity's own field is nulled separately.
   */
  private View bottomButtonView;

  private View forgotPasswordLayoutView;

  private View qrCodeContainerView;

  @UiThread
  public AbstractLoginActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // These are required lookups, so a layout missing one of these ids fails at bind time instead
    // of leaving a null field in the activity.
    view = Utils.findRequiredView(source, R.id.bottomButton, "field 'bottomButton' and method 'login'");
    target.bottomButton = Utils.castView(view, R.id.bottomButton, "field 'bottomButton'", Button.class);
    bottomButtonView = view;
    // The debounced listener keeps a rapid second tap from firing login() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    target.overlay = Utils.findRequiredView(source, R.id.overlay, "field 'overlay'");
    target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.emailInputLayout, "field 'emailInputLayout'", TextInputLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.teamInputLayout = Utils.findRequiredViewAsType(source, R.id.teamInputLayout, "field 'teamInputLayout'", TextInputLayout.class);
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.passwordInputLayout, "field 'passwordInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.qrCodeContainer, "field 'qrCodeContainer' and method 'onQrCodeContainerClicked'");
    target.qrCodeContainer = view;
    qrCodeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQrCodeContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgotPasswordLayout, "method 'goToForgotPassword'");
    forgotPasswordLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToForgotPassword();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied before super.unbind because the base class sets this.target to null and
    // throws if unbind is called a second time.
    T target = this.target;
    super.unbind();

    target.bottomButton = null;
    target.overlay = null;
    target.emailInputLayout = null;
    target.toolbar = null;
    target.teamInputLayout = null;
    target.passwordInputLayout = null;
    target.qrCodeContainer = null;

    // No null checks are needed: the required lookups in the constructor set all three views.
    bottomButtonView.setOnClickListener(null);
    bottomButtonView = null;
    qrCodeContainerView.setOnClickListener(null);
    qrCodeContainerView = null;
    forgotPasswordLayoutView.setOnClickListener(null);
    forgotPasswordLayoutView = null;
  }
}
