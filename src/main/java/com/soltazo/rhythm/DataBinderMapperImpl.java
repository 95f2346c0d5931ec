/*
 * Resolves a layout id and an inflated root view to the binding class for one of the app's four
 * data binding layouts. The root's tag must name the same layout as the id. A known layout with a
 * wrong tag throws. An id it does not know gives null, so a merged mapper can try its other
 * mappers. It also maps BR variable ids back to their names.
 */
package com.soltazo.rhythm;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.soltazo.rhythm.databinding.ActivityDuoyaBindingImpl;
import com.soltazo.rhythm.databinding.ActivityVipBindingImpl;
import com.soltazo.rhythm.databinding.LayoutOptionBindingImpl;
import com.soltazo.rhythm.databinding.LayoutOptionItemBindingImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the app's data binding layouts to their *BindingImpl classes. A layout's root carries the
 * tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Root tag to layout id; it also serves as the set of layouts this mapper owns.
     */
    private static final Map<String, Integer> LAYOUT_IDS = new HashMap<>();
    /**
     * BR id to variable name, filled from BR so the two always agree.
     */
    private static final SparseArray<String> BR_NAMES = new SparseArray<>();

    static {
        LAYOUT_IDS.put("layout/activity_duoya_0", R.layout.activity_duoya);
        LAYOUT_IDS.put("layout/activity_vip_0", R.layout.activity_vip);
        LAYOUT_IDS.put("layout/layout_option_0", R.layout.layout_option);
        LAYOUT_IDS.put("layout/layout_option_item_0", R.layout.layout_option_item);
        BR_NAMES.put(BR._all, "_all");
        BR_NAMES.put(BR.activity, "activity");
        BR_NAMES.put(BR.adapter, "adapter");
        BR_NAMES.put(BR.model, "model");
        BR_NAMES.put(BR.optionindex, "optionindex");
        BR_NAMES.put(BR.type, "type");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // A null tag, or one naming another layout, fails the check; getLayoutId returns 0 for an
        // unknown tag, and 0 never matches a resource id.
        if (tag == null || getLayoutId(tag.toString()) != layoutId) {
            // Only the app's own layouts throw, so a layout from another mapper still ends in null
            // here.
            if (LAYOUT_IDS.containsValue(layoutId)) {
                throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
            }
            return null;
        }
        if (layoutId == R.layout.activity_duoya) {
            return new ActivityDuoyaBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_vip) {
            return new ActivityVipBindingImpl(component, view);
        } else if (layoutId == R.layout.layout_option) {
            return new LayoutOptionBindingImpl(component, view);
        }
        // Reached only for layout_option_item, since the tag check already limits layoutId to the
        // four ids in LAYOUT_IDS; for example the tag "layout/layout_option_item_0" gives
        // R.layout.layout_option_item and lands here.
        return new LayoutOptionItemBindingImpl(component, view);
    }

    /**
     * None of the app's layouts has a merge root, so there is no binding over several views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null or unknown tags map to 0.
        Integer id = tag == null ? null : LAYOUT_IDS.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // An id not in BR gives null.
        return BR_NAMES.get(localId);
    }
}
