/*
 * Typed base for one layout_option_item row. It exposes the row's title view tvType and three
 * bindable variables: the shared DuoyaViewModel, the row's position as optionindex, and the
 * OptionType group. The setters are abstract and the getters return the stored values. Static
 * inflate and bind helpers create or attach a binding for this layout, and the overloads without a
 * component use DataBindingUtil's default one.
 */
package com.soltazo.rhythm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.soltazo.rhythm.R;
import com.soltazo.rhythm.model.DuoyaViewModel;
import com.soltazo.rhythm.model.DuoyaViewModel.OptionType;

public abstract class LayoutOptionItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvType;

  @Bindable
  protected DuoyaViewModel mModel;

  /**
   * Boxed so it can be null. When binding, the subclass reads a null index as 0.
   */
  @Bindable
  protected Integer mOptionindex;

  @Bindable
  protected OptionType mType;

  /**
   * tvType is the only view exposed publicly; the row's other views stay inside the subclass.
   */
  protected LayoutOptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    // Stored once and final, so the title view reference never changes for the life of the
    // binding.
    this.tvType = tvType;
  }

  public abstract void setModel(@Nullable DuoyaViewModel model);

  @Nullable
  public DuoyaViewModel getModel() {
    return mModel;
  }

  public abstract void setOptionindex(@Nullable Integer optionindex);

  @Nullable
  public Integer getOptionindex() {
    return mOptionindex;
  }

  public abstract void setType(@Nullable OptionType type);

  @Nullable
  public OptionType getType() {
    return mType;
  }

  @NonNull
  public static LayoutOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_option_item under root and, when attachToRoot is true, adds it to root.
    return ViewDataBinding.<LayoutOptionItemBinding>inflateInternal(inflater, R.layout.layout_option_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the root view where the row belongs.
    return ViewDataBinding.<LayoutOptionItemBinding>inflateInternal(inflater, R.layout.layout_option_item, null, false, component);
  }

  public static LayoutOptionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutOptionItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view built from layout_option_item, because that layout id drives
    // the lookup.
    return (LayoutOptionItemBinding)bind(component, view, R.layout.layout_option_item);
  }
}
