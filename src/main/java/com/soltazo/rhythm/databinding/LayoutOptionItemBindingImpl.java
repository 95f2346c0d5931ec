/*
 * Concrete binding for one option row. It shows a title and a current value taken from the model
 * for the row's index and type. Taps on two image buttons become handleOption calls that differ
 * only in their last argument: false for the first button and true for the second. The value lives
 * in a MutableLiveData inside the model's option data. The binding registers that LiveData in
 * local field 0 and reruns when it changes. Setters and LiveData changes each set a bit in
 * mDirtyFlags, and executeBindings recomputes only the texts whose mask is hit.
 */
package com.soltazo.rhythm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutOptionItemBindingImpl extends LayoutOptionItemBinding implements com.soltazo.rhythm.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no includes and no extra ids, so mapBindings finds all five views through
        // their binding tags, in slots 0 to 4.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageButton imageButton1;
    @NonNull
    private final android.widget.TextView valueView;
    @NonNull
    private final android.widget.ImageButton imageButton3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener callback1;
    @Nullable
    private final android.view.View.OnClickListener callback2;

    public LayoutOptionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutOptionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observed slot, which is used for the value LiveData.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageButton1 = (android.widget.ImageButton) bindings[1];
        this.imageButton1.setTag(null);
        this.valueView = (android.widget.TextView) bindings[2];
        this.valueView.setTag(null);
        this.imageButton3 = (android.widget.ImageButton) bindings[3];
        this.imageButton3.setTag(null);
        this.tvType.setTag(null);
        setRootTag(root);
        // listeners
        callback1 = new com.soltazo.rhythm.generated.callback.OnClickListener(this, 1);
        callback2 = new com.soltazo.rhythm.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit and appears in every mask in executeBindings, so
                // one assignment is enough to redo everything.
                mDirtyFlags = 0x10L;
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
            setModel((com.soltazo.rhythm.model.DuoyaViewModel) variable);
        }
        else if (4 == variableId) {
            setOptionindex((java.lang.Integer) variable);
        }
        else if (5 == variableId) {
            setType((com.soltazo.rhythm.model.DuoyaViewModel.OptionType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.soltazo.rhythm.model.DuoyaViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setOptionindex(@Nullable java.lang.Integer Optionindex) {
        this.mOptionindex = Optionindex;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setType(@Nullable com.soltazo.rhythm.model.DuoyaViewModel.OptionType Type) {
        this.mType = Type;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the LiveData registered in executeBindings; no other slot exists in
        // this binding.
        switch (localFieldId) {
            case 0 :
                return onChangeModelGetOptionDataTypeStrListOptionindex((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelGetOptionDataTypeStrListOptionindex(androidx.lifecycle.MutableLiveData<java.lang.String> ModelGetOptionDataTypeStrListOptionindex, int fieldId) {
            // Field id 0 signals that the whole LiveData value changed. Setting 0x1 and returning
            // true reruns the binding, which refreshes the value text.
            if (fieldId == 0) {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change arriving during this pass is
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.soltazo.rhythm.model.DuoyaViewModel model = mModel;
        java.lang.Integer optionindex = mOptionindex;
        com.soltazo.rhythm.model.DuoyaViewModel.OptionType type = mType;
        java.util.List<androidx.lifecycle.MutableLiveData<java.lang.String>> modelGetOptionDataTypeStrList = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelGetOptionDataTypeStrListOptionindex = null;
        com.soltazo.rhythm.model.DuoyaViewModel.OptionData modelGetOptionData = null;
        java.lang.String modelGetOptionTitleOptionindex = null;
        int optionindexInt = 0;
        java.lang.String modelGetOptionDataTypeStrListOptionindexGetValue = null;

        // Mask 0x1f covers every bit, so any change, including a LiveData update, reaches this
        // block.
        if ((dirtyFlags & 0x1fL) != 0) {

                    // read optionindex != null ? optionindex : 0
                    optionindexInt = ((optionindex) != (null)) ? (optionindex.intValue()) : (0);

                    if (model != null) {
                        // read model.getOptionData(type)
                        modelGetOptionData = model.getOptionData(type);
                    }

            // The title depends on the model (0x2), the index (0x4) or a full refresh (0x10), but
            // not on the type. For example, a type-only change sets 0x8; since 0x8 & 0x16 is 0,
            // the title is kept.
            if ((dirtyFlags & 0x16L) != 0) {
                if (model != null) {
                    // read model.getOptionTitle(optionindexInt)
                    modelGetOptionTitleOptionindex = model.getOptionTitle(optionindexInt);
                }
            }

                    // The list comes from the option data chosen by type, so changing the type can
                    // swap which LiveData this row reads.
                    if (modelGetOptionData != null) {
                        // read model.getOptionData(type).strList
                        modelGetOptionDataTypeStrList = modelGetOptionData.strList;
                    }
                    if (modelGetOptionDataTypeStrList != null) {
                        // read model.getOptionData(type).strList.get(optionindex)
                        modelGetOptionDataTypeStrListOptionindex = getFromList(modelGetOptionDataTypeStrList, optionindexInt);
                    }
                    // Registration runs on every pass. It replaces whatever LiveData slot 0 held
                    // with the current one, or drops it when the current one is null, so only the
                    // LiveData being shown is observed.
                    updateLiveDataRegistration(0, modelGetOptionDataTypeStrListOptionindex);


                    // read model.getOptionData(type).strList.get(optionindex).getValue()
                    modelGetOptionDataTypeStrListOptionindexGetValue = (modelGetOptionDataTypeStrListOptionindex != null) ? (modelGetOptionDataTypeStrListOptionindex.getValue()) : (null);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Both listeners are attached only on a full refresh, since they read the variables at
            // click time.
            this.imageButton1.setOnClickListener(callback1);
            this.imageButton3.setOnClickListener(callback2);
        }
        if ((dirtyFlags & 0x1fL) != 0) {

            // The value text is set on any change, because it depends on the model, type, index
            // and the LiveData content.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, modelGetOptionDataTypeStrListOptionindexGetValue);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvType, modelGetOptionTitleOptionindex);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies the fields into locals, then calls handleOption only when the model is
        // set. The type and index are passed exactly as stored, even if null. Source 1, from
        // imageButton1, passes false; source 2, from imageButton3, passes true.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // type
                com.soltazo.rhythm.model.DuoyaViewModel.OptionType type = mType;
                // model
                com.soltazo.rhythm.model.DuoyaViewModel model = mModel;
                // optionindex
                java.lang.Integer optionindex = mOptionindex;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.handleOption(type, optionindex, false);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // type
                com.soltazo.rhythm.model.DuoyaViewModel.OptionType type = mType;
                // optionindex
                java.lang.Integer optionindex = mOptionindex;
                // model
                com.soltazo.rhythm.model.DuoyaViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;


                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    // Same call as case 1 except for the final true, which is the only thing
                    // distinguishing the two buttons.
                    model.handleOption(type, optionindex, true);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.getOptionData(type).strList.get(optionindex)
        flag 1 (0x2L): model
        flag 2 (0x4L): optionindex
        flag 3 (0x8L): type
        flag 4 (0x10L): null
    flag mapping end*/
}
