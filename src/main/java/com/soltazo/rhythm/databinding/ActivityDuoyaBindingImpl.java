/*
 * Keeps the three inputs and the hint TextView of activity_duoya in step with a DuoyaViewModel in
 * both directions. executeBindings copies the values of model.optiondataN.input and model.hint
 * into the views, and three InverseBindingListeners copy typed text back into the matching input
 * LiveData. A 6-bit mDirtyFlags mask records what changed: setModel, a LiveData callback through
 * onFieldChange, or invalidateAll. executeBindings takes and clears that mask, then rereads and
 * reapplies only the groups whose bits are set. The three included layout_option bindings get the
 * same model and lifecycle owner, and their bindings run at the end of each pass.
 */
package com.soltazo.rhythm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.soltazo.rhythm.BindAdapters;
import com.soltazo.rhythm.R;
import com.soltazo.rhythm.model.DuoyaViewModel;

public class ActivityDuoyaBindingImpl extends ActivityDuoyaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Called by the TextWatcher that executeBindings installs on etInput1. It pushes the current
     * text into model.optiondata1.input and does nothing if the model, optiondata1 or its input is
     * null.
     */
    @Nullable
    private InverseBindingListener etInput1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.optiondata1.input.getValue()
            //         is model.optiondata1.input.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etInput1);
            MutableLiveData<String> modelOptiondata1Input = null;
            DuoyaViewModel.OptionData modelOptiondata1 = null;
            // Read once into a local, so every null check and the final write use the same model.
            DuoyaViewModel model = mModel;
            boolean modelJavaLangObjectNull = false;
            boolean modelOptiondata1JavaLangObjectNull = false;
            boolean modelOptiondata1InputJavaLangObjectNull = false;
            boolean modelOptiondata1InputGetValueJavaLangObjectNotNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelOptiondata1 = model.optiondata1;

                modelOptiondata1JavaLangObjectNull = (modelOptiondata1) != (null);
                if (modelOptiondata1JavaLangObjectNull) {


                    modelOptiondata1Input = modelOptiondata1.input;

                    modelOptiondata1InputJavaLangObjectNull = (modelOptiondata1Input) != (null);
                    if (modelOptiondata1InputJavaLangObjectNull) {




                        modelOptiondata1InputGetValueJavaLangObjectNotNull = ((modelOptiondata1Input) != (null));
                        if (modelOptiondata1InputGetValueJavaLangObjectNotNull) {


                            // setValue comes back through onFieldChange with local id 2 and
                            // schedules a rebind. TextViewBindingAdapter.setText leaves the view
                            // alone when its text already matches, so the edit does not loop. The
                            // watcher runs on the main thread, which MutableLiveData.setValue
                            // requires.
                            modelOptiondata1Input.setValue(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };
    /**
     * Same as the etInput1 listener, but for etInput2 and model.optiondata2.input, whose change
     * comes back as local id 1.
     */
    @Nullable
    private InverseBindingListener etInput2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.optiondata2.input.getValue()
            //         is model.optiondata2.input.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etInput2);
            MutableLiveData<String> modelOptiondata2Input = null;
            DuoyaViewModel.OptionData modelOptiondata2 = null;
            DuoyaViewModel model = mModel;
            boolean modelJavaLangObjectNull = false;
            boolean modelOptiondata2JavaLangObjectNull = false;
            boolean modelOptiondata2InputJavaLangObjectNull = false;
            boolean modelOptiondata2InputGetValueJavaLangObjectNotNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelOptiondata2 = model.optiondata2;

                modelOptiondata2JavaLangObjectNull = (modelOptiondata2) != (null);
                if (modelOptiondata2JavaLangObjectNull) {


                    modelOptiondata2Input = modelOptiondata2.input;

                    modelOptiondata2InputJavaLangObjectNull = (modelOptiondata2Input) != (null);
                    if (modelOptiondata2InputJavaLangObjectNull) {




                        modelOptiondata2InputGetValueJavaLangObjectNotNull = ((modelOptiondata2Input) != (null));
                        if (modelOptiondata2InputGetValueJavaLangObjectNotNull) {


                            modelOptiondata2Input.setValue(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };
    /**
     * Same again for etInput3 and model.optiondata3.input, which comes back as local id 0.
     */
    @Nullable
    private InverseBindingListener etInput3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.optiondata3.input.getValue()
            //         is model.optiondata3.input.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etInput3);
            MutableLiveData<String> modelOptiondata3Input = null;
            DuoyaViewModel.OptionData modelOptiondata3 = null;
            DuoyaViewModel model = mModel;
            boolean modelJavaLangObjectNull = false;
            boolean modelOptiondata3JavaLangObjectNull = false;
            boolean modelOptiondata3InputJavaLangObjectNull = false;
            boolean modelOptiondata3InputGetValueJavaLangObjectNotNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelOptiondata3 = model.optiondata3;

                modelOptiondata3JavaLangObjectNull = (modelOptiondata3) != (null);
                if (modelOptiondata3JavaLangObjectNull) {


                    modelOptiondata3Input = modelOptiondata3.input;

                    modelOptiondata3InputJavaLangObjectNull = (modelOptiondata3Input) != (null);
                    if (modelOptiondata3InputJavaLangObjectNull) {




                        modelOptiondata3InputGetValueJavaLangObjectNotNull = ((modelOptiondata3Input) != (null));
                        if (modelOptiondata3InputGetValueJavaLangObjectNotNull) {


                            modelOptiondata3Input.setValue(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };
    /**
     * Cached listener reused across rebinds; each pass only points it at the current model.
     */
    private OnEditorActionListenerImpl mModelOnEditActionAndroidWidgetTextViewOnEditorActionListener;

    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;
    static {
        // Thirteen binding slots. Slot 0 is the root LinearLayout, 1 is tvHint, 2 to 4 are the
        // inputs and 5 is the LinearLayoutCompat holding the includes. Slots 6 to 8 are the three
        // layout_option includes inside slot 5, and 9 to 12 are views found only by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(5,
            new String[] {"layout_option", "layout_option", "layout_option"},
            new int[] {6, 7, 8},
            new int[] {R.layout.layout_option,
                R.layout.layout_option,
                R.layout.layout_option});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 9);
        sViewsWithIds.put(R.id.rc1, 10);
        sViewsWithIds.put(R.id.rc2, 11);
        sViewsWithIds.put(R.id.rc3, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayoutCompat mboundView5;
    /**
     * Bindings of the three included layout_option views; each gets the model, a fixed OptionType
     * and this binding's lifecycle owner.
     */
    @NonNull
    private final LayoutOptionBinding mboundView51;
    @NonNull
    private final LayoutOptionBinding mboundView52;
    @NonNull
    private final LayoutOptionBinding mboundView53;

    public ActivityDuoyaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree once and returns the 13-slot array described by
        // sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityDuoyaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the local field count, matching ids 0 to 3 handled by onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.galmenex.baselib.view.TopBarLayout) bindings[9]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags mapBindings used to locate these views.
        this.etInput1.setTag(null);
        this.etInput2.setTag(null);
        this.etInput3.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView51 = (com.soltazo.rhythm.databinding.LayoutOptionBinding) bindings[6];
        // Registers the include as a child binding of this one.
        setContainedBinding(this.mboundView51);
        this.mboundView52 = (com.soltazo.rhythm.databinding.LayoutOptionBinding) bindings[7];
        setContainedBinding(this.mboundView52);
        this.mboundView53 = (com.soltazo.rhythm.databinding.LayoutOptionBinding) bindings[8];
        setContainedBinding(this.mboundView53);
        this.tvHint.setTag(null);
        // Stores this binding on the root view, so a later bind() on that view finds this binding.
        setRootTag(root);
        // Schedules the first full binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than or-ed, because 0x20 alone matches every mask in
                // executeBindings (0x30, 0x38, 0x34, 0x32, 0x31 and 0x20 all contain it). The next
                // pass therefore refreshes everything and also reinstalls the text watchers and
                // option types.
                mDirtyFlags = 0x20L;
        }
        // Included bindings keep their own flags, so each is invalidated separately.
        mboundView51.invalidateAll();
        mboundView52.invalidateAll();
        mboundView53.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has dirty bits or any include still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView51.hasPendingBindings()) {
            return true;
        }
        if (mboundView52.hasPendingBindings()) {
            return true;
        }
        if (mboundView53.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than 3 (model), telling the caller this layout
        // has no such variable.
        boolean variableSet = true;
        // 3: model
        if (3 == variableId) {
            setModel((com.soltazo.rhythm.model.DuoyaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.soltazo.rhythm.model.DuoyaViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x10 makes the next pass reread the hint, all three inputs and the edit
            // listener. It does not reinstall the text watchers; only 0x20 does that.
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of the bindable model property (id 3).
        notifyPropertyChanged(3);
        // Schedules executeBindings rather than running it at once.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the includes' LiveData observers follow the same lifecycle.
        mboundView51.setLifecycleOwner(lifecycleOwner);
        mboundView52.setLifecycleOwner(lifecycleOwner);
        mboundView53.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is optiondata3.input, 1
        // is optiondata2.input, 2 is optiondata1.input and 3 is hint.
        switch (localFieldId) {
            case 0 :
                return onChangeModelOptiondata3Input((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelOptiondata2Input((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelOptiondata1Input((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelHint((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelOptiondata3Input(androidx.lifecycle.MutableLiveData<java.lang.String> ModelOptiondata3Input, int fieldId) {
        // LiveData changes arrive with fieldId 0. Any other id leaves the flags alone and returns
        // false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelOptiondata2Input(androidx.lifecycle.MutableLiveData<java.lang.String> ModelOptiondata2Input, int fieldId) {
        // Same rule, setting 0x2 for optiondata2.input.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelOptiondata1Input(androidx.lifecycle.MutableLiveData<java.lang.String> ModelOptiondata1Input, int fieldId) {
        // Same rule, setting 0x4 for optiondata1.input.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelHint(androidx.lifecycle.MutableLiveData<java.lang.String> ModelHint, int fieldId) {
        // Same rule, setting 0x8 for hint.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives during the pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelOptiondata3InputGetValue = null;
        java.lang.String modelHintGetValue = null;
        java.lang.String modelOptiondata2InputGetValue = null;
        com.soltazo.rhythm.model.DuoyaViewModel model = mModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelOptiondata3Input = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelHint = null;
        java.lang.String modelOptiondata1InputGetValue = null;
        com.soltazo.rhythm.model.DuoyaViewModel.OptionData modelOptiondata1 = null;
        com.soltazo.rhythm.model.DuoyaViewModel.OptionData modelOptiondata2 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelOptiondata1Input = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelOptiondata2Input = null;
        com.soltazo.rhythm.model.DuoyaViewModel.OptionData modelOptiondata3 = null;
        OnEditorActionListenerImpl modelOnEditActionAndroidWidgetTextViewOnEditorActionListener = null;

        // First stage: read values for every dirty group. The second stage below writes them to
        // the views.
        if ((dirtyFlags & 0x3fL) != 0) {

                // Skipped when model is null, which leaves the listener null, so the inputs lose
                // their editor action handler.
                if ((dirtyFlags & 0x30L) != 0 && model != null) {
                    // read model.onEditAction(android.widget.TextView, int, android.view.KeyEvent)
                    modelOnEditActionAndroidWidgetTextViewOnEditorActionListener = (((mModelOnEditActionAndroidWidgetTextViewOnEditorActionListener == null) ? (mModelOnEditActionAndroidWidgetTextViewOnEditorActionListener = new OnEditorActionListenerImpl()) : mModelOnEditActionAndroidWidgetTextViewOnEditorActionListener).setValue(model));
                }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (model != null) {
                        // read model.hint
                        modelHint = model.hint;
                    }
                    // Runs even when model is null, so slot 3 is switched to null and the old hint
                    // LiveData is no longer observed.
                    updateLiveDataRegistration(3, modelHint);
                }
            // Example: typing in etInput1 sets only 0x4, which matches 0x34. optiondata1.input is
            // reread and re-registered, while the 0x32, 0x31 and 0x38 groups are skipped.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (model != null) {
                        // read model.optiondata1
                        modelOptiondata1 = model.optiondata1;
                    }

                    if (modelOptiondata1 != null) {
                        // read model.optiondata1.input
                        modelOptiondata1Input = modelOptiondata1.input;
                    }
                    // Slot 2 must match the id that onFieldChange maps to optiondata1.input.
                    updateLiveDataRegistration(2, modelOptiondata1Input);
            }
            // Same pattern for etInput2, with bit 0x2 and slot 1.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (model != null) {
                        // read model.optiondata2
                        modelOptiondata2 = model.optiondata2;
                    }

                    if (modelOptiondata2 != null) {
                        // read model.optiondata2.input
                        modelOptiondata2Input = modelOptiondata2.input;
                    }
                    updateLiveDataRegistration(1, modelOptiondata2Input);
            }
            // Same pattern for etInput3, with bit 0x1 and slot 0.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (model != null) {
                        // read model.optiondata3
                        modelOptiondata3 = model.optiondata3;
                    }

                    if (modelOptiondata3 != null) {
                        // read model.optiondata3.input
                        modelOptiondata3Input = modelOptiondata3.input;
                    }
                    updateLiveDataRegistration(0, modelOptiondata3Input);
            }

            if ((dirtyFlags & 0x31L) != 0) {

                // Read after the registration above, so it is the value current at this pass; a
                // later change sets bit 0x1 again.
                if (modelOptiondata3Input != null) {
                    // read model.optiondata3.input.getValue()
                    modelOptiondata3InputGetValue = modelOptiondata3Input.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                if (modelHint != null) {
                    // read model.hint.getValue()
                    modelHintGetValue = modelHint.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (modelOptiondata1Input != null) {
                    // read model.optiondata1.input.getValue()
                    modelOptiondata1InputGetValue = modelOptiondata1Input.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (modelOptiondata2Input != null) {
                    // read model.optiondata2.input.getValue()
                    modelOptiondata2InputGetValue = modelOptiondata2Input.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x30L) != 0) {

            // Bit 0x30 means the model itself changed or everything was invalidated; the listener
            // passed here is null when model is null.
            BindAdapters.setOnEditActionListener(this.etInput1, modelOnEditActionAndroidWidgetTextViewOnEditorActionListener);
            BindAdapters.setOnEditActionListener(this.etInput2, modelOnEditActionAndroidWidgetTextViewOnEditorActionListener);
            BindAdapters.setOnEditActionListener(this.etInput3, modelOnEditActionAndroidWidgetTextViewOnEditorActionListener);

            // The includes get the same model, and their own passes run through executeBindingsOn
            // at the end.
            this.mboundView51.setModel(model);
            this.mboundView52.setModel(model);
            this.mboundView53.setModel(model);
        }
        // batch finished
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etInput1, modelOptiondata1InputGetValue);
        }
        // Bit 0x20 is set only by invalidateAll and by the initial value of -1.
        if ((dirtyFlags & 0x20L) != 0) {

            // Watchers are installed only on a full invalidation; each forwards text changes to
            // the matching InverseBindingListener above.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etInput1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etInput1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etInput2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etInput2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etInput3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etInput3androidTextAttrChanged);

            // Each include gets a fixed option type, which is set only on a full invalidation.
            this.mboundView51.setType(com.soltazo.rhythm.model.DuoyaViewModel.OptionType.TYPE_1);
            this.mboundView52.setType(com.soltazo.rhythm.model.DuoyaViewModel.OptionType.TYPE_2);
            this.mboundView53.setType(com.soltazo.rhythm.model.DuoyaViewModel.OptionType.TYPE_3);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etInput2, modelOptiondata2InputGetValue);
        }
        // Example: setModel(m) sets 0x10, which matches 0x31, so etInput3 gets the value of
        // m.optiondata3.input, or null if any link in that chain is null.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etInput3, modelOptiondata3InputGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // tvHint shows the value of model.hint, refreshed when 0x8, 0x10 or 0x20 is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHint, modelHintGetValue);
        }
        // Runs the includes' pending bindings now, after they received the model above, so parent
        // and children update in the same pass.
        executeBindingsOn(mboundView51);
        executeBindingsOn(mboundView52);
        executeBindingsOn(mboundView53);
    }

    // Listener Stub Implementations
    public static class OnEditorActionListenerImpl implements android.widget.TextView.OnEditorActionListener{
        private com.soltazo.rhythm.model.DuoyaViewModel value;
        /**
         * Returns null for a null model, so the caller wires no listener instead of one that calls
         * onEditAction on null.
         */
        public OnEditorActionListenerImpl setValue(com.soltazo.rhythm.model.DuoyaViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards every editor action to the model; the returned boolean tells the EditText
         * whether the action was consumed.
         */
        @Override
        public boolean onEditorAction(android.widget.TextView arg0, int arg1, android.view.KeyEvent arg2) {
            // Listener Stub Implementation, for avoiding referencing unused listeners
            return value.onEditAction(arg0, arg1, arg2);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): model.optiondata3.input
        flag 1 (0x2L): model.optiondata2.input
        flag 2 (0x4L): model.optiondata1.input
        flag 3 (0x8L): model.hint
        flag 4 (0x10L): model
        flag 5 (0x20L): null
    flag mapping end*/
}
