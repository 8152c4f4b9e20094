/*
 * Binds one driver-offer card from five variables: a cancel callback, a payment method, a pickup
 * time in minutes, an order state and a DriverBid. Each setter stores its value, sets one dirty
 * bit and requests a rebind. executeBindings later reads and clears those bits and refreshes only
 * the views whose inputs changed. The bid supplies the driver's name, rating, tariffs, vehicle
 * text, avatar and price; the order state decides whether the cancel button and the pickup-time
 * frame show. Clicks on the cancel button reach the callback through _internalCallbackOnClick.
 */
package eu.velromex.client.databinding;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import eu.velromex.client.R;
import eu.velromex.client.utils.OrderStateUtilsKt;
import eu.velromex.library.repository.model.account.VehicleModel;
import eu.velromex.library.repository.model.order.DriverBid;
import eu.velromex.library.repository.model.order.OrderDriver;
import eu.velromex.library.repository.model.order.OrderState;
import eu.velromex.library.repository.model.payment.PaymentMethod;

/**
 * Implements the click listener interface so the wrapper held in mCallback1 can hand cancel-button
 * clicks back to this binding.
 */
public class DriverSelectedItemBindingImpl extends DriverSelectedItemBinding implements eu.velromex.client.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have an ID but no binding expression, each mapped to its slot in the
        // bindings array; for example R.id.layout_price lands in slot 16, which the constructor
        // passes to the base class as a LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_top, 12);
        sViewsWithIds.put(R.id.ratingLl, 13);
        sViewsWithIds.put(R.id.driverImageLayout, 14);
        sViewsWithIds.put(R.id.row_driver_divider, 15);
        sViewsWithIds.put(R.id.layout_price, 16);
        sViewsWithIds.put(R.id.estimatedPriceTitleTv, 17);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    /**
     * Keeps the root card and the price row here because the base class has no field for them; the
     * row in slot 8 is shown or hidden by the cost estimate.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    /**
     * Single click listener, created in the constructor and attached to cancelBtn only on a pass
     * that has the initial-bind bit set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty bits: 0x1 orderCancelCallback, 0x2 paymentMethod, 0x4 pickupTime,
    // 0x8 orderState, 0x10 viewModel, 0x20 initial bind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DriverSelectedItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings to fill an 18-slot array with the views under root, using sViewsWithIds
        // to place the views that carry only an ID.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private DriverSelectedItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 local fields means this binding registers no observable fields with the base
        // class.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.view.View) bindings[15]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.avatarIv.setTag(null);
        this.cancelBtn.setTag(null);
        this.driverNameTv.setTag(null);
        this.driverRating.setTag(null);
        this.driverTariffTv.setTag(null);
        this.estimatedPriceTv.setTag(null);
        this.makeModelTv.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.plateTv.setTag(null);
        this.timeFl.setTag(null);
        this.timeTv.setTag(null);
        // Tags root with this binding so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback1 = new eu.velromex.client.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind, because the initial-bind bit that invalidateAll sets is
        // part of every mask tested in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x20 alone triggers every block, and it replaces the
                // all-ones starting value.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes a variable ID to its setter, and each setter passes the same ID to
        // notifyPropertyChanged; for example, ID 11 carries the DriverBid.
        if (6 == variableId) {
            setOrderCancelCallback((eu.velromex.client.main.OrderCallbacks) variable);
        }
        else if (8 == variableId) {
            setPaymentMethod((eu.velromex.library.repository.model.payment.PaymentMethod) variable);
        }
        else if (9 == variableId) {
            // Unboxes to int for setPickupTime, so a null value for ID 9 throws
            // NullPointerException.
            setPickupTime((java.lang.Integer) variable);
        }
        else if (7 == variableId) {
            setOrderState((eu.velromex.library.repository.model.order.OrderState) variable);
        }
        else if (11 == variableId) {
            setViewModel((eu.velromex.library.repository.model.order.DriverBid) variable);
        }
        else {
            // Unknown IDs leave every field untouched and are reported with false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrderCancelCallback(@Nullable eu.velromex.client.main.OrderCallbacks OrderCancelCallback) {
        // Every setter follows the same order: store the value, mark its bit under the lock,
        // notify observers, then request a rebind. Because the bind runs later, several setters
        // called together are applied in one executeBindings pass.
        this.mOrderCancelCallback = OrderCancelCallback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setPaymentMethod(@Nullable eu.velromex.library.repository.model.payment.PaymentMethod PaymentMethod) {
        this.mPaymentMethod = PaymentMethod;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setPickupTime(int PickupTime) {
        this.mPickupTime = PickupTime;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setOrderState(@Nullable eu.velromex.library.repository.model.order.OrderState OrderState) {
        this.mOrderState = OrderState;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable eu.velromex.library.repository.model.order.DriverBid viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered there is no field change to handle, and returning
        // false requests no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so a setter called while the views are
            // being updated sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the variables to locals so the whole pass works on one consistent set of values.
        eu.velromex.client.main.OrderCallbacks orderCancelCallback = mOrderCancelCallback;
        PaymentMethod paymentMethod = mPaymentMethod;
        int pickupTime = mPickupTime;
        OrderState orderState = mOrderState;
        DriverBid viewModel = mViewModel;
        Drawable viewModelDriverAvatar = null;
        SpannableStringBuilder viewModelCostEstimateText = null;
        String viewModelDriverFirstName = null;
        String ratingText = null;
        String tariffText = null;
        String makeModelText = null;
        String plateText = null;
        String pickupTimeText = null;
        int priceVisibility = 0;
        int cancelBtnVisibility = 0;
        int timeFlVisibility = 0;

        // 0x32 covers viewModel, paymentMethod and the initial bind. Example: after only
        // setPaymentMethod the flags are 0x2, so this block runs, the inner 0x30 block is skipped,
        // and only the price text is rebuilt.
        if ((dirtyFlags & 0x32L) != 0) {
            if ((dirtyFlags & 0x30L) != 0) {
                double viewModelCostEstimate = 0.0;
                OrderDriver viewModelDriver = null;
                // With no bid, the cost stays 0.0 and the driver stays null, so the price row
                // hides and every driver field below stays null.
                if (viewModel != null) {
                    // read viewModel.costEstimate
                    viewModelCostEstimate = viewModel.getCostEstimate();
                    // read viewModel.driver
                    viewModelDriver = viewModel.getDriver();
                }
                viewModelDriverAvatar = OrderStateUtilsKt.getDriverAvatar(viewModel, getRoot().getContext());

                // The price row shows only for a strictly positive estimate: 12.5 gives VISIBLE,
                // while 0.0 or a negative value gives GONE.
                boolean hasPrice = viewModelCostEstimate > 0.0;
                if ((dirtyFlags & 0x30L) != 0) {
                    if (hasPrice) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                java.lang.Float distTariff = null;
                java.lang.Float rating = null;
                VehicleModel vehicle = null;
                java.lang.Float timeTariff = null;
                if (viewModelDriver != null) {
                    viewModelDriverFirstName = viewModelDriver.getFirstName();
                    distTariff = viewModelDriver.getDistTariff();
                    rating = viewModelDriver.getRating();
                    vehicle = viewModelDriver.getVehicle();
                    timeTariff = viewModelDriver.getTimeTariff();
                }
                priceVisibility = hasPrice ? View.VISIBLE : View.GONE;
                // Formats with the default locale, so the decimal separator follows the device;
                // for example, distTariff 2.5 and timeTariff 0.8 join below into 2.50 ron/km •
                // 0.80 ron/min, and rating 4.567 gives 4.57.
                String distTariffText = String.format("%.2f ron/km", distTariff);
                ratingText = String.format("%.2f", rating);
                String timeTariffText = String.format("%.2f ron/min", timeTariff);

                String vehicleMake = null;
                String vehiclePlateNumber = null;
                java.lang.Integer vehicleCarNumber = null;
                String vehicleModel = null;
                if (vehicle != null) {
                    vehicleMake = vehicle.getMake();
                    vehiclePlateNumber = vehicle.getPlateNumber();
                    vehicleCarNumber = vehicle.getCarNumber();
                    vehicleModel = vehicle.getModel();
                }
                // The car-number text stays null when the vehicle or its number is absent.
                String carNumberText = vehicleCarNumber != null ? vehicleCarNumber.toString() : null;
                tariffText = distTariffText + " \u2022 " + timeTariffText;
                makeModelText = vehicleMake + " " + vehicleModel;
                // Example: plate B-123-XYZ with car number 42 yields B-123-XYZ • 42.
                plateText = vehiclePlateNumber + " \u2022 " + carNumberText;
            }
            // Runs for payment-method changes as well as bid changes, because the estimate text
            // depends on both.
            viewModelCostEstimateText = OrderStateUtilsKt.getCostEstimateText(viewModel, getRoot().getContext(), paymentMethod);
        }
        // 0x24 is pickupTime plus the initial bind; for example, 7 becomes 7 min.
        if ((dirtyFlags & 0x24L) != 0) {
                // read java.lang.String.format("%d min", pickupTime)
                pickupTimeText = String.format("%d min", pickupTime);
        }
        // 0x28 is orderState plus the initial bind. A null state counts as value 0 in the arrival
        // comparison and is passed as null to canBeCanceled.
        if ((dirtyFlags & 0x28L) != 0) {
            int arrivedAtPickupValue = OrderState.ArrivedAtPickup.getValue();
            int orderStateValue = 0;
            if (orderState != null) {
                orderStateValue = orderState.getValue();
            }
            boolean canBeCanceled = OrderStateUtilsKt.canBeCanceled(orderState);
            if ((dirtyFlags & 0x28L) != 0) {
                if (canBeCanceled) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            // Shows the pickup-time frame only while the state's numeric value is below
            // ArrivedAtPickup's, so states are compared by value, not by identity.
            boolean beforeArrival = orderStateValue < arrivedAtPickupValue;
            cancelBtnVisibility = canBeCanceled ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 0x28L) != 0) {
                if (beforeArrival) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            timeFlVisibility = beforeArrival ? View.VISIBLE : View.GONE;
        }

        // Writes views only for groups whose inputs changed; a group that did not change keeps its
        // last content.
        if ((dirtyFlags & 0x30L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.avatarIv, viewModelDriverAvatar);
            TextViewBindingAdapter.setText(this.driverNameTv, viewModelDriverFirstName);
            TextViewBindingAdapter.setText(this.driverRating, ratingText);
            TextViewBindingAdapter.setText(this.driverTariffTv, tariffText);
            TextViewBindingAdapter.setText(this.makeModelTv, makeModelText);
            this.mboundView8.setVisibility(priceVisibility);
            TextViewBindingAdapter.setText(this.plateTv, plateText);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.cancelBtn.setVisibility(cancelBtnVisibility);
            this.timeFl.setVisibility(timeFlVisibility);
        }
        // Attaches the listener only on the initial pass or after invalidateAll. Later callback
        // changes need no reattach, since the click handler reads the current callback when the
        // click happens.
        if ((dirtyFlags & 0x20L) != 0) {
            this.cancelBtn.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.estimatedPriceTv, viewModelCostEstimateText);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            TextViewBindingAdapter.setText(this.timeTv, pickupTimeText);
        }
    }
    /**
     * Reads mOrderCancelCallback once into a local, so a setter replacing it with null between the
     * check and the call cannot cause a NullPointerException; with no callback the click is
     * ignored. sourceId is not checked because mCallback1 is the only listener.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // orderCancelCallback != null
        boolean orderCancelCallbackJavaLangObjectNull = false;
        // orderCancelCallback
        eu.velromex.client.main.OrderCallbacks orderCancelCallback = mOrderCancelCallback;



        orderCancelCallbackJavaLangObjectNull = (orderCancelCallback) != (null);
        if (orderCancelCallbackJavaLangObjectNull) {


            orderCancelCallback.onOrderCancel();
        }
    }
}
