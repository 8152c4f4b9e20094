/*
 * Concrete orders history binding that shows or hides the empty-list text according to the view
 * model's listEmpty flag. Setting the view model, or a change to listEmpty, sets a dirty bit under
 * the lock and requests a rebind. executeBindings then reads the flag, keeps the observer on the
 * current ObservableBoolean and sets the text's visibility. The RecyclerView is only located here;
 * no data is bound into it.
 */
package eu.velromex.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.velromex.client.R;

public class FragmentOrdersHistoryBindingImpl extends FragmentOrdersHistoryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. orders_list is found by id into slot 2, while the root
        // (slot 0) and the empty text (slot 1) are found by layout tags.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.orders_list, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // State
    private long mDirtyFlags = -1L;

    public FragmentOrdersHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentOrdersHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observer slot, which holds the listEmpty flag.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textviewEmpty.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0x4 only, which is part of mask 0x7, so the next pass re-reads the flag and
     * reapplies the visibility.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    /**
     * Only variable id 11 is accepted; any other id returns false and leaves the binding
     * unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setViewModel((eu.velromex.client.main.menu.ordershistory.OrdersHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable eu.velromex.client.main.menu.ordershistory.OrdersHistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Slot 0 is the listEmpty observable registered in executeBindings. Only field id 0 marks it
     * dirty; any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelListEmpty((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelListEmpty(androidx.databinding.ObservableBoolean ViewModelListEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Any of the three bits re-reads the whole chain. For example, a listEmpty of true gives
     * View.VISIBLE. A value of false, a null flag or a null view model leaves the boolean false
     * and gives View.GONE.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.velromex.client.main.menu.ordershistory.OrdersHistoryViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelListEmpty = null;
        boolean viewModelListEmptyGet = false;
        int viewModelListEmptyViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.listEmpty
                    viewModelListEmpty = viewModel.getListEmpty();
                }
                // Points observer slot 0 at the current ObservableBoolean, so that later changes
                // to it reach onChangeViewModelListEmpty.
                updateRegistration(0, viewModelListEmpty);


            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelListEmpty != null) {
                    // read viewModel.listEmpty.get()
                    viewModelListEmptyGet = viewModelListEmpty.get();
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelListEmptyGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.listEmpty.get() ? View.VISIBLE : View.GONE
                viewModelListEmptyViewVISIBLEViewGONE = ((viewModelListEmptyGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // This is the only view the pass writes to, and mask 0x7 matches the read block above.
        if ((dirtyFlags & 0x7L) != 0) {

            this.textviewEmpty.setVisibility(viewModelListEmptyViewVISIBLEViewGONE);
        }
    }
}
