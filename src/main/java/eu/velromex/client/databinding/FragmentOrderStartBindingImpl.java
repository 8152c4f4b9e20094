/*
 * Keeps the order start screen's views in step with two view models and forwards nine clicks to
 * the order start model. Setters and change callbacks set dirty bits and request a rebind.
 * executeBindings then snapshots and clears the bits, reads only the value groups whose masks
 * match, and re-registers observers for the values it read. Finally it applies the matching view
 * updates. The included payment method binding is driven through this one: it is invalidated,
 * given the lifecycle owner, fed its inputs and executed from here, and each click listener
 * carries a source id that _internalCallbackOnClick switches on.
 */
package eu.velromex.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.velromex.client.R;

/**
 * Binds the order start layout to an OrderStartViewModel (model) and the MainViewModel. Which card
 * shows follows model.isPreOrderVisible and model.isDriversListCardVisible: the address card while
 * both are false, the pre-order card (payment method, estimate and Order button) while only the
 * pre-order is visible, and the drivers card while bids are listed. The pickup and destination texts
 * follow the main view model's addresses, and the buttons call the model's click handlers. The
 * dirty bits are: 0x1 isPreOrderVisible, 0x2 isDriversListCardVisible, 0x4 pickupAddress, 0x8
 * destinationAddress, 0x10 availablePromotions, 0x20 discountCampaigns, 0x40 model, 0x80
 * mainViewModel and 0x100 the initial bind.
 */
public class FragmentOrderStartBindingImpl extends FragmentOrderStartBinding implements eu.velromex.client.generated.callback.OnClickListener.Listener {

