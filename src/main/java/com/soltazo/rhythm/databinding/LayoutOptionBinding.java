/*
 * Typed base for the layout_option binding. It carries two bindable variables: a DuoyaViewModel
 * and the OptionType that selects which option group to show. It declares no view fields; the
 * views it works on are held by the subclass. The setters are abstract and the getters return the
 * stored values. The inflate and bind overloads without a component forward to the ones using
 * DataBindingUtil's default component.
 */
package com.soltazo.rhythm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.soltazo.rhythm.R;
import com.soltazo.rhythm.model.DuoyaViewModel;

public abstract class LayoutOptionBinding extends ViewDataBinding {
  /**
   * Read back by getType, and null until setType has run.
   */
  @Bindable
  protected DuoyaViewModel.OptionType mType;

  @Bindable
  protected DuoyaViewModel mModel;

  protected LayoutOptionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Passes the local field count straight to ViewDataBinding; this base adds no views of its
    // own.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setType(@Nullable DuoyaViewModel.OptionType type);

  @Nullable
  public DuoyaViewModel.OptionType getType() {
    return mType;
  }

  public abstract void setModel(@Nullable DuoyaViewModel model);

  @Nullable
  public DuoyaViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static LayoutOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_option under root. With attachToRoot true, the new view is also added to
    // root.
    return ViewDataBinding.<LayoutOptionBinding>inflateInternal(inflater, R.layout.layout_option, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attachment, so the caller must add the root view itself.
    return ViewDataBinding.<LayoutOptionBinding>inflateInternal(inflater, R.layout.layout_option, null, false, component);
  }

  public static LayoutOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from layout_option, because that layout id is what
    // the lookup uses.
    return (LayoutOptionBinding)bind(component, view, R.layout.layout_option);
  }
}
