/*
 * Connects the map address-picking views to a PickMapAddressViewModel, showing the selected
 * address's text in the pickup address TextView. Views are collected once into a 14-slot array,
 * and the view model's selectedAddress LiveData is observed as local field 0. A dirty-flag mask,
 * guarded by the instance lock, records what changed. Setting the view model or a LiveData change
 * sets a bit and requests a rebind. executeBindings then clears the mask, re-reads the LiveData
 * chain with a null check at each step, and writes the text.
 */
package eu.velromex.client.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eu.velromex.client.R;
import eu.velromex.client.main.order.address.PickMapAddressViewModel;
import eu.velromex.library.repository.model.order.Address;

public class FragmentPickMapAddressBindingImpl extends FragmentPickMapAddressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views without bindings take indices 2 to 13. Index 0 is the root RelativeLayout and
        // index 1 is the pickup address TextView, the only view with a binding expression.
        sViewsWithIds.put(R.id.app_bar_layout, 2);
        sViewsWithIds.put(R.id.fragment_toolbar, 3);
        sViewsWithIds.put(R.id.mapFrameLayout, 4);
        sViewsWithIds.put(R.id.pinLayout, 5);
        sViewsWithIds.put(R.id.pickupLayout, 6);
        sViewsWithIds.put(R.id.bkgImg, 7);
        sViewsWithIds.put(R.id.searchPickupLinearLayout, 8);
        sViewsWithIds.put(R.id.addressType, 9);
        sViewsWithIds.put(R.id.pin, 10);
        sViewsWithIds.put(R.id.imgLocation, 11);
        sViewsWithIds.put(R.id.myLocationFb, 12);
        sViewsWithIds.put(R.id.okBtn, 13);
    }
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Every bit starts set, until the constructor runs invalidateAll. Bit 0x1 means
     * selectedAddress changed, 0x2 a new view model, and 0x4 a full refresh.
     */
    private long mDirtyFlags = -1L;

    public FragmentPickMapAddressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentPickMapAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single slot used to observe selectedAddress.
        super(bindingComponent, root, 1
            , (TextView) bindings[9]
            , (AppBarLayout) bindings[2]
            , (ImageView) bindings[7]
            , (Toolbar) bindings[3]
            , (ImageView) bindings[11]
            , (FrameLayout) bindings[4]
            , (FloatingActionButton) bindings[12]
            , (Button) bindings[13]
            , (TextView) bindings[1]
            , (RelativeLayout) bindings[6]
            , (ImageView) bindings[10]
            , (ConstraintLayout) bindings[5]
            , (LinearLayout) bindings[8]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and the bound text view carry binding tags that need clearing.
        this.pickupAddrTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough for a full refresh, because executeBindings tests every bit
                // with the 0x7 mask.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the id of the viewModel variable
        if (11 == variableId) {
            setViewModel((PickMapAddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PickMapAddressViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass fetch selectedAddress from the new view model and move
            // the LiveData observer to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The unchecked cast holds because slot 0 is only ever registered with the
                // selectedAddress LiveData in executeBindings.
                return onChangeViewModelSelectedAddress((MutableLiveData<Address>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelectedAddress(MutableLiveData<Address> ViewModelSelectedAddress, int fieldId) {
        // For a LiveData the field id is 0 on each value change, so every newly posted address
        // sets bit 0x1.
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
        synchronized(this) {
            // The mask is taken and cleared under the lock, so a change arriving mid-pass sets new
            // bits and triggers another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PickMapAddressViewModel viewModel = mViewModel;
        Address viewModelSelectedAddressValue = null;
        String viewModelSelectedAddressAddress = null;
        MutableLiveData<Address> viewModelSelectedAddress = null;

        // Any of the three bits triggers the read. There is no listener to attach, so 0x4 needs no
        // separate block.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.selectedAddress
                    viewModelSelectedAddress = viewModel.getSelectedAddress();
                }
                // Called even with null, which replaces any earlier registration in slot 0, for
                // example the LiveData of a previous view model.
                updateLiveDataRegistration(0, viewModelSelectedAddress);


                if (viewModelSelectedAddress != null) {
                    // read viewModel.selectedAddress.getValue()
                    viewModelSelectedAddressValue = viewModelSelectedAddress.getValue();
                }


                // A null view model, null LiveData or null value all leave the text null. For
                // example, before any address is posted getValue() returns null and pickupAddrTv
                // receives null.
                if (viewModelSelectedAddressValue != null) {
                    // read viewModel.selectedAddress.getValue().address
                    viewModelSelectedAddressAddress = viewModelSelectedAddressValue.getAddress();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the new text equals the text
            // already shown.
            TextViewBindingAdapter.setText(this.pickupAddrTv, viewModelSelectedAddressAddress);
        }
    }
}
