/*
 * Binds the required toolbar into the target activity and clears it on unbind. The target
 * reference is held only until the first unbind.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixberia.iom_learning_lib.R;

/**
 * Root of the binding chain of the toolbar screens. Holds the target until unbind.
 */
public class ActionBarActivity_ViewBinding<T extends ActionBarActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ActionBarActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the source has no toolbar id, or if that view is not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails with this message, as ActivitiesTest checks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
