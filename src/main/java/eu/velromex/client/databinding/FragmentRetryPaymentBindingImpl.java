/*
 * Binds the retry-payment layout to a RetryPaymentViewModel in one direction: it writes a
 * formatted debt amount into msgTv and sends clicks from the two buttons to the view model. No
 * observable is tracked, because the local field count is 0 and onFieldChange always returns
 * false. msgTv therefore changes only after setViewModel or invalidateAll, not when the model's
 * debt changes by itself. Mask bit 0x1 stands for a new view model and 0x2 for the one-time setup
 * pass.
 */
package eu.velromex.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.velromex.client.R;

public class FragmentRetryPaymentBindingImpl extends FragmentRetryPaymentBinding implements eu.velromex.client.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of four views that take part in no binding to binding slots 4 to 7, so that
     * mapBindings can find them by id. These views keep their tags, unlike the bound ones cleared
     * in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titlePaymentMethods, 4);
        sViewsWithIds.put(R.id.payment_methods_list, 5);
        sViewsWithIds.put(R.id.titleAddCard, 6);
        sViewsWithIds.put(R.id.ivTwispay, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    /**
     * Click callbacks with source id 1 (mCallback22, attached to addCardButton) and 2
     * (mCallback23, attached to retryPaymentBtn). _internalCallbackOnClick switches on these ids.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    private long mDirtyFlags = -1L;

    public FragmentRetryPaymentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills eight view slots. Slot 0 is the root ConstraintLayout, slots 1 to 3 are the bound
        // views, and slots 4 to 7 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentRetryPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, because nothing in the model is watched for changes.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.addCardButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.msgTv.setTag(null);
        this.retryPaymentBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new eu.velromex.client.generated.callback.OnClickListener(this, 2);
        mCallback22 = new eu.velromex.client.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the setup bit. executeBindings' 0x3 mask also includes 0x2, so the
                // message is computed in that pass as well.
                mDirtyFlags = 0x2L;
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
        // Variable id 11 is the only one accepted. Any other id returns false.
        if (11 == variableId) {
            setViewModel((eu.velromex.client.main.menu.payment.retry.RetryPaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable eu.velromex.client.main.menu.payment.retry.RetryPaymentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks 0x1, which falls inside the 0x3 mask, so the next pass re-reads the debt from
            // the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observables are registered and no field change can trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is taken and zeroed under the lock, so marks made during the pass set fresh
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.velromex.client.main.menu.payment.retry.RetryPaymentViewModel viewModel = mViewModel;
        java.lang.String javaLangStringFormatStringMsgTvAndroidStringRetryPaymentMessageViewModelDebtValue = null;
        eu.velromex.library.repository.model.account.Debt viewModelDebt = null;
        double viewModelDebtValue = 0;

        // Without a view model or a debt, the value stays 0.0 and the message is still formatted
        // with it. For example, a debt value of 12.5 is boxed to Double and fills the
        // retry_payment_message template.
        if ((dirtyFlags & 0x3L) != 0) {


                if (viewModel != null) {
                    // read ViewModel.debt
                    viewModelDebt = viewModel.getDebt();
                }


                if (viewModelDebt != null) {
                    // read ViewModel.debt.value
                    viewModelDebtValue = viewModelDebt.getValue();
                }


                // read String.format(@string/retry_payment_message, ViewModel.debt.value)
                javaLangStringFormatStringMsgTvAndroidStringRetryPaymentMessageViewModelDebtValue = java.lang.String.format(msgTv.getResources().getString(R.string.retry_payment_message), java.lang.Double.valueOf(viewModelDebtValue));
        }
        // Only the setup pass attaches the two click listeners. A later setViewModel does not
        // attach them again.
        if ((dirtyFlags & 0x2L) != 0) {

            this.addCardButton.setOnClickListener(mCallback22);
            this.retryPaymentBtn.setOnClickListener(mCallback23);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.msgTv, javaLangStringFormatStringMsgTvAndroidStringRetryPaymentMessageViewModelDebtValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Id 2 calls retryPaymentClick and id 1 calls addCardButtonClicked. When no view model is
        // set, the click is dropped, and any other id does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                eu.velromex.client.main.menu.payment.retry.RetryPaymentViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.retryPaymentClick();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                eu.velromex.client.main.menu.payment.retry.RetryPaymentViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.addCardButtonClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
