/*
 * Concrete binding for payment_method_layout that keeps four views in step with three variables.
 * canChange shows or hides changePaymentMethodTv. The view model's paymentMethod and
 * discountCampaigns ObservableFields drive the icon, the title and the discount text through
 * PaymentMethodUtilKt. A click on the root or on changePaymentMethodTv calls
 * changeCallback.onChangePaymentClick. Each setter and each observed field change sets a bit in
 * mDirtyFlags and asks for a rebind; executeBindings snapshots and clears those bits, then
 * recomputes and writes only what the set bits cover.
 */
package eu.velromex.client.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import eu.velromex.client.generated.callback.OnClickListener;
import eu.velromex.client.main.MainViewModel;
import eu.velromex.client.main.PaymentCallbacks;
import eu.velromex.client.utils.PaymentMethodUtilKt;
import eu.velromex.library.repository.model.account.DiscountCampaign;
import eu.velromex.library.repository.model.payment.PaymentMethod;

import java.util.List;

public class PaymentMethodLayoutBindingImpl extends PaymentMethodLayoutBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No ID table is given, so mapBindings fills the five slots, the root plus four children,
        // from the tags in the layout.
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Listener for source ID 2, attached to changePaymentMethodTv.
     */
    @Nullable
    private final View.OnClickListener mCallback15;
    /**
     * Listener for source ID 1, attached to the root LinearLayout.
     */
    @Nullable
    private final View.OnClickListener mCallback14;

    public PaymentMethodLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PaymentMethodLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 watches viewModel.paymentMethod and slot 1 watches
        // viewModel.discountCampaigns, matching both updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // Tags used during mapping are cleared so the views carry no binding markers.
        this.changePaymentMethodTv.setTag(null);
        this.discountTv.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.paymentExtraInfoIv.setTag(null);
        this.paymentMethodTv.setTag(null);
        setRootTag(root);
        // The listeners are built once here; executeBindings attaches them only when the
        // full-invalidate bit is set.
        mCallback15 = new OnClickListener(this, 2);
        mCallback14 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit map: 0x1 is paymentMethod, 0x2 discountCampaigns, 0x4 canChange, 0x8
                // changeCallback, 0x10 viewModel and 0x20 full invalidate. Every mask tested in
                // executeBindings (0x24, 0x33, 0x31 and 0x20) contains 0x20, so one invalidateAll
                // rewrites all views.
                mDirtyFlags = 0x20L;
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
        // variable ids: 1 = canChange, 2 = changeCallback, 11 = viewModel
        if (1 == variableId) {
            setCanChange((Boolean) variable);
        }
        else if (2 == variableId) {
            setChangeCallback((PaymentCallbacks) variable);
        }
        else if (11 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else {
            // Unknown IDs return false, so the caller can tell that this layout does not declare
            // that variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCanChange(@Nullable Boolean CanChange) {
        // Stores the value, marks bit 0x4, notifies property ID 1 (the same ID setVariable uses)
        // and then requests a rebind.
        this.mCanChange = CanChange;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setChangeCallback(@Nullable PaymentCallbacks ChangeCallback) {
        this.mChangeCallback = ChangeCallback;
        synchronized(this) {
            // No mask in executeBindings includes 0x8, so a new callback triggers a pass that
            // updates no view; the click handler reads mChangeCallback when the click happens.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 falls within both 0x33 and 0x31, so a new view model makes the next pass
            // re-read and re-register both of its fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPaymentMethod((ObservableField<PaymentMethod>) object, fieldId);
            case 1 :
                return onChangeViewModelDiscountCampaigns((ObservableField<List<DiscountCampaign>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPaymentMethod(ObservableField<PaymentMethod> ViewModelPaymentMethod, int fieldId) {
        // A fieldId of 0 means the whole value of the ObservableField changed; returning true
        // reports that the binding needs a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDiscountCampaigns(ObservableField<List<DiscountCampaign>> ViewModelDiscountCampaigns, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 is inside 0x33 but not 0x31, so a change to the campaigns rewrites
                    // only the discount text and leaves the icon and title alone.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshotting and clearing under the lock means that changes arriving during this pass
        // set fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean canChange1 = mCanChange;
        MainViewModel viewModel = mViewModel;
        int canChangeViewVISIBLEViewGONE = 0;
        ObservableField<PaymentMethod> ViewModelPaymentMethod = null;
        ObservableField<List<DiscountCampaign>> ViewModelDiscountCampaigns = null;
        PaymentMethod viewModelPaymentMethodGetValue = null;
        List<DiscountCampaign> viewModelDiscountCampaignsGetValue = null;
        Drawable viewModelPaymentMethodIconDrawable = null;
        String viewModelPaymentMethodGetTitle = null;
        String viewModelDiscountShortTitle = null;

        // True when canChange changed (0x4) or on a full invalidate (0x20).
        if ((dirtyFlags & 0x24L) != 0) {
                    // read canChange
                    boolean canChange = ViewDataBinding.safeUnbox(canChange1);
                    // Bits 0x40 and 0x80 are set only on this local copy, and no later test in
                    // this method reads them.
                    dirtyFlags |= canChange ? 0x80L : 0x40L;

                    // read canChange ? View.VISIBLE : View.GONE
                    canChangeViewVISIBLEViewGONE = canChange ? View.VISIBLE : View.GONE;
        }
        // True when either observed field changed, the view model changed, or on a full
        // invalidate.
        if ((dirtyFlags & 0x33L) != 0) {
                // With a null view model both fields stay null, so the registrations below drop
                // any earlier listeners and the PaymentMethodUtilKt helpers receive null values.
                if (viewModel != null) {
                    // read viewModel.paymentMethod
                    ViewModelPaymentMethod = viewModel.getPaymentMethod();
                    // read viewModel.discountCampaigns
                    ViewModelDiscountCampaigns = viewModel.getDiscountCampaigns();
                }

                // Re-registering on every such pass keeps slots 0 and 1 listening to the current
                // model's fields rather than to a replaced one.
                updateRegistration(0, ViewModelPaymentMethod);
                updateRegistration(1, ViewModelDiscountCampaigns);

                if (ViewModelPaymentMethod != null) {
                        viewModelPaymentMethodGetValue = ViewModelPaymentMethod.get();
                }
                if (ViewModelDiscountCampaigns != null) {
                        viewModelDiscountCampaignsGetValue = ViewModelDiscountCampaigns.get();
                }

                // Example: if dirtyFlags is 0x2, the 0x33 test passes but this one fails, so only
                // discountTv is written later, and it gets a fresh discount title.
                if((dirtyFlags & 0x31L) != 0) {
                        int viewModelPaymentMethodIcon = PaymentMethodUtilKt.getIcon(viewModelPaymentMethodGetValue);
                        viewModelPaymentMethodGetTitle = PaymentMethodUtilKt.getTitle(viewModelPaymentMethodGetValue);
                        // Resolves the icon resource ID returned by getIcon into a Drawable, using
                        // the root view's context.
                        viewModelPaymentMethodIconDrawable = ContextCompat.getDrawable(getRoot().getContext(), viewModelPaymentMethodIcon);
                }

                // The discount text depends on both the campaigns and the payment method, so it is
                // computed under the wider 0x33 mask.
                viewModelDiscountShortTitle = PaymentMethodUtilKt.getDiscountShortTitle(viewModelDiscountCampaignsGetValue, viewModelPaymentMethodGetValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The listeners never change, so they are set only on a full invalidate.
            this.changePaymentMethodTv.setOnClickListener(mCallback15);
            this.mboundView0.setOnClickListener(mCallback14);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // A null or false canChange gives View.GONE, which removes the button from the layout
            // instead of leaving a blank gap.
            this.changePaymentMethodTv.setVisibility(canChangeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x33L) != 0) {
            TextViewBindingAdapter.setText(this.discountTv, viewModelDiscountShortTitle);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.paymentExtraInfoIv, viewModelPaymentMethodIconDrawable);
            TextViewBindingAdapter.setText(this.paymentMethodTv, viewModelPaymentMethodGetTitle);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                PaymentCallbacks changeCallback = mChangeCallback;
                // A single read into a local variable means that a concurrent
                // setChangeCallback(null) cannot cause a NullPointerException between the check
                // and the call; with no callback set, the click is ignored.
                boolean changeCallbackJavaLangObjectNull = (changeCallback) != (null);
                if (changeCallbackJavaLangObjectNull) {
                    changeCallback.onChangePaymentClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                PaymentCallbacks changeCallback = mChangeCallback;
                boolean changeCallbackJavaLangObjectNull = (changeCallback) != (null);
                if (changeCallbackJavaLangObjectNull) {
                    changeCallback.onChangePaymentClick();
                }
                break;
            }
        }
    }

    /**
     * All ones only until the constructor's invalidateAll sets it to 0x20.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