    /**
     * Sized 49 to match the slot count given to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 49 binding slots. Slot 0 is the root, 1 to 17 are tagged views, 18 is the
        // payment method include placed in container 4 (cardPreOrder), and 19 to 48 are found by id
        // only.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(49);
        // Slot 18 receives the include's PaymentMethodLayoutBinding rather than a View, which is
        // why the constructor casts bindings[18] to that binding type.
        sIncludes.setIncludes(4, 
            new String[] {"payment_method_layout"},
            new int[] {18},
            new int[] {R.layout.payment_method_layout});
        // Views with an id but no tag and no binding expression; the constructor passes them to
        // the base class and clears no tag on them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mapFrameLayout, 19);
        sViewsWithIds.put(R.id.alignmentView, 20);
        sViewsWithIds.put(R.id.imgLocation, 21);
        sViewsWithIds.put(R.id.bkgImg, 22);
        sViewsWithIds.put(R.id.pickup, 23);
        sViewsWithIds.put(R.id.bannerLayout, 24);
        sViewsWithIds.put(R.id.promotionBanner, 25);
        sViewsWithIds.put(R.id.partnersButton, 26);
        sViewsWithIds.put(R.id.cards, 27);
        sViewsWithIds.put(R.id.whereAreUGoing, 28);
        sViewsWithIds.put(R.id.nextBtn, 29);
        sViewsWithIds.put(R.id.cardProDriver, 30);
        sViewsWithIds.put(R.id.layoutProDriver, 31);
        sViewsWithIds.put(R.id.taxiCar, 32);
        sViewsWithIds.put(R.id.tvDriverName, 33);
        sViewsWithIds.put(R.id.tvVehicleModel, 34);
        sViewsWithIds.put(R.id.icStopwatch, 35);
        sViewsWithIds.put(R.id.tvDriverEta, 36);
        sViewsWithIds.put(R.id.tvNewPrice, 37);
        sViewsWithIds.put(R.id.tvOldPrice, 38);
        sViewsWithIds.put(R.id.icInfo, 39);
        sViewsWithIds.put(R.id.layoutCostEstimate, 40);
        sViewsWithIds.put(R.id.tvCostEstimateTitle, 41);
        sViewsWithIds.put(R.id.tvNewPrice1, 42);
        sViewsWithIds.put(R.id.tvOldPrice1, 43);
        sViewsWithIds.put(R.id.progressBarProTimeout, 44);
        sViewsWithIds.put(R.id.pickCarTv, 45);
        sViewsWithIds.put(R.id.rowDivider, 46);
        sViewsWithIds.put(R.id.driversList, 47);
        sViewsWithIds.put(R.id.rowDriver1, 48);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Tagged text view with no base-class field; it receives listener 9, the skip-destination
     * click.
     */
    @NonNull
    private final android.widget.TextView mboundView17;
    /**
     * The included payment method binding. Because this class forwards invalidateAll,
     * hasPendingBindings, setLifecycleOwner and executeBindingsOn to it, its state follows this
     * binding's.
     */
    @NonNull
    private final eu.velromex.client.databinding.PaymentMethodLayoutBinding mboundView18;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback33;
    /**
     * Like the other callback fields, created once in the constructor and attached to its view
     * only during the initial bind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback34;
    @Nullable
    private final android.view.View.OnClickListener mCallback35;
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentOrderStartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 49 slots: the root, 17 tagged views, the include and 30 id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    private FragmentOrderStartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 observed local fields, slots 0 to 5 of onFieldChange (bits 0x1 to 0x20).
        super(bindingComponent, root, 6
            , (android.view.View) bindings[20]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[47]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.FrameLayout) bindings[19]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[8]
            , (android.widget.Button) bindings[29]
            , (android.widget.Button) bindings[9]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[26]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ProgressBar) bindings[44]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[25]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.view.View) bindings[46]
            , (android.view.View) bindings[48]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (com.airbnb.lottie.LottieAnimationView) bindings[32]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[28]
            );
        // Clearing these tags, together with mboundView0 and mboundView17 below, resets all 17
        // tagged views and the root once mapBindings has found them.
        this.backFb.setTag(null);
        this.card.setTag(null);
        this.cardDrivers.setTag(null);
        this.cardPreOrder.setTag(null);
        this.destEt.setTag(null);
        this.discountBanner.setTag(null);
        this.favsFb.setTag(null);
        this.myLocationFb.setTag(null);
        this.orderTaxiBtn.setTag(null);
        this.pickupAddrTv.setTag(null);
        this.pickupLayout.setTag(null);
        this.pin.setTag(null);
        this.promoBanner.setTag(null);
        this.rightButtons.setTag(null);
        this.searchPickupIb.setTag(null);
        this.searchPickupLinearLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        // Links the include to this binding as its container once it has been cast from slot 18.
        this.mboundView18 = (eu.velromex.client.databinding.PaymentMethodLayoutBinding) bindings[18];
        setContainedBinding(this.mboundView18);
        setRootTag(root);
        // listeners: source ids 1 to 9, one per clickable view
        mCallback33 = new eu.velromex.client.generated.callback.OnClickListener(this, 1);
        // Each listener calls back into this object with its source id, and the numbers must match
        // the cases in _internalCallbackOnClick, for example 6 for orderTaxiBtn.
        mCallback34 = new eu.velromex.client.generated.callback.OnClickListener(this, 2);
        mCallback35 = new eu.velromex.client.generated.callback.OnClickListener(this, 3);
        mCallback36 = new eu.velromex.client.generated.callback.OnClickListener(this, 4);
        mCallback37 = new eu.velromex.client.generated.callback.OnClickListener(this, 5);
        mCallback38 = new eu.velromex.client.generated.callback.OnClickListener(this, 6);
        mCallback39 = new eu.velromex.client.generated.callback.OnClickListener(this, 7);
        mCallback40 = new eu.velromex.client.generated.callback.OnClickListener(this, 8);
        mCallback41 = new eu.velromex.client.generated.callback.OnClickListener(this, 9);
        // Runs after the listeners exist, since the initial bind it schedules attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, but 0x100 is part of every mask (0x143, 0x140, 0x184,
                // 0x188, 0x190, 0x1a0 and 0x180), so the next pass recomputes and applies
                // everything. The include is invalidated too, since its flags are kept separately.
                mDirtyFlags = 0x100L;
        }
        mboundView18.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, because the include is executed as
        // part of this binding's pass.
        if (mboundView18.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the variable id for model and 3 for mainViewModel. Any other id returns false.
        if (4 == variableId) {
            // A value of another type for id 4 or 3 throws ClassCastException in the cast.
            setModel((eu.velromex.client.main.order.start.OrderStartViewModel) variable);
        }
        else if (3 == variableId) {
            setMainViewModel((eu.velromex.client.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable eu.velromex.client.main.order.start.OrderStartViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x40 falls only in masks 0x143 and 0x140, so a new model recomputes the card
            // visibilities and the payment callback but leaves the address texts and banners as
            // they are.
            mDirtyFlags |= 0x40L;
        }
        // Property id 4 is the same id setVariable accepts for model.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setMainViewModel(@Nullable eu.velromex.client.main.MainViewModel MainViewModel) {
        this.mMainViewModel = MainViewModel;
        synchronized(this) {
            // 0x80 falls in masks 0x184, 0x188, 0x190, 0x1a0 and 0x180, so both address texts,
            // both banners and the include's view model are redone, while the card visibilities
            // are not.
            mDirtyFlags |= 0x80L;
        }
        // Property id 3 is the same id setVariable accepts for mainViewModel.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The LiveData values registered in executeBindings are only observed while a lifecycle
        // owner is set, and the include gets the same owner so its own LiveData observers work.
        mboundView18.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration or updateLiveDataRegistration, and
        // slot n sets bit 1 << n; for example slot 3, the destination address LiveData, sets 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsPreOrderVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelIsDriversListCardVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeMainViewModelPickupAddress((androidx.lifecycle.MutableLiveData<eu.velromex.library.repository.model.order.Address>) object, fieldId);
            case 3 :
                return onChangeMainViewModelDestinationAddress((androidx.lifecycle.MutableLiveData<eu.velromex.library.repository.model.order.Address>) object, fieldId);
            case 4 :
                return onChangeMainViewModelAvailablePromotions((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeMainViewModelDiscountCampaigns((androidx.databinding.ObservableField<java.util.List<eu.velromex.library.repository.model.account.DiscountCampaign>>) object, fieldId);
        }
        // An unknown slot returns false, which leaves the flags unchanged.
        return false;
    }
    /**
     * Here and in the five handlers below, only fieldId 0 sets the bit and returns true; any other
     * id returns false and schedules nothing.
     */
    private boolean onChangeModelIsPreOrderVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelIsPreOrderVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsDriversListCardVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelIsDriversListCardVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainViewModelPickupAddress(androidx.lifecycle.MutableLiveData<eu.velromex.library.repository.model.order.Address> MainViewModelPickupAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainViewModelDestinationAddress(androidx.lifecycle.MutableLiveData<eu.velromex.library.repository.model.order.Address> MainViewModelDestinationAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainViewModelAvailablePromotions(androidx.databinding.ObservableBoolean MainViewModelAvailablePromotions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainViewModelDiscountCampaigns(androidx.databinding.ObservableField<java.util.List<eu.velromex.library.repository.model.account.DiscountCampaign>> MainViewModelDiscountCampaigns, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are taken and cleared under the lock, so a change arriving mid-pass sets fresh bits
        // that the next pass handles.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view models are read once into locals, so the whole pass works on one pair even if a
        // setter runs meanwhile.
        eu.velromex.client.main.order.start.OrderStartViewModel model = mModel;
        eu.velromex.client.main.MainViewModel mainViewModel = mMainViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelIsPreOrderVisible = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelIsDriversListCardVisible = null;
        androidx.lifecycle.MutableLiveData<eu.velromex.library.repository.model.order.Address> mainViewModelPickupAddress = null;
        androidx.lifecycle.MutableLiveData<eu.velromex.library.repository.model.order.Address> mainViewModelDestinationAddress = null;
        androidx.databinding.ObservableBoolean mainViewModelAvailablePromotions = null;
        androidx.databinding.ObservableField<java.util.List<eu.velromex.library.repository.model.account.DiscountCampaign>> mainViewModelDiscountCampaigns = null;
        // Locals start at false, null and 0. A group whose mask is not set leaves them there, but
        // its apply block below is then skipped too, since each apply mask equals its group mask.
        boolean preOrderVisible = false;
        boolean driversListCardVisible = false;
        eu.velromex.library.repository.model.order.Address pickupAddress = null;
        eu.velromex.library.repository.model.order.Address destinationAddress = null;
        java.lang.String pickupAddressText = null;
        java.lang.String destinationAddressText = null;
        int addressCardVisibility = 0;
        int preOrderCardVisibility = 0;
        int driversCardVisibility = 0;
        int backFbVisibility = 0;
        boolean availablePromotions = false;
        int promoBannerVisibility = 0;
        java.util.List<eu.velromex.library.repository.model.account.DiscountCampaign> discountCampaigns = null;
        java.lang.String discountBannerText = null;
        int discountBannerVisibility = 0;
        // The payment callback is the only model value read without being observed, so a replaced
        // callback reaches the include only when the model is set again or on the initial bind.
        eu.velromex.client.main.PaymentCallbacks modelChangePaymentCallback = null;

        // 0x1ff covers all nine bits; when none is set no value is read, yet the include is still
        // executed at the end.
        if ((dirtyFlags & 0x1ffL) != 0) {


                // 0x141 is isPreOrderVisible 0x1, model 0x40 and initial 0x100; 0x142 the same
                // with isDriversListCardVisible 0x2. The card visibilities read both (0x143).
                if ((dirtyFlags & 0x143L) != 0) {

                        // With a null model both LiveData locals stay null, so both registrations
                        // below are dropped and both flags stay false. Then card, pickupLayout,
                        // pin and rightButtons show, while backFb, cardPreOrder and cardDrivers
                        // are GONE.
                        if (model != null) {
                            // read model.isPreOrderVisible
                            modelIsPreOrderVisible = model.isPreOrderVisible();
                            // read model.isDriversListCardVisible
                            modelIsDriversListCardVisible = model.isDriversListCardVisible();
                        }
                    // Registering again on every pass that reads these values lets a new model's
                    // LiveData replace the old one in slots 0 and 1.
                    updateLiveDataRegistration(0, modelIsPreOrderVisible);
                    updateLiveDataRegistration(1, modelIsDriversListCardVisible);


                    // safeUnbox turns a null LiveData value into false. For example, pre-order
                    // true and drivers false shows cardPreOrder and backFb and hides the address
                    // card; once drivers turns true, cardDrivers shows and cardPreOrder hides,
                    // whatever the pre-order flag says.
                    if (modelIsPreOrderVisible != null) {
                        // read model.isPreOrderVisible.getValue()
                        preOrderVisible = androidx.databinding.ViewDataBinding.safeUnbox(modelIsPreOrderVisible.getValue());
                    }
                    if (modelIsDriversListCardVisible != null) {
                        // read model.isDriversListCardVisible.getValue()
                        driversListCardVisible = androidx.databinding.ViewDataBinding.safeUnbox(modelIsDriversListCardVisible.getValue());
                    }

                    // read (!preOrderVisible && !driversListCardVisible) ? View.VISIBLE : View.GONE
                    addressCardVisibility = ((!preOrderVisible && !driversListCardVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read (preOrderVisible && !driversListCardVisible) ? View.VISIBLE : View.GONE
                    preOrderCardVisibility = ((preOrderVisible && !driversListCardVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read driversListCardVisible ? View.VISIBLE : View.GONE
                    driversCardVisibility = ((driversListCardVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read (preOrderVisible || driversListCardVisible) ? View.VISIBLE : View.GONE
                    backFbVisibility = ((preOrderVisible || driversListCardVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // 0x140 is model 0x40 and initial 0x100.
                if ((dirtyFlags & 0x140L) != 0) {

                        // The payment callback is fetched only when the model or initial bit is
                        // set, and stays null with no model.
                        if (model != null) {
                            // read model.changePaymentCallback
                            modelChangePaymentCallback = model.getChangePaymentCallback();
                        }
                }
                // 0x184 is pickupAddress 0x4, mainViewModel 0x80 and initial 0x100.
                if ((dirtyFlags & 0x184L) != 0) {

                        // The pickup address comes from mainViewModel, not from the order start
                        // model.
                        if (mainViewModel != null) {
                            // read mainViewModel.pickupAddress
                            mainViewModelPickupAddress = mainViewModel.getPickupAddress();
                        }
                    // Passing null here, when there is no main view model, drops any observer held
                    // in slot 2.
                    updateLiveDataRegistration(2, mainViewModelPickupAddress);


                    if (mainViewModelPickupAddress != null) {
                        // read mainViewModel.pickupAddress.getValue()
                        pickupAddress = mainViewModelPickupAddress.getValue();
                    }
                    // formattedString is called only for a non-null address; otherwise
                    // pickupAddressText stays null, and that null is what setText receives.
                    if (pickupAddress != null) {
                        // read OrderStateUtilsKt.formattedString(mainViewModel.pickupAddress.getValue())
                        pickupAddressText = eu.velromex.client.utils.OrderStateUtilsKt.formattedString(pickupAddress);
                    }
                }
                // 0x188 is destinationAddress 0x8, mainViewModel 0x80 and initial 0x100.
                if ((dirtyFlags & 0x188L) != 0) {

                        if (mainViewModel != null) {
                            // read mainViewModel.destinationAddress
                            mainViewModelDestinationAddress = mainViewModel.getDestinationAddress();
                        }
                    updateLiveDataRegistration(3, mainViewModelDestinationAddress);


                    if (mainViewModelDestinationAddress != null) {
                        // read mainViewModel.destinationAddress.getValue()
                        destinationAddress = mainViewModelDestinationAddress.getValue();
                    }
                    // Same rule as for pickup: a missing destination leaves destinationAddressText
                    // null.
                    if (destinationAddress != null) {
                        // read OrderStateUtilsKt.formattedString(mainViewModel.destinationAddress.getValue())
                        destinationAddressText = eu.velromex.client.utils.OrderStateUtilsKt.formattedString(destinationAddress);
                    }
                }
                // 0x190 is availablePromotions 0x10, mainViewModel 0x80 and initial 0x100.
                if ((dirtyFlags & 0x190L) != 0) {

                        if (mainViewModel != null) {
                            // read mainViewModel.availablePromotions
                            mainViewModelAvailablePromotions = mainViewModel.getAvailablePromotions();
                        }
                    // updateRegistration is used for Observable values and
                    // updateLiveDataRegistration for LiveData ones; here slot 4 maps to bit 0x10.
                    updateRegistration(4, mainViewModelAvailablePromotions);


                    // With no main view model or a false flag, availablePromotions stays false and
                    // promoBanner is GONE.
                    if (mainViewModelAvailablePromotions != null) {
                        // read mainViewModel.availablePromotions.get()
                        availablePromotions = mainViewModelAvailablePromotions.get();
                    }

                    // read mainViewModel.availablePromotions.get() ? View.VISIBLE : View.GONE
                    promoBannerVisibility = ((availablePromotions) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // 0x1a0 is discountCampaigns 0x20, mainViewModel 0x80 and initial 0x100.
                if ((dirtyFlags & 0x1a0L) != 0) {

                        // Slot 5 observes the field itself, so only a set on the field marks 0x20;
                        // changes inside the list do not.
                        if (mainViewModel != null) {
                            // read mainViewModel.discountCampaigns
                            mainViewModelDiscountCampaigns = mainViewModel.getDiscountCampaigns();
                        }
                    updateRegistration(5, mainViewModelDiscountCampaigns);


                    // getDiscountLongTitle receives the list even when it is null. Visibility is
                    // decided separately: a null or empty list hides the banner, and a list of one
                    // campaign shows it.
                    if (mainViewModelDiscountCampaigns != null) {
                        // read mainViewModel.discountCampaigns.get()
                        discountCampaigns = mainViewModelDiscountCampaigns.get();
                    }

                    // read PaymentMethodUtilKt.getDiscountLongTitle(mainViewModel.discountCampaigns.get())
                    discountBannerText = eu.velromex.client.utils.PaymentMethodUtilKt.getDiscountLongTitle(discountCampaigns);
                    // read (discountCampaigns != null && !discountCampaigns.isEmpty()) ? View.VISIBLE : View.GONE
                    discountBannerVisibility = ((discountCampaigns != null && !discountCampaigns.isEmpty()) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x143L) != 0) {
            // api target 1

            this.backFb.setVisibility(backFbVisibility);
            // pickupLayout, pin and rightButtons share the address card's visibility, so they show
            // exactly when neither the pre-order card nor the drivers card is visible.
            this.card.setVisibility(addressCardVisibility);
            this.cardDrivers.setVisibility(driversCardVisibility);
            this.cardPreOrder.setVisibility(preOrderCardVisibility);
            this.pickupLayout.setVisibility(addressCardVisibility);
            this.pin.setVisibility(addressCardVisibility);
            this.rightButtons.setVisibility(addressCardVisibility);
        }
        // Listeners are set only in the initial pass (bit 0x100), because they never change
        // afterwards.
        if ((dirtyFlags & 0x100L) != 0) {
            // api target 1

            this.backFb.setOnClickListener(mCallback33);
            this.destEt.setOnClickListener(mCallback34);
            this.discountBanner.setOnClickListener(mCallback35);
            this.favsFb.setOnClickListener(mCallback36);
            this.mboundView17.setOnClickListener(mCallback41);
            // canChange on the include is set to true once here and not touched again in this
            // class.
            this.mboundView18.setCanChange(true);
            this.myLocationFb.setOnClickListener(mCallback37);
            this.orderTaxiBtn.setOnClickListener(mCallback38);
            this.searchPickupIb.setOnClickListener(mCallback40);
            this.searchPickupLinearLayout.setOnClickListener(mCallback39);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.destEt, destinationAddressText);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discountBanner, discountBannerText);
            // Text and visibility are applied together under 0x1a0, so the banner text is
            // refreshed even while the banner is hidden.
            this.discountBanner.setVisibility(discountBannerVisibility);
        }
        // Pushes the callback read under 0x140; with no model the include gets a null callback.
        if ((dirtyFlags & 0x140L) != 0) {
            // api target 1

            this.mboundView18.setChangeCallback(modelChangePaymentCallback);
        }
        // 0x180 is mainViewModel 0x80 plus initial 0x100; the include gets the main view model
        // itself, possibly null.
        if ((dirtyFlags & 0x180L) != 0) {
            // api target 1

            this.mboundView18.setViewModel(mainViewModel);
        }
        // The pickup text is applied under 0x184, separately from the destination under 0x188, so
        // a change to one address leaves the other view alone.
        if ((dirtyFlags & 0x184L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pickupAddrTv, pickupAddressText);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // api target 1

            this.promoBanner.setVisibility(promoBannerVisibility);
        }
        // Runs after setChangeCallback and setViewModel above, so the include's pass sees the
        // values pushed in this one; it runs even when no bit of this binding was set.
        executeBindingsOn(mboundView18);
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        eu.velromex.client.main.order.start.OrderStartViewModel model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;

        modelJavaLangObjectNull = (model) != (null);
        // A click with no model set is ignored, whichever of the nine views it came from.
        if (!modelJavaLangObjectNull) {
            return;
        }
        // sourceId is the number given to the listener in the constructor: 1 backFb, 2 destEt, 3
        // discountBanner, 4 favsFb, 5 myLocationFb, 6 orderTaxiBtn, 7 searchPickupLinearLayout, 8
        // searchPickupIb, 9 mboundView17. An id outside 1 to 9 does nothing.
        switch(sourceId) {
            case 1: {
                // backFb: () -> model.onClickBack()
                model.onClickBack();
                break;
            }
            case 2: {
                // destEt: () -> model.onClickSearchDestination()
                model.onClickSearchDestination();
                break;
            }
            case 3: {
                // discountBanner: () -> model.discountBannerClicked()
                model.discountBannerClicked();
                break;
            }
            case 4: {
                // favsFb: () -> model.onClickFavourite()
                model.onClickFavourite();
                break;
            }
            case 5: {
                // myLocationFb: () -> model.onClickShowCurrentLocation()
                model.onClickShowCurrentLocation();
                break;
            }
            // The flavor is read from BuildConfigHelper at click time and passed to the model.
            case 6: {
                // orderTaxiBtn: () -> model.onClickRequestOrder(BuildConfigHelper.flavor())
                model.onClickRequestOrder(eu.velromex.client.utils.BuildConfigHelper.INSTANCE.flavor());
                break;
            }
            case 7: {
                // searchPickupLinearLayout: () -> model.onClickSearchPickup()
                model.onClickSearchPickup();
                break;
            }
            // Ids 7 and 8 both start the pickup search, so the row and its icon button act the
            // same.
            case 8: {
                // searchPickupIb: () -> model.onClickSearchPickup()
                model.onClickSearchPickup();
                break;
            }
            case 9: {
                // skip destination: () -> model.onClickSkipDestination()
                model.onClickSkipDestination();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.isPreOrderVisible
        flag 1 (0x2L): model.isDriversListCardVisible
        flag 2 (0x4L): mainViewModel.pickupAddress
        flag 3 (0x8L): mainViewModel.destinationAddress
        flag 4 (0x10L): mainViewModel.availablePromotions
        flag 5 (0x20L): mainViewModel.discountCampaigns
        flag 6 (0x40L): model
        flag 7 (0x80L): mainViewModel
        flag 8 (0x100L): initial bind
    flag mapping end*/
    //end
}
