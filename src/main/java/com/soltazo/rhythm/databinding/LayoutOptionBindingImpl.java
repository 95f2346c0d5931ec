/*
 * Concrete binding for layout_option. It holds three included layout_option_item rows and fans its
 * own variables out to them. Setting the model or the type marks a bit. executeBindings then
 * passes the model and type to all three child bindings, gives each row a fixed index 0, 1 or 2 on
 * a full refresh, and immediately runs the children's pending bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner are all forwarded to the rows, keeping parent and rows
 * in step.
 */
package com.soltazo.rhythm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltazo.rhythm.R;

public class LayoutOptionBindingImpl extends LayoutOptionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are four binding slots. Slot 0 is the root view, and the three includes of
        // layout_option_item become child bindings in slots 1, 2 and 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_option_item", "layout_option_item", "layout_option_item"},
            new int[] {1, 2, 3},
            new int[] {R.layout.layout_option_item,
                R.layout.layout_option_item,
                R.layout.layout_option_item});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout optionRoot;
    @NonNull
    private final com.soltazo.rhythm.databinding.LayoutOptionItemBinding optionItem0;
    @NonNull
    private final com.soltazo.rhythm.databinding.LayoutOptionItemBinding optionItem1;
    @NonNull
    private final com.soltazo.rhythm.databinding.LayoutOptionItemBinding optionItem2;

    public LayoutOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.optionItem0 = (com.soltazo.rhythm.databinding.LayoutOptionItemBinding) bindings[1];
        // Registering each row as contained makes its rebind requests go through this binding
        // instead of running on their own.
        setContainedBinding(this.optionItem0);
        this.optionRoot = (android.widget.LinearLayout) bindings[0];
        this.optionRoot.setTag(null);
        this.optionItem1 = (com.soltazo.rhythm.databinding.LayoutOptionItemBinding) bindings[2];
        setContainedBinding(this.optionItem1);
        this.optionItem2 = (com.soltazo.rhythm.databinding.LayoutOptionItemBinding) bindings[3];
        setContainedBinding(this.optionItem2);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is this binding's full-refresh bit. The rows are invalidated as well, so
                // their listeners and texts are also redone.
                mDirtyFlags = 0x4L;
        }
        optionItem0.invalidateAll();
        optionItem1.invalidateAll();
        optionItem2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (optionItem0.hasPendingBindings()) {
            return true;
        }
        if (optionItem1.hasPendingBindings()) {
            return true;
        }
        if (optionItem2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setModel((com.soltazo.rhythm.model.DuoyaViewModel) variable);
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setType(@Nullable com.soltazo.rhythm.model.DuoyaViewModel.OptionType Type) {
        this.mType = Type;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        optionItem0.setLifecycleOwner(lifecycleOwner);
        optionItem1.setLifecycleOwner(lifecycleOwner);
        optionItem2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent observes nothing itself; LiveData changes are tracked inside each row.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.soltazo.rhythm.model.DuoyaViewModel model = mModel;
        com.soltazo.rhythm.model.DuoyaViewModel.OptionType type = mType;

        // Mask 0x5 means the model changed or a full refresh is pending. Every row receives the
        // same model instance.
        if ((dirtyFlags & 0x5L) != 0) {

            this.optionItem0.setModel(model);
            this.optionItem1.setModel(model);
            this.optionItem2.setModel(model);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The indices depend only on a row's position, so they are set on a full refresh
            // alone. Row 0 gets 0, row 1 gets 1 and row 2 gets 2, and each row uses its index to
            // pick its title and value.
            this.optionItem0.setOptionindex(0);
            this.optionItem1.setOptionindex(1);
            this.optionItem2.setOptionindex(2);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Mask 0x6 means the type changed or a full refresh is pending. All rows share one
            // type.
            this.optionItem0.setType(type);
            this.optionItem1.setType(type);
            this.optionItem2.setType(type);
        }
        // Runs each row's pending bindings now, so the values pushed above reach the row views
        // within this same pass.
        executeBindingsOn(optionItem0);
        executeBindingsOn(optionItem1);
        executeBindingsOn(optionItem2);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): type
        flag 2 (0x4L): null
    flag mapping end*/
}
