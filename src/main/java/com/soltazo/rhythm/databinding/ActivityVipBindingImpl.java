/*
 * Concrete binding for activity_vip. It turns the model, goods adapter and activity into view
 * state, and routes the pay button's click back to the model. Each setter stores its value, sets
 * one bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the object's lock and refreshes only the views whose mask is hit. Bit 0x8 stands for a
 * full refresh and sits in every mask, so invalidateAll redoes everything. Clicks arrive through
 * an OnClickListener carrying source id 1 and end in _internalCallbackOnClick.
 */
package com.soltazo.rhythm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltazo.rhythm.R;

public class ActivityVipBindingImpl extends ActivityVipBinding implements com.soltazo.rhythm.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings fills a seven-slot array. Slots 0 to 4 hold views found through their
        // binding tags. This table adds topbar at slot 5 and header at slot 6, which are found by
        // id and are not touched in executeBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 5);
        sViewsWithIds.put(R.id.header, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Shows the VIP status text. It is kept private because only executeBindings writes to it.
     */
    @NonNull
    private final android.widget.TextView vipInfoView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener payClickListener;

    public ActivityVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.galmenex.baselib.view.TopBarLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // The tags were needed only to find the views during mapBindings. Clearing them leaves no
        // binding marker on the views.
        this.btnPay.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.vipInfoView = (android.widget.TextView) bindings[2];
        this.vipInfoView.setTag(null);
        this.rc.setTag(null);
        this.tvNickname.setTag(null);
        setRootTag(root);
        // listeners
        payClickListener = new com.soltazo.rhythm.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial value of mDirtyFlags with the full-refresh bit, so the
        // first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending bits are replaced by 0x8.
                // Nothing is lost, because every mask checked in executeBindings contains 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setModel((com.soltazo.rhythm.model.VIPModel) variable);
        }
        else if (2 == variableId) {
            setAdapter((com.soltazo.rhythm.adapter.VIPGoodsAdapter) variable);
        }
        else if (1 == variableId) {
            setActivity((com.soltazo.rhythm.activity.VIPActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter runs the same steps in order. It stores the value, sets its own bit under the
     * lock, notifies observers with the id that setVariable uses, and then schedules a rebind.
     */
    public void setModel(@Nullable com.soltazo.rhythm.model.VIPModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setAdapter(@Nullable com.soltazo.rhythm.adapter.VIPGoodsAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setActivity(@Nullable com.soltazo.rhythm.activity.VIPActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock. A setter running meanwhile therefore
        // marks its bit for the next pass instead of having it wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.soltazo.rhythm.model.VIPModel model = mModel;
        java.lang.String modelVipInfo = null;
        com.soltazo.rhythm.adapter.VIPGoodsAdapter adapter = mAdapter;
        java.lang.String modelVipInfoJavaLangObjectNullVipInfoNotOpenVipInfoModelVipInfo = null;
        java.lang.String modelNickName = null;
        boolean modelVipInfoJavaLangObjectNull = false;
        com.soltazo.rhythm.activity.VIPActivity activity = mActivity;

        // Mask 0x9 means the model changed (0x1) or a full refresh (0x8) is pending. For example,
        // right after invalidateAll the bits are 0x8, 0x8 & 0x9 is 0x8, and both texts are
        // recomputed.
        if ((dirtyFlags & 0x9L) != 0) {


                // With a null model both strings stay null. The status view then gets the default
                // text and the nickname view is given null text.
                if (model != null) {
                    // read model.nickName
                    modelNickName = model.nickName;
                    // read model.vipInfo
                    modelVipInfo = model.vipInfo;
                }


                // read model.vipInfo == null
                modelVipInfoJavaLangObjectNull = (modelVipInfo) == (null);
            if((dirtyFlags & 0x9L) != 0) {
                if(modelVipInfoJavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read model.vipInfo == null ? default text : model.vipInfo
                modelVipInfoJavaLangObjectNullVipInfoNotOpenVipInfoModelVipInfo = ((modelVipInfoJavaLangObjectNull) ? ("\u672a\u5f00\u901a\u97f5\u5f8bPlus") : (modelVipInfo));
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener is attached only on a full refresh, since it never depends on a
            // variable.
            this.btnPay.setOnClickListener(payClickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Mask 0xa means the adapter changed (0x2) or a full refresh is pending.
            // bindQuickAdapter receives the adapter even when it is null.
            com.soltazo.rhythm.BindAdapters.bindQuickAdapter(this.rc, adapter);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Both texts go through TextViewBindingAdapter.setText, which leaves a view alone when
            // its text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vipInfoView, modelVipInfoJavaLangObjectNullVipInfoNotOpenVipInfoModelVipInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickname, modelNickName);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        com.soltazo.rhythm.model.VIPModel model = mModel;
        // adapter
        com.soltazo.rhythm.adapter.VIPGoodsAdapter adapter = mAdapter;
        // activity
        com.soltazo.rhythm.activity.VIPActivity activity = mActivity;
        // model != null
        boolean modelJavaLangObjectNull = false;
        // adapter != null
        boolean adapterJavaLangObjectNull = false;



        // The fields are copied into locals first, so one click sees a consistent set. Payment
        // runs only when both the model and the adapter are set, and the activity is passed even
        // if it is null. sourceId is not examined, because only one listener feeds this method.
        modelJavaLangObjectNull = (model) != (null);
        adapterJavaLangObjectNull = (adapter) != (null);
        if (modelJavaLangObjectNull) {
            if (adapterJavaLangObjectNull) {




                // The adapter's selected item is read at click time, so it reflects the user's
                // latest choice rather than the value at bind time.
                model.pay(adapter.getSelectedItem(), activity);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): adapter
        flag 2 (0x4L): activity
        flag 3 (0x8L): payClickListener
        flag 4 (0x10L): model.vipInfo == null ? default text : model.vipInfo
        flag 5 (0x20L): model.vipInfo == null ? default text : model.vipInfo
    flag mapping end*/
}
