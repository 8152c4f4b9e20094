/*
 * Binds the order-trip screen to an OrderTripViewModel and a MainViewModel, and drives two
 * included layouts: a payment method row and a selected-driver card. Setters and observable
 * callbacks only set bits in mDirtyFlags under the object lock and then request a rebind.
 * executeBindings later takes a copy of those bits and clears them, re-reads just the affected
 * view model values, re-registers observers for them and pushes the results into the views and the
 * driver card. Chat and call clicks go through two OnClickListener instances that route back into
 * _internalCallbackOnClick by source id. Both included bindings share this binding's invalidation,
 * pending-state check, lifecycle owner and execution pass.
 */
package eu.velromex.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.velromex.client.R;

public class FragmentOrderTripBindingImpl extends FragmentOrderTripBinding implements eu.velromex.client.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the bottom LinearLayout, hosts payment_method_layout, whose binding is stored in
        // slot 6. Slot 4, the driver card, hosts driver_selected_item, whose binding is stored in
        // slot 7. The size 10 matches the bindings array length passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"payment_method_layout"},
            new int[] {6},
            new int[] {R.layout.payment_method_layout});
        sIncludes.setIncludes(4, 
            new String[] {"driver_selected_item"},
            new int[] {7},
            new int[] {R.layout.driver_selected_item});
        // mapFrameLayout and alignmentView are looked up by resource id instead of by layout tag,
        // and they land in slots 8 and 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mapFrameLayout, 8);
        sViewsWithIds.put(R.id.alignmentView, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView1 is the payment-method include binding from slot 6. It receives only the
     * MainViewModel variable and a fixed canChange of false.
     */
    @NonNull
    private final eu.velromex.client.databinding.PaymentMethodLayoutBinding mboundView1;
    /**
     * mCallback11 is set on chatBtn with source id 1, and mCallback12 is set on callBtn with
     * source id 2. Both are created once in the constructor.
     */
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback12;

    // State
    private long mDirtyFlags = -1L;

    public FragmentOrderTripBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentOrderTripBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot cast must match the layout: 9 is alignmentView, 1 the bottom LinearLayout, 3
        // callBtn, 2 chatBtn, 7 the driver include, 4 the driver card, 8 the map frame and 5 the
        // order state text. The 5 is the number of observable slots that onFieldChange handles.
        super(bindingComponent, root, 5
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (eu.velromex.client.databinding.DriverSelectedItemBinding) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the lookup tag that each bound view carried in the layout, now that the view is
        // held in a field.
        this.bottomLl.setTag(null);
        this.callBtn.setTag(null);
        this.chatBtn.setTag(null);
        // Attaches the included binding to this one as its container.
        setContainedBinding(this.layoutDriver);
        this.layoutDriverCard.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (eu.velromex.client.databinding.PaymentMethodLayoutBinding) bindings[6];
        setContainedBinding(this.mboundView1);
        this.orderStateTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new eu.velromex.client.generated.callback.OnClickListener(this, 1);
        mCallback12 = new eu.velromex.client.generated.callback.OnClickListener(this, 2);
        // Starts with a full pass so that the click listeners and the initial values are applied
        // by the first executeBindings.
        invalidateAll();
    }

    /**
     * Sets only the 0x80 bit, which every mask in executeBindings includes, so the next pass
     * recomputes every value. Both includes are invalidated too, so they redraw in the same pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        mboundView1.invalidateAll();
        layoutDriver.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any dirty bit is set here or if either include still has pending
     * bindings. The lock covers only this object's own flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (layoutDriver.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Variable id 3 goes to setMainViewModel and id 11 goes to setViewModel. Any other id returns
     * false, so callers can tell that the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setMainViewModel((eu.velromex.client.main.MainViewModel) variable);
        }
        else if (11 == variableId) {
            setViewModel((eu.velromex.client.main.order.trip.OrderTripViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x20, which only the payment include's block under mask 0xa0 reads. It then
     * notifies property 3 and schedules a rebind.
     */
    public void setMainViewModel(@Nullable eu.velromex.client.main.MainViewModel MainViewModel) {
        this.mMainViewModel = MainViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Sets bit 0x40, which every view-model-derived mask contains. Replacing the
     * OrderTripViewModel therefore re-reads the pickup time, order state, cancel callback, payment
     * method and selected bid.
     */
    public void setViewModel(@Nullable eu.velromex.client.main.order.trip.OrderTripViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Passes the owner on to both includes. The order state is LiveData, and its observer
     * registered in executeBindings relies on this owner to receive updates.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        layoutDriver.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Maps each observer slot used in executeBindings to its dirty bit: 0 is the driver include, 1
     * the payment method, 2 the selected bid, 3 the pickup time and 4 the order state. Returning
     * true asks for a rebind, and an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutDriver((eu.velromex.client.databinding.DriverSelectedItemBinding) object, fieldId);
            case 1 :
                return onChangeViewModelMainViewModelPaymentMethod((androidx.databinding.ObservableField<eu.velromex.library.repository.model.payment.PaymentMethod>) object, fieldId);
            case 2 :
                return onChangeViewModelMainViewModelSelectedDriverBid((androidx.databinding.ObservableField<eu.velromex.library.repository.model.order.DriverBid>) object, fieldId);
            case 3 :
                return onChangeViewModelPickupTime((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelOrderState((androidx.lifecycle.MutableLiveData<eu.velromex.library.repository.model.order.OrderState>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 counts as a change; any other id returns false. No mask in executeBindings
     * contains bit 0x1, so this change reaches only the final executeBindingsOn calls.
     */
    private boolean onChangeLayoutDriver(eu.velromex.client.databinding.DriverSelectedItemBinding LayoutDriver, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2 for field id 0, which the blocks under mask 0xc2 read.
     */
    private boolean onChangeViewModelMainViewModelPaymentMethod(androidx.databinding.ObservableField<eu.velromex.library.repository.model.payment.PaymentMethod> ViewModelMainViewModelPaymentMethod, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4 for field id 0, which the blocks under mask 0xc4 read.
     */
    private boolean onChangeViewModelMainViewModelSelectedDriverBid(androidx.databinding.ObservableField<eu.velromex.library.repository.model.order.DriverBid> ViewModelMainViewModelSelectedDriverBid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8 for field id 0, which the blocks under mask 0xc8 read.
     */
    private boolean onChangeViewModelPickupTime(androidx.databinding.ObservableInt ViewModelPickupTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x10 for field id 0, which the blocks under mask 0xd0 read.
     */
    private boolean onChangeViewModelOrderState(androidx.lifecycle.MutableLiveData<eu.velromex.library.repository.model.order.OrderState> ViewModelOrderState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags under the lock before doing any work, so a change that arrives
     * mid-pass sets fresh bits and leads to another pass. For example, an order state change sets
     * only 0x10: the 0xd0 read block runs, then only the 0xd0 apply block passes its test. With a
     * null view model every local stays null or 0, and those defaults are what reach the views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.velromex.client.main.MainViewModel mainViewModel = mMainViewModel;
        eu.velromex.client.main.order.trip.OrderTripViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<eu.velromex.library.repository.model.order.OrderState> viewModelOrderState = null;
        eu.velromex.library.repository.model.order.DriverBid viewModelMainViewModelSelectedDriverBidGet = null;
        eu.velromex.client.main.OrderCallbacks viewModelCancelOrderCallback = null;
        eu.velromex.library.repository.model.payment.PaymentMethod viewModelMainViewModelPaymentMethodGet = null;
        int viewModelPickupTimeGet = 0;
        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxViewModelOrderStateGetBackgroundDrawableViewGetContext = null;
        int viewModelOrderStateGetTextColor = 0;
        androidx.databinding.ObservableField<eu.velromex.library.repository.model.order.DriverBid> viewModelMainViewModelSelectedDriverBid = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelOrderStateGetStringViewGetContext = null;
        androidx.databinding.ObservableField<eu.velromex.library.repository.model.payment.PaymentMethod> viewModelMainViewModelPaymentMethod = null;
        int viewModelOrderStateGetTextColorRunningId = 0;
        androidx.databinding.ObservableInt viewModelPickupTime = null;
        eu.velromex.library.repository.model.order.OrderState viewModelOrderStateGet = null;
        eu.velromex.client.main.MainViewModel viewModelMainViewModel = null;

        // Mask 0xde covers every bit except 0x1 and 0x20, and neither of those needs a view model
        // read here.
        if ((dirtyFlags & 0xdeL) != 0) {


            // Pickup time is re-read when it changes (0x8), when the view model is replaced (0x40)
            // or on full invalidation (0x80). updateRegistration moves observer slot 3 to the
            // current ObservableInt.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pickupTime
                        viewModelPickupTime = viewModel.getPickupTime();
                    }
                    updateRegistration(3, viewModelPickupTime);


                if((dirtyFlags & 0xc8L) != 0) {
                    if(viewModelPickupTime != null) {
                        // read viewModel.pickupTime.get()
                        viewModelPickupTimeGet = viewModelPickupTime.get();
                    }
                }
            }
            // updateLiveDataRegistration observes the order state through the lifecycle owner. The
            // color id, background and label are derived from the current value even when that
            // value is null. The color id is then resolved against the root view's context.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.orderState
                        viewModelOrderState = viewModel.getOrderState();
                    }
                    updateLiveDataRegistration(4, viewModelOrderState);


                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelOrderState != null) {
                        // read viewModel.orderState.getValue()
                        viewModelOrderStateGet = viewModelOrderState.getValue();
                    }
                }
                    // read OrderStateUtilsKt.textColorRunningId(viewModel.orderState.getValue())
                    viewModelOrderStateGetTextColorRunningId = eu.velromex.client.utils.OrderStateUtilsKt.textColorRunningId(viewModelOrderStateGet);
                    // read OrderStateUtilsKt.backgroundDrawable(viewModel.orderState.getValue(), getRoot().getContext())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelOrderStateGetBackgroundDrawableViewGetContext = eu.velromex.client.utils.OrderStateUtilsKt.backgroundDrawable(viewModelOrderStateGet, getRoot().getContext());
                    // read OrderStateUtilsKt.string(viewModel.orderState.getValue(), getRoot().getContext())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelOrderStateGetStringViewGetContext = eu.velromex.client.utils.OrderStateUtilsKt.string(viewModelOrderStateGet, getRoot().getContext());
                    // read ContextCompat.getColor(getRoot().getContext(), textColorRunningId)
                    viewModelOrderStateGetTextColor = androidx.core.content.ContextCompat.getColor(getRoot().getContext(), viewModelOrderStateGetTextColorRunningId);
            }
            // The cancel callback comes from a plain getter with no observer, so it is refreshed
            // only when the view model is replaced or on full invalidation.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cancelOrderCallback
                        viewModelCancelOrderCallback = viewModel.getCancelOrderCallback();
                    }
            }
            // The payment method and selected bid come through viewModel.getMainViewModel(), not
            // through the separately set MainViewModel variable. That inner model is re-read when
            // either of its fields changes.
            if ((dirtyFlags & 0xc6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mainViewModel
                        viewModelMainViewModel = viewModel.getMainViewModel();
                    }


                // Observer slot 1 follows the current paymentMethod field. A null inner model
                // leaves both the field and its value null.
                if ((dirtyFlags & 0xc2L) != 0) {

                            if (viewModelMainViewModel != null) {
                                // read viewModel.mainViewModel.paymentMethod
                                viewModelMainViewModelPaymentMethod = viewModelMainViewModel.getPaymentMethod();
                            }
                            updateRegistration(1, viewModelMainViewModelPaymentMethod);


                        if((dirtyFlags & 0xc2L) != 0) {
                            if(viewModelMainViewModelPaymentMethod != null) {
                                // read viewModel.mainViewModel.paymentMethod.get()
                                viewModelMainViewModelPaymentMethodGet = viewModelMainViewModelPaymentMethod.get();
                            }
                        }
                }
                // Observer slot 2 follows selectedDriverBid in the same way, and its value becomes
                // the driver card's view model.
                if ((dirtyFlags & 0xc4L) != 0) {

                            if (viewModelMainViewModel != null) {
                                // read viewModel.mainViewModel.selectedDriverBid
                                viewModelMainViewModelSelectedDriverBid = viewModelMainViewModel.getSelectedDriverBid();
                            }
                            updateRegistration(2, viewModelMainViewModelSelectedDriverBid);


                        if((dirtyFlags & 0xc4L) != 0) {
                            if(viewModelMainViewModelSelectedDriverBid != null) {
                                // read viewModel.mainViewModel.selectedDriverBid.get()
                                viewModelMainViewModelSelectedDriverBidGet = viewModelMainViewModelSelectedDriverBid.get();
                            }
                        }
                }
            }
        }
        // The listeners and the fixed canChange value are applied only on full invalidation, which
        // the constructor triggers once.
        if ((dirtyFlags & 0x80L) != 0) {

            this.callBtn.setOnClickListener(mCallback12);
            this.chatBtn.setOnClickListener(mCallback11);
            this.mboundView1.setCanChange(false);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            this.layoutDriver.setOrderCancelCallback(viewModelCancelOrderCallback);
        }
        // The background, text and color of orderStateTv and the driver card's order state all
        // come from the single value read above.
        if ((dirtyFlags & 0xd0L) != 0) {

            this.layoutDriver.setOrderState(viewModelOrderStateGet);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.orderStateTv, androidxDatabindingViewDataBindingSafeUnboxViewModelOrderStateGetBackgroundDrawableViewGetContext);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderStateTv, androidxDatabindingViewDataBindingSafeUnboxViewModelOrderStateGetStringViewGetContext);
            this.orderStateTv.setTextColor(viewModelOrderStateGetTextColor);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.layoutDriver.setPaymentMethod(viewModelMainViewModelPaymentMethodGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.layoutDriver.setPickupTime(viewModelPickupTimeGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            this.layoutDriver.setViewModel(viewModelMainViewModelSelectedDriverBidGet);
        }
        // Mask 0xa0 pairs the MainViewModel variable bit with full invalidation, and this block is
        // the only place that variable is used.
        if ((dirtyFlags & 0xa0L) != 0) {

            this.mboundView1.setViewModel(mainViewModel);
        }
        // Runs the includes' pending bindings after their variables have been set above, so they
        // bind the new values within this same pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(layoutDriver);
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 (chatBtn) calls onChatClick, and source id 2 (callBtn) calls onCallClick.
        // The view model is copied to a local first, and a click that arrives while no view model
        // is set does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                eu.velromex.client.main.order.trip.OrderTripViewModel viewModel = mViewModel;

                if (viewModel != null) {


                    viewModel.onChatClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                eu.velromex.client.main.order.trip.OrderTripViewModel viewModel = mViewModel;

                if (viewModel != null) {


                    viewModel.onCallClick();
                }
                break;
            }
        }
    }
}
