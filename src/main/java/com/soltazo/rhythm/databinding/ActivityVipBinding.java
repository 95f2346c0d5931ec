/*
 * Typed base for the binding of the activity_vip layout. It holds the five views that binding code
 * touches directly and three bindable variables: the VIP model, the goods adapter and the
 * activity. It also offers static inflate and bind factories. The setters are abstract, so a
 * subclass decides how a changed variable becomes view updates, while the getters only hand back
 * the last stored value. Every overload that takes no component forwards to its counterpart that
 * does, passing DataBindingUtil's default component.
 */
package com.soltazo.rhythm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.soltazo.rhythm.R;
import com.soltazo.rhythm.activity.VIPActivity;
import com.soltazo.rhythm.adapter.VIPGoodsAdapter;
import com.soltazo.rhythm.model.VIPModel;
import com.galmenex.baselib.view.TopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public abstract class ActivityVipBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRoundButton btnPay;

  @NonNull
  public final ImageView header;

  @NonNull
  public final RecyclerView rc;

  @NonNull
  public final TopBarLayout topbar;

  @NonNull
  public final TextView tvNickname;

  /**
   * Written through setModel, setAdapter and setActivity. Each getter returns the stored reference
   * as is, which is null until its setter has run.
   */
  @Bindable
  protected VIPModel mModel;

  @Bindable
  protected VIPGoodsAdapter mAdapter;

  @Bindable
  protected VIPActivity mActivity;

  /**
   * Receives views that the subclass has already located. _localFieldCount is handed on to
   * ViewDataBinding, which uses it to size its table of observed fields.
   */
  protected ActivityVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QMUIRoundButton btnPay, ImageView header, RecyclerView rc, TopBarLayout topbar,
      TextView tvNickname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPay = btnPay;
    this.header = header;
    this.rc = rc;
    this.topbar = topbar;
    this.tvNickname = tvNickname;
  }

  public abstract void setModel(@Nullable VIPModel model);

  @Nullable
  public VIPModel getModel() {
    return mModel;
  }

  public abstract void setAdapter(@Nullable VIPGoodsAdapter adapter);

  @Nullable
  public VIPGoodsAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setActivity(@Nullable VIPActivity activity);

  @Nullable
  public VIPActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, root only supplies layout parameters
    // and the new view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding are tied to R.layout.activity_vip, so the returned binding always
    // matches this layout's view set.
    return ViewDataBinding.<ActivityVipBinding>inflateInternal(inflater, R.layout.activity_vip, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view into a hierarchy itself.
    return ViewDataBinding.<ActivityVipBinding>inflateInternal(inflater, R.layout.activity_vip, null, false, component);
  }

  public static ActivityVipBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated. That view must come from activity_vip, because this
    // layout id is passed along for the lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVipBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was built from activity_vip; a view from another layout
    // does not yield this type.
    return (ActivityVipBinding)bind(component, view, R.layout.activity_vip);
  }
}
