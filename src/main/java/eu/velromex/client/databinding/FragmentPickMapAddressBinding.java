/*
 * Declares the typed view holder for the map address-picking layout. It exposes thirteen views as
 * final fields plus the bindable PickMapAddressViewModel. Its static inflate and bind factories
 * all pass the fragment_pick_map_address layout id to the ViewDataBinding base helpers. Overloads
 * without a component argument pass DataBindingUtil's default component. The concrete subclass
 * implements setViewModel and decides how the view model reaches the views.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eu.velromex.client.R;
import eu.velromex.client.main.order.address.PickMapAddressViewModel;

public abstract class FragmentPickMapAddressBinding extends ViewDataBinding {

    public final TextView addressType;
    public final AppBarLayout appBarLayout;
    public final ImageView bkgImg;
    public final Toolbar fragmentToolbar;
    public final ImageView imgLocation;
    public final FrameLayout mapFrameLayout;
    public final FloatingActionButton myLocationFb;
    public final Button okBtn;
    public final TextView pickupAddrTv;
    public final RelativeLayout pickupLayout;
    public final ImageView pin;
    public final ConstraintLayout pinLayout;
    public final LinearLayout searchPickupLinearLayout;
    @Bindable
    protected PickMapAddressViewModel mViewModel;

    /**
     * _localFieldCount sizes the base class's table of observed fields; the subclass passes the
     * number of observables it watches.
     */
    protected FragmentPickMapAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            TextView addressType, AppBarLayout appBarLayout, ImageView bkgImg,
                                            Toolbar fragmentToolbar, ImageView imgLocation, FrameLayout mapFrameLayout,
                                            FloatingActionButton myLocationFb, Button okBtn, TextView pickupAddrTv,
                                            RelativeLayout pickupLayout, ImageView pin, ConstraintLayout pinLayout,
                                            LinearLayout searchPickupLinearLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressType = addressType;
        this.appBarLayout = appBarLayout;
        this.bkgImg = bkgImg;
        this.fragmentToolbar = fragmentToolbar;
        this.imgLocation = imgLocation;
        this.mapFrameLayout = mapFrameLayout;
        this.myLocationFb = myLocationFb;
        this.okBtn = okBtn;
        this.pickupAddrTv = pickupAddrTv;
        this.pickupLayout = pickupLayout;
        this.pin = pin;
        this.pinLayout = pinLayout;
        this.searchPickupLinearLayout = searchPickupLinearLayout;
    }

    /**
     * Uses the default component. attachToRoot decides whether the inflated view is added to root
     * or only takes root's layout params.
     */
    public static FragmentPickMapAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPickMapAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout through DataBindingUtil and returns the binding
        // object created for it, cast to this type.
        return ViewDataBinding.<FragmentPickMapAddressBinding>inflateInternal(inflater, R.layout.fragment_pick_map_address, root, attachToRoot, component);
    }

    public static FragmentPickMapAddressBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view is neither attached nor given a container's layout
        // params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPickMapAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentPickMapAddressBinding>inflateInternal(inflater, R.layout.fragment_pick_map_address, null, false, component);
    }

    /**
     * Binds to a view already inflated from this layout instead of inflating a new one.
     */
    public static FragmentPickMapAddressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPickMapAddressBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind resolves the binding for the fixed fragment_pick_map_address layout id,
        // which is what makes this cast hold.
        return (FragmentPickMapAddressBinding)bind(component, view, R.layout.fragment_pick_map_address);
    }

    /**
     * Implemented by FragmentPickMapAddressBindingImpl, which stores the view model, marks it
     * dirty and requests a rebind.
     */
    public abstract void setViewModel(@Nullable PickMapAddressViewModel viewModel);

    /**
     * Returns whatever setViewModel last stored, or null if it was never called.
     */
    @Nullable
    public PickMapAddressViewModel getViewModel() {
        return mViewModel;
    }
}
