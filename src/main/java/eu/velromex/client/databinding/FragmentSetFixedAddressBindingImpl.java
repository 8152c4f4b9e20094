/*
 * Keeps three views of a fixed-address screen in step with a view model: the pickup and
 * destination text views show formatted addresses read from two LiveData holders, and the next
 * button's enabled state comes from an ObservableBoolean. Each change source sets one bit in
 * mDirtyFlags under the object lock, and the rebind request that follows leads to executeBindings.
 * That method takes and clears the bits, then refreshes only the views whose masks match. Observer
 * registrations are renewed on each refresh, so replacing the view model or one of its holders
 * moves listening to the new object.
 */
package eu.velromex.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class FragmentSetFixedAddressBindingImpl extends FragmentSetFixedAddressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    /**
     * Root ConstraintLayout in slot 0 of the bindings array; it is kept only so its tag can be
     * cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSetFixedAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout is scanned into an array of four views: slot 0 is the root, slot 1 the pickup
        // text, slot 2 the destination text and slot 3 the button, as the private constructor
        // casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSetFixedAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields: destination LiveData (0), the
        // valid-addresses flag (1) and pickup LiveData (2). These are the same ids that
        // onFieldChange switches on.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Tags on the bound views were only needed to find them during mapping, so they are
        // cleared; the root gets the binding's own tag from setRootTag.
        this.destinationTv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nextBtn.setTag(null);
        this.pickupTV.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass shows the current view model state, or null
        // values if none has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 4 (0x10) is set, but every mask in executeBindings contains 0x10, so
                // all three views refresh.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a refresh is still pending; the read takes the same lock the
            // writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the id of the viewModel variable; any other id is reported as not handled by
        // returning false.
        if (11 == variableId) {
            setViewModel((eu.velromex.client.main.order.address.corporate.SetFixedAddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable eu.velromex.client.main.order.address.corporate.SetFixedAddressViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 3 marks the view model itself. It is in all three masks, so a new view model
            // makes every holder be read again.
            mDirtyFlags |= 0x8L;
        }
        // Tells registered property callbacks that variable 11 changed, then schedules the rebind.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observed holder changes. The local id picks the handler in the order the
        // holders are registered in executeBindings; unknown ids return false, and no rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDestinationAddress((androidx.lifecycle.MutableLiveData<eu.velromex.library.repository.model.order.Address>) object, fieldId);
            case 1 :
                return onChangeViewModelHasValidAddresses((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelPickupAddress((androidx.lifecycle.MutableLiveData<eu.velromex.library.repository.model.order.Address>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDestinationAddress(androidx.lifecycle.MutableLiveData<eu.velromex.library.repository.model.order.Address> ViewModelDestinationAddress, int fieldId) {
        // Only field id 0 marks flag 0 and reports a change; other field ids leave the view clean.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasValidAddresses(androidx.databinding.ObservableBoolean ViewModelHasValidAddresses, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPickupAddress(androidx.lifecycle.MutableLiveData<eu.velromex.library.repository.model.order.Address> ViewModelPickupAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so a change arriving during binding
        // sets fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDestinationAddressFormattedStringAndroidTextString = null;
        androidx.databinding.ObservableBoolean viewModelHasValidAddresses = null;
        boolean viewModelHasValidAddressesGet = false;
        eu.velromex.library.repository.model.order.Address viewModelPickupAddressGetValue = null;
        eu.velromex.library.repository.model.order.Address viewModelDestinationAddressGetValue = null;
        java.lang.String viewModelPickupAddressFormattedStringAndroidTextString = null;
        androidx.lifecycle.MutableLiveData<eu.velromex.library.repository.model.order.Address> viewModelPickupAddress = null;
        androidx.lifecycle.MutableLiveData<eu.velromex.library.repository.model.order.Address> viewModelDestinationAddress = null;
        eu.velromex.client.main.order.address.corporate.SetFixedAddressViewModel viewModel = mViewModel;

        // 0x1f covers all five flags; when none is set, no view model value is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is flags 0, 3 and 4: the destination holder changed, the view model was
            // replaced, or everything was invalidated. Example: a destination update alone gives
            // 0x1. 0x1 & 0x19 is nonzero while 0x1 & 0x1a and 0x1 & 0x1c are 0, so only the
            // destination text is rewritten.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel.destinationAddress
                    viewModelDestinationAddress = null;
                if (viewModel != null) {
                    viewModelDestinationAddress = viewModel.getDestinationAddress();
                }
                // Registers slot 0 on the current holder, or on nothing when it is null, so later
                // value changes reach onFieldChange with id 0.
                updateLiveDataRegistration(0, viewModelDestinationAddress);


                if (viewModelDestinationAddress != null) {
                    // read viewModel.destinationAddress.getValue()
                    viewModelDestinationAddressGetValue = viewModelDestinationAddress.getValue();
                }
                // read OrderStateUtilsKt.formattedString(viewModel.destinationAddress.getValue())
                viewModelDestinationAddressFormattedStringAndroidTextString = eu.velromex.client.utils.OrderStateUtilsKt.formattedString(viewModelDestinationAddressGetValue);
            }
            // 0x1a is flags 1, 3 and 4. With a null view model or holder, the flag stays false and
            // the button ends up disabled.
            if ((dirtyFlags & 0x1aL) != 0) {


                    // read viewModel.hasValidAddresses
                    viewModelHasValidAddresses = null;
                if (viewModel != null) {
                    viewModelHasValidAddresses = viewModel.getHasValidAddresses();
                }
                // Slot 1 observes the ObservableBoolean through the plain observable registration,
                // not the LiveData one.
                updateRegistration(1, viewModelHasValidAddresses);


                if (viewModelHasValidAddresses != null) {
                    // read viewModel.hasValidAddresses.get()
                    viewModelHasValidAddressesGet = viewModelHasValidAddresses.get();
                }
            }
            // 0x1c is flags 2, 3 and 4, the pickup counterpart of the destination branch.
            if ((dirtyFlags & 0x1cL) != 0) {


                    // read viewModel.pickupAddress
                    viewModelPickupAddress = null;
                if (viewModel != null) {
                    viewModelPickupAddress = viewModel.getPickupAddress();
                }
                updateLiveDataRegistration(2, viewModelPickupAddress);


                if (viewModelPickupAddress != null) {
                    // read viewModel.pickupAddress.getValue()
                    viewModelPickupAddressGetValue = viewModelPickupAddress.getValue();
                }
                // read OrderStateUtilsKt.formattedString(viewModel.pickupAddress.getValue())
                viewModelPickupAddressFormattedStringAndroidTextString = eu.velromex.client.utils.OrderStateUtilsKt.formattedString(viewModelPickupAddressGetValue);
            }
        }
        // Views are written only under the same masks used for reading, so a view whose inputs
        // were not dirty keeps its current text or state.
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.destinationTv, viewModelDestinationAddressFormattedStringAndroidTextString);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.nextBtn.setEnabled(viewModelHasValidAddressesGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.pickupTV, viewModelPickupAddressFormattedStringAndroidTextString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.destinationAddress
        flag 1 (0x2L): viewModel.hasValidAddresses
        flag 2 (0x4L): viewModel.pickupAddress
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
