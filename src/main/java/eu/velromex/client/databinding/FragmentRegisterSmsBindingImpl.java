/*
 * Keeps a screen's four code-entry fields, prompt text, error text and resend link in step with a
 * RegisterSmsViewModel, with values flowing both ways for the code fields. Each of eight
 * observables on the view model owns one bit in mDirtyFlags, beside a bit for a new view model and
 * a bit for the one-time setup pass. onFieldChange, setViewModel and invalidateAll set bits under
 * the instance lock. executeBindings takes and clears the mask, re-reads and re-registers only the
 * dirty observables, and writes the results to the views. Edits typed into the code fields go back
 * into smsCode1 to smsCode4 through the four InverseBindingListeners, and a click on resendTv
 * reaches requestSmsCode through _internalCallbackOnClick.
 */
package eu.velromex.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import eu.velromex.client.R;

/**
 * Implements the click Listener so that mCallback18 can hand resend clicks back to this object's
 * _internalCallbackOnClick, tagged with source id 1.
 */
public class FragmentRegisterSmsBindingImpl extends FragmentRegisterSmsBinding implements eu.velromex.client.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout includes no other layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is looked up by id alone; all eight binding slots are views that take
     * part in a binding.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Created once in the constructor and attached to resendTv only during the setup pass, which
     * is the pass where bit 0x200 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    // Inverse Binding Event Handlers

    private InverseBindingListener digit1EtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.smsCode1
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(digit1Et);
            // localize variables for thread safety
            // viewModel
            eu.velromex.client.auth.sms.RegisterSmsViewModel viewModel = mViewModel;
            // viewModel.smsCode1
            androidx.databinding.ObservableField<java.lang.String> viewModelSmsCode1 = null;
            // viewModel.smsCode1 != null
            boolean viewModelSmsCode1JavaLangObjectNull = false;



            // getSmsCode1 is called only when viewModel is non-null, and the assignment inside the
            // condition keeps the field so that the set below needs no second lookup.
            viewModelSmsCode1JavaLangObjectNull = ((viewModel) != (null)) ? ((viewModelSmsCode1 = viewModel.getSmsCode1()) != (null)) : false;
            if (viewModelSmsCode1JavaLangObjectNull) {



                viewModelSmsCode1.set(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Works like the smsCode1 listener, for digit2Et and smsCode2. Note that smsCode2 owns mask
     * bit 0x8, which is lower than smsCode1's 0x10; the bits do not follow digit order.
     */
    private InverseBindingListener digit2EtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.smsCode2
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(digit2Et);
            // localize variables for thread safety
            // viewModel.smsCode2
            androidx.databinding.ObservableField<java.lang.String> viewModelSmsCode2 = null;
            // viewModel
            eu.velromex.client.auth.sms.RegisterSmsViewModel viewModel = mViewModel;
            // viewModel.smsCode2 != null
            boolean viewModelSmsCode2JavaLangObjectNull = false;



            viewModelSmsCode2JavaLangObjectNull = ((viewModel) != (null)) ? ((viewModelSmsCode2 = viewModel.getSmsCode2()) != (null)) : false;
            if (viewModelSmsCode2JavaLangObjectNull) {



                viewModelSmsCode2.set(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Works like the smsCode1 listener, for digit3Et and smsCode3, whose mask bit is 0x40.
     */
    private InverseBindingListener digit3EtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.smsCode3
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(digit3Et);
            // localize variables for thread safety
            // viewModel.smsCode3 != null
            boolean viewModelSmsCode3JavaLangObjectNull = false;
            // viewModel
            eu.velromex.client.auth.sms.RegisterSmsViewModel viewModel = mViewModel;
            // viewModel.smsCode3
            androidx.databinding.ObservableField<java.lang.String> viewModelSmsCode3 = null;



            viewModelSmsCode3JavaLangObjectNull = ((viewModel) != (null)) ? ((viewModelSmsCode3 = viewModel.getSmsCode3()) != (null)) : false;
            if (viewModelSmsCode3JavaLangObjectNull) {



                viewModelSmsCode3.set(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Works like the smsCode1 listener, for digit4Et and smsCode4, whose mask bit is 0x20.
     */
    private InverseBindingListener digit4EtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.smsCode4
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(digit4Et);
            // localize variables for thread safety
            // viewModel
            eu.velromex.client.auth.sms.RegisterSmsViewModel viewModel = mViewModel;
            // viewModel.smsCode4
            androidx.databinding.ObservableField<java.lang.String> viewModelSmsCode4 = null;
            // viewModel.smsCode4 != null
            boolean viewModelSmsCode4JavaLangObjectNull = false;



            viewModelSmsCode4JavaLangObjectNull = ((viewModel) != (null)) ? ((viewModelSmsCode4 = viewModel.getSmsCode4()) != (null)) : false;
            if (viewModelSmsCode4JavaLangObjectNull) {



                viewModelSmsCode4.set(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * Starts with every bit set, then the constructor's invalidateAll replaces it with exactly
     * 0x200. Bits 0x1 to 0x80 track the eight observables and 0x100 tracks the view model itself.
     * The 0x400 and 0x800 bits are set only in executeBindings' local copy and are never stored
     * here.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree and fills an eight-slot array. The slot indexes match
     * the casts in the private constructor, and slot 0 is the root ConstraintLayout.
     */
    public FragmentRegisterSmsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentRegisterSmsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 passed here is the number of observable slots, ids 0 to 7 in onFieldChange. It is
        // a separate count from the eight view slots.
        super(bindingComponent, root, 8
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        // The views' tags were needed only while mapBindings located them, so they are cleared
        // once each view is held in a field.
        this.digit1Et.setTag(null);
        this.digit2Et.setTag(null);
        this.digit3Et.setTag(null);
        this.digit4Et.setTag(null);
        this.errTv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.msgTv.setTag(null);
        this.resendTv.setTag(null);
        // Stores this binding on the root view so that the binding can later be found from that
        // view.
        setRootTag(root);
        // listeners
        mCallback18 = new eu.velromex.client.generated.callback.OnClickListener(this, 1);
        // This runs last so that every view field and the callback are assigned before the first
        // rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the mask rather than OR-ing into it. Every section mask in
                // executeBindings includes 0x200, though; for example 0x200 & 0x301 is non-zero,
                // so the setup pass recomputes all values and attaches all listeners.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The check is made under the same lock that guards writes to the mask. It returns true
        // from any mark until executeBindings clears the mask.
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
        // Only variable id 11 is accepted, and it is routed to setViewModel. Any other id returns
        // false and leaves the binding unchanged. A non-null value of the wrong type fails the
        // cast, while null passes through as "no view model".
        if (11 == variableId) {
            setViewModel((eu.velromex.client.auth.sms.RegisterSmsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable eu.velromex.client.auth.sms.RegisterSmsViewModel ViewModel) {
        // The reference is stored before bit 0x100 is set. The 0x100 bit lies in every 0x3xx
        // section mask, so the next pass re-reads all eight observables from the new model and
        // moves each registration off the old model's fields.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot that executeBindings passed to updateRegistration, so slots 0 to 7
     * map to the eight handlers below. Any other slot returns false and no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelErrorVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelSecondsLeft((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelPhoneNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelSmsCode2((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelSmsCode1((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelSmsCode4((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelSmsCode3((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelErrorMessage((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelErrorVisibility(androidx.databinding.ObservableInt ViewModelErrorVisibility, int fieldId) {
        // A fieldId of 0 is what ObservableInt and ObservableField report when their value is set.
        // Only that case marks bit 0x1 and returns true, which requests a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondsLeft(androidx.databinding.ObservableInt ViewModelSecondsLeft, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoneNumber(androidx.databinding.ObservableField<java.lang.String> ViewModelPhoneNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles smsCode2 in slot 3. The slot and bit order differs from digit order: smsCode1 is
     * slot 4 and bit 0x10, and smsCode2 is slot 3 and bit 0x8.
     */
    private boolean onChangeViewModelSmsCode2(androidx.databinding.ObservableField<java.lang.String> ViewModelSmsCode2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSmsCode1(androidx.databinding.ObservableField<java.lang.String> ViewModelSmsCode1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSmsCode4(androidx.databinding.ObservableField<java.lang.String> ViewModelSmsCode4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSmsCode3(androidx.databinding.ObservableField<java.lang.String> ViewModelSmsCode3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorMessage(androidx.databinding.ObservableInt ViewModelErrorMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed under the lock, so a change that arrives during this pass
        // sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local, so every section in this pass sees the same
        // model even if setViewModel runs at the same time.
        eu.velromex.client.auth.sms.RegisterSmsViewModel viewModel = mViewModel;
        java.lang.String javaLangStringFormatStringViewModelPhoneNumber = null;
        int viewModelErrorVisibilityGet = 0;
        int viewModelSecondsLeftGet = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelPhoneNumber = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSmsCode2 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSmsCode1 = null;
        java.lang.String viewModelSmsCode4Get = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSmsCode4 = null;
        java.lang.String viewModelSmsCode3Get = null;
        boolean viewModelSecondsLeftGtZero = false;
        int viewModelErrorMessageGet = 0;
        java.lang.String viewModelSecondsLeftGtZeroResendSmsSecondsResendSms = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSmsCode3 = null;
        java.lang.String javaLangStringFormatViewModelSecondsLeftResendTvAndroidStringResendSmsSeconds = null;
        java.lang.String viewModelPhoneNumberGet = null;
        java.lang.String viewModelSmsCode1Get = null;
        java.lang.String viewModelSmsCode2Get = null;
        androidx.databinding.ObservableInt viewModelErrorVisibility = null;
        boolean viewModelSecondsLeftInt0 = false;
        androidx.databinding.ObservableInt viewModelErrorMessage = null;
        androidx.databinding.ObservableInt viewModelSecondsLeft = null;

        // 0x3ff covers bits 0 to 9. Bits 0x400 and 0x800 cannot be set yet, because they are only
        // added inside this block.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Each section's mask joins its own observable bit with 0x100 (new model) and 0x200
            // (setup pass). Either of those refreshes every section.
            if ((dirtyFlags & 0x301L) != 0) {

                    // read viewModel.errorVisibility
                    viewModelErrorVisibility = null;

                    if (viewModel != null) {
                        // read viewModel.errorVisibility
                        viewModelErrorVisibility = viewModel.getErrorVisibility();
                    }
                    // Registration is updated even when the value is null, so the listener moves
                    // off any observable from a previous model and this slot then watches nothing.
                    updateRegistration(0, viewModelErrorVisibility);


                    // If the observable is missing, the value stays 0, which equals View.VISIBLE,
                    // so errTv is shown when no view model is set.
                    if (viewModelErrorVisibility != null) {
                        // read ViewModel.errorVisibility.get()
                        viewModelErrorVisibilityGet = viewModelErrorVisibility.get();
                    }
            }
            // secondsLeft produces two flags. At exactly 0 the resend link is enabled. Above 0 a
            // countdown text is chosen. For a negative value both flags are false, so the link
            // stays disabled and shows the plain resend text.
            if ((dirtyFlags & 0x302L) != 0) {


                    // read viewModel.secondsLeft
                    viewModelSecondsLeft = null;

                    if (viewModel != null) {
                        // read viewModel.secondsLeft
                        viewModelSecondsLeft = viewModel.getSecondsLeft();
                    }
                    updateRegistration(1, viewModelSecondsLeft);


                    if (viewModelSecondsLeft != null) {
                        // read ViewModel.secondsLeft.get()
                        viewModelSecondsLeftGet = viewModelSecondsLeft.get();
                    }


                    // read ViewModel.secondsLeft.get() == 0
                    viewModelSecondsLeftInt0 = (viewModelSecondsLeftGet) == (0);
                    // read (ViewModel.secondsLeft.get() > 0)
                    viewModelSecondsLeftGtZero = (viewModelSecondsLeftGet) > (0);
                // The result is recorded as 0x800 (still counting) or 0x400 (not counting) in the
                // local mask only, and that bit decides whether the countdown string is formatted
                // below. For example, secondsLeft 42 sets 0x800 and secondsLeft 0 sets 0x400.
                if((dirtyFlags & 0x302L) != 0) {
                    if(viewModelSecondsLeftGtZero) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
            // Without a model or a phoneNumber field, viewModelPhoneNumberGet stays null, yet it
            // is still passed to String.format below.
            if ((dirtyFlags & 0x304L) != 0) {


                    // read ViewModel.phoneNumber
                    viewModelPhoneNumber = null;

                    if (viewModel != null) {
                        // read ViewModel.phoneNumber
                        viewModelPhoneNumber = viewModel.getPhoneNumber();
                    }
                    updateRegistration(2, viewModelPhoneNumber);


                    if (viewModelPhoneNumber != null) {
                        // read ViewModel.phoneNumber.get()
                        viewModelPhoneNumberGet = viewModelPhoneNumber.get();
                    }


                    // read String.format(@string/enter_sms_code, ViewModel.phoneNumber.get())
                    javaLangStringFormatStringViewModelPhoneNumber = java.lang.String.format(msgTv.getResources().getString(R.string.enter_sms_code), viewModelPhoneNumberGet);
            }
            if ((dirtyFlags & 0x308L) != 0) {


                    // read ViewModel.smsCode2
                    viewModelSmsCode2 = null;

                    if (viewModel != null) {
                        // read ViewModel.smsCode2
                        viewModelSmsCode2 = viewModel.getSmsCode2();
                    }
                    updateRegistration(3, viewModelSmsCode2);


                    if (viewModelSmsCode2 != null) {
                        // read ViewModel.smsCode2.get()
                        viewModelSmsCode2Get = viewModelSmsCode2.get();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {


                    // read ViewModel.smsCode1
                    viewModelSmsCode1 = null;

                    if (viewModel != null) {
                        // read ViewModel.smsCode1
                        viewModelSmsCode1 = viewModel.getSmsCode1();
                    }
                    updateRegistration(4, viewModelSmsCode1);


                    if (viewModelSmsCode1 != null) {
                        // read ViewModel.smsCode1.get()
                        viewModelSmsCode1Get = viewModelSmsCode1.get();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {


                    // read ViewModel.smsCode4
                    viewModelSmsCode4 = null;

                    if (viewModel != null) {
                        // read ViewModel.smsCode4
                        viewModelSmsCode4 = viewModel.getSmsCode4();
                    }
                    updateRegistration(5, viewModelSmsCode4);


                    if (viewModelSmsCode4 != null) {
                        // read ViewModel.smsCode4.get()
                        viewModelSmsCode4Get = viewModelSmsCode4.get();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {


                    // read ViewModel.smsCode3
                    viewModelSmsCode3 = null;

                    if (viewModel != null) {
                        // read ViewModel.smsCode3
                        viewModelSmsCode3 = viewModel.getSmsCode3();
                    }
                    updateRegistration(6, viewModelSmsCode3);


                    if (viewModelSmsCode3 != null) {
                        // read ViewModel.smsCode3.get()
                        viewModelSmsCode3Get = viewModelSmsCode3.get();
                    }
            }
            // errorMessage holds an int that is later passed to TextView.setText(int), which
            // treats it as a string resource id. Without a model or field, it stays 0.
            if ((dirtyFlags & 0x380L) != 0) {


                    // read ViewModel.errorMessage
                    viewModelErrorMessage = null;

                    if (viewModel != null) {
                        // read ViewModel.errorMessage
                        viewModelErrorMessage = viewModel.getErrorMessage();
                    }
                    updateRegistration(7, viewModelErrorMessage);


                    if (viewModelErrorMessage != null) {
                        // read ViewModel.errorMessage.get()
                        viewModelErrorMessageGet = viewModelErrorMessage.get();
                    }
            }
        }
        // Only a pass where secondsLeft was above 0 formats the countdown text, with the seconds
        // boxed as an Integer.
        if ((dirtyFlags & 0x800L) != 0) {

                // read String.format(@string/resend_sms_seconds, ViewModel.secondsLeft.get())
                javaLangStringFormatViewModelSecondsLeftResendTvAndroidStringResendSmsSeconds = java.lang.String.format(resendTv.getResources().getString(R.string.resend_sms_seconds), java.lang.Integer.valueOf(viewModelSecondsLeftGet));
        }

        // Picks the countdown text when seconds remain, otherwise the plain resend_sms string. For
        // example, 42 gives the resend_sms_seconds template filled with 42, and 0 gives
        // resend_sms.
        if ((dirtyFlags & 0x302L) != 0) {

            // read (ViewModel.secondsLeft.get() > 0) ? String.format(@string/resend_sms_seconds, ...) : @string/resend_sms
            viewModelSecondsLeftGtZeroResendSmsSecondsResendSms = ((viewModelSecondsLeftGtZero)) ? (javaLangStringFormatViewModelSecondsLeftResendTvAndroidStringResendSmsSeconds) : (resendTv.getResources().getString(R.string.resend_sms));
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // digit1Et is refreshed only when smsCode1's own bit 0x10, a new model, or the setup
            // pass is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.digit1Et, viewModelSmsCode1Get);
        }
        // Only the setup pass enters here. Each code field gets only its inverse listener, with no
        // before, on or after handlers, and resendTv gets its click callback once.
        if ((dirtyFlags & 0x200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.digit1Et, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, digit1EtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.digit2Et, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, digit2EtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.digit3Et, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, digit3EtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.digit4Et, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, digit4EtandroidTextAttrChanged);
            this.resendTv.setOnClickListener(mCallback18);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.digit2Et, viewModelSmsCode2Get);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.digit3Et, viewModelSmsCode3Get);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.digit4Et, viewModelSmsCode4Get);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // The value is treated as a resource id.
            this.errTv.setText(viewModelErrorMessageGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // errTv takes whatever int errorVisibility holds as its View visibility constant.
            this.errTv.setVisibility(viewModelErrorVisibilityGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.msgTv, javaLangStringFormatStringViewModelPhoneNumber);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // Enabled only when secondsLeft is exactly 0.
            this.resendTv.setEnabled(viewModelSecondsLeftInt0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resendTv, viewModelSecondsLeftGtZeroResendSmsSecondsResendSms);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        eu.velromex.client.auth.sms.RegisterSmsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked because mCallback18 is the only callback. When no view model is
        // set, the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.requestSmsCode();
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.errorVisibility
        flag 1 (0x2L): viewModel.secondsLeft
        flag 2 (0x4L): viewModel.phoneNumber
        flag 3 (0x8L): viewModel.smsCode2
        flag 4 (0x10L): viewModel.smsCode1
        flag 5 (0x20L): viewModel.smsCode4
        flag 6 (0x40L): viewModel.smsCode3
        flag 7 (0x80L): viewModel.errorMessage
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
        flag 10 (0x400L): viewModel.secondsLeft > 0 is false
        flag 11 (0x800L): viewModel.secondsLeft > 0 is true
    flag mapping end*/
}
