/*
 * Abstract data-binding class for the activity_duoya layout. It exposes the layout's three
 * EditText inputs, three RecyclerViews, top bar and hint TextView as fields, and it holds the
 * DuoyaViewModel variable. The static inflate and bind methods all pass through
 * ViewDataBinding.inflateInternal or bind, using the default DataBindingComponent unless one is
 * given. setModel is left abstract, so the concrete subclass stores the model, marks its dirty
 * flags and schedules a rebind.
 */
package com.soltazo.rhythm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.soltazo.rhythm.R;
import com.soltazo.rhythm.model.DuoyaViewModel;
import com.galmenex.baselib.view.TopBarLayout;

public abstract class ActivityDuoyaBinding extends ViewDataBinding {
  @NonNull
  public final EditText etInput1;

  @NonNull
  public final EditText etInput2;

  @NonNull
  public final EditText etInput3;

  @NonNull
  public final RecyclerView rc1;

  @NonNull
  public final RecyclerView rc2;

  @NonNull
  public final RecyclerView rc3;

  @NonNull
  public final TopBarLayout topbar;

  @NonNull
  public final TextView tvHint;

  /**
   * Current view model, which may be null; it is read through getModel and written through the
   * subclass's setModel.
   */
  @Bindable
  protected DuoyaViewModel mModel;

  /**
   * Receives views the subclass has already located in the mapped layout; _localFieldCount is the
   * number of observable fields the subclass tracks.
   */
  protected ActivityDuoyaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etInput1, EditText etInput2, EditText etInput3, RecyclerView rc1, RecyclerView rc2,
      RecyclerView rc3, TopBarLayout topbar, TextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etInput1 = etInput1;
    this.etInput2 = etInput2;
    this.etInput3 = etInput3;
    this.rc1 = rc1;
    this.rc2 = rc2;
    this.rc3 = rc3;
    this.topbar = topbar;
    this.tvHint = tvHint;
  }

  public abstract void setModel(@Nullable DuoyaViewModel model);

  @Nullable
  public DuoyaViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityDuoyaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDuoyaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDuoyaBinding>inflateInternal(inflater, R.layout.activity_duoya, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDuoyaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDuoyaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the layout params of the layout's root are not applied until
    // it is added to a container.
    return ViewDataBinding.<ActivityDuoyaBinding>inflateInternal(inflater, R.layout.activity_duoya, null, false, component);
  }

  public static ActivityDuoyaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDuoyaBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDuoyaBinding)bind(component, view, R.layout.activity_duoya);
  }
}
