/*
 * Connects the order details layout's views to the FragmentOrderDetailsBinding fields and keeps
 * the view model reference. mapBindings fills 23 slots; the constructor hands slots 1 to 22 to the
 * base class and keeps slot 0 as the root. invalidateAll then schedules a pass in which
 * executeBindings only clears the dirty flags.
 */
package eu.velromex.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.velromex.client.R;

/**
 * The order details layout has no binding expressions: every view is found by id and filled by
 * OrderDetailsFragment, and the OrderDetailsViewModel variable is only held.
 */
public class FragmentOrderDetailsBindingImpl extends FragmentOrderDetailsBinding  {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root ScrollView; 1 to 22 are found by id, in layout order.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array, and the constructor reads
        // the same indices, so mapImageView arrives as bindings[1] and submitBtn as bindings[22].
        // Changing an index here needs the matching cast changed too.
        sViewsWithIds.put(R.id.mapImageView, 1);
        sViewsWithIds.put(R.id.requestTv, 2);
        sViewsWithIds.put(R.id.dateTv, 3);
        sViewsWithIds.put(R.id.statusTv, 4);
        sViewsWithIds.put(R.id.pickupTv, 5);
        sViewsWithIds.put(R.id.destTv, 6);
        sViewsWithIds.put(R.id.carAssignedLl, 7);
        sViewsWithIds.put(R.id.driverNameTv, 8);
        sViewsWithIds.put(R.id.carInfoTv, 9);
        sViewsWithIds.put(R.id.costTv, 10);
        sViewsWithIds.put(R.id.paymentTypeTv, 11);
        sViewsWithIds.put(R.id.orderTipsTv, 12);
        sViewsWithIds.put(R.id.layoutRating, 13);
        sViewsWithIds.put(R.id.ratingTv, 14);
        sViewsWithIds.put(R.id.ratingBar, 15);
        sViewsWithIds.put(R.id.layoutTips, 16);
        sViewsWithIds.put(R.id.tipsTv, 17);
        sViewsWithIds.put(R.id.btnTips1, 18);
        sViewsWithIds.put(R.id.btnTips2, 19);
        sViewsWithIds.put(R.id.btnTips3, 20);
        sViewsWithIds.put(R.id.btnTips4, 21);
        sViewsWithIds.put(R.id.submitBtn, 22);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentOrderDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the root slot plus the 22 id slots; the count must exceed the largest index, 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentOrderDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields. The view arguments run alphabetically by field name rather
        // than by slot, starting with btnTips1 from slot 18 and ending with tipsTv from slot 17.
        super(bindingComponent, root, 0
            , (eu.velromex.client.widget.CheckableButton) bindings[18]
            , (eu.velromex.client.widget.CheckableButton) bindings[19]
            , (eu.velromex.client.widget.CheckableButton) bindings[20]
            , (eu.velromex.client.widget.CheckableButton) bindings[21]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RatingBar) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[22]
            , (android.widget.TextView) bindings[17]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2, the initial-bind bit, is set; the rebind it requests runs
                // executeBindings, which clears it again.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from invalidateAll until the next executeBindings clears the flags.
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
        // 11 is the variable id for viewModel. Any other id returns false.
        if (11 == variableId) {
            // The cast throws ClassCastException if id 11 comes with an object of another type.
            setViewModel((eu.velromex.client.main.menu.ordershistory.OrderDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable eu.velromex.client.main.menu.ordershistory.OrderDetailsViewModel ViewModel) {
        // No expression reads the view model, so setting it schedules no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No cases: with no local fields registered, no change can arrive here, so the result is
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock so that bits set during a pass stay for
        // the next one; nothing in this pass reads them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
