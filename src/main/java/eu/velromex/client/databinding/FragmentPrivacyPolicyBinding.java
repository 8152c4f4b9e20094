/*
 * Declares the typed view holder for the privacy policy layout. It holds six view fields (agree
 * checkbox, bottom bar, close button, next button, web view and title) and a bindable
 * PrivacyPolicyViewModel. Its static inflate and bind factories call the ViewDataBinding base
 * helpers with the fragment_privacy_policy layout id. They use DataBindingUtil's default component
 * when none is given.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eu.velromex.client.R;
import eu.velromex.client.main.menu.privacypolicy.PrivacyPolicyViewModel;

public abstract class FragmentPrivacyPolicyBinding extends ViewDataBinding {

    public final CheckBox agreeCb;
    public final LinearLayout bottomBar;
    public final FloatingActionButton closeFb;
    public final Button nextButton;
    public final WebView tcWebView;
    public final TextView titleTv;
    @Bindable
    protected PrivacyPolicyViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observables the concrete binding watches.
     */
    protected FragmentPrivacyPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           CheckBox agreeCb, LinearLayout bottomBar, FloatingActionButton closeFb,
                                           Button nextButton, WebView tcWebView, TextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreeCb = agreeCb;
        this.bottomBar = bottomBar;
        this.closeFb = closeFb;
        this.nextButton = nextButton;
        this.tcWebView = tcWebView;
        this.titleTv = titleTv;
    }

    /**
     * attachToRoot decides whether the new view is added to root or only takes root's layout
     * params.
     */
    public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Overloads taking an explicit component are deprecated; the plain overloads forward here
        // with the default component.
        return ViewDataBinding.<FragmentPrivacyPolicyBinding>inflateInternal(inflater, R.layout.fragment_privacy_policy, root, attachToRoot, component);
    }

    public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the view is created detached.
        return ViewDataBinding.<FragmentPrivacyPolicyBinding>inflateInternal(inflater, R.layout.fragment_privacy_policy, null, false, component);
    }

    /**
     * Binds to an existing view inflated from fragment_privacy_policy instead of inflating a new
     * one.
     */
    public static FragmentPrivacyPolicyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPrivacyPolicyBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentPrivacyPolicyBinding)bind(component, view, R.layout.fragment_privacy_policy);
    }

    /**
     * The concrete binding only stores the value; see FragmentPrivacyPolicyBindingImpl.
     */
    public abstract void setViewModel(@Nullable PrivacyPolicyViewModel viewModel);

    @Nullable
    public PrivacyPolicyViewModel getViewModel() {
        return mViewModel;
    }
}
