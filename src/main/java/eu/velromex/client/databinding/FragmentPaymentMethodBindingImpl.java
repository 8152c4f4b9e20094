/*
 * Binds the payment-method screen's views to a PaymentMethodViewModel. It shows or hides the
 * promotions title from the view model's vouchers-title visibility ObservableInt, and sends clicks
 * on the add-card button to the view model. A bit mask of dirty flags, guarded by the instance
 * lock, records what changed: setters and observer callbacks set bits and request a rebind.
 * executeBindings takes and clears the mask in one step, then pushes only the affected values to
 * views. Bit 0x1 marks a visibility change, 0x2 a new view model, and 0x4 a full refresh.
 */
package eu.velromex.client.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import eu.velromex.client.R;
import eu.velromex.client.generated.callback.OnClickListener;
import eu.velromex.client.main.menu.payment.PaymentMethodViewModel;

public class FragmentPaymentMethodBindingImpl extends FragmentPaymentMethodBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression get fixed slots 3 to 8. Slot 0 is the root and slots 1
        // and 2 are the add-card button and promotions title, so the bindings array needs 9
        // entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.infoScrollView, 3);
        sViewsWithIds.put(R.id.titlePaymentMethods, 4);
        sViewsWithIds.put(R.id.payment_methods_list, 5);
        sViewsWithIds.put(R.id.titleAddCard, 6);
        sViewsWithIds.put(R.id.vouchers_list, 7);
        sViewsWithIds.put(R.id.ivTwispay, 8);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, so everything reads as dirty until the constructor's
     * invalidateAll narrows the mask to 0x4.
     */
    private long mDirtyFlags = -1L;
    /**
     * A single listener instance, created once with source id 1. It is attached to the add-card
     * button only on a full rebind.
     */
    private final View.OnClickListener mCallback13;

    public FragmentPaymentMethodBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array: the root at index 0 plus indices 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentPaymentMethodBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; slot 0 holds the vouchers-title visibility
        // that onFieldChange handles.
        super(bindingComponent, root, 1
            , (Button) bindings[1]
            , (ScrollView) bindings[3]
            , (ImageView) bindings[8]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (RecyclerView) bindings[7]
            );
        // Clears the tags used to locate these views, so other code calling getTag() on them gets
        // null.
        this.addCardButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titlePromotions.setTag(null);
        setRootTag(root);
        mCallback13 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit. Because executeBindings tests 0x7, this bit also
                // forces the visibility read, and it is the only bit that attaches the click
                // listener.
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
            setViewModel((PaymentMethodViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PaymentMethodViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings re-read vouchersTitleVisibility from the new
            // view model and re-register the observer on it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVouchersTitleVisibility((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVouchersTitleVisibility(ObservableInt ViewModelVouchersTitleVisibility, int fieldId) {
        // fieldId 0 means the ObservableInt's value changed. Any other id returns false, so no
        // rebind is requested.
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
            // The mask is copied and cleared under the lock. Changes that arrive during the pass
            // then set fresh bits and schedule another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PaymentMethodViewModel viewModel = mViewModel;
        int viewModelVouchersTitleVisibilityInt0 = 0;
        ObservableInt viewModelVouchersTitleVisibility = null;

        // 0x7 covers all three bits, so any change re-reads the value. For example, mask 0x2 after
        // setViewModel runs this block but skips the listener block below.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.vouchersTitleVisibility
                    viewModelVouchersTitleVisibility = viewModel.getVouchersTitleVisibility();
                }
                // Called even when the value is null, so the observer on a previous view model's
                // ObservableInt is dropped.
                updateRegistration(0, viewModelVouchersTitleVisibility);


                // With no view model or no observable the value stays 0, which equals
                // View.VISIBLE, so the title is shown.
                if (viewModelVouchersTitleVisibility != null) {
                    // read viewModel.vouchersTitleVisibility.get()
                    viewModelVouchersTitleVisibilityInt0 = viewModelVouchersTitleVisibility.get();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.addCardButton.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.titlePromotions.setVisibility(viewModelVouchersTitleVisibilityInt0);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // The field is read once, so a concurrent setViewModel cannot change it between the null
        // check and the call. A click with no view model does nothing. sourceId is not checked
        // because only callback 1 exists.
        PaymentMethodViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.addCardButtonClicked();
        }
    }
}
