/*
 * Keeps the RegisterPhoneViewModel's observable fields and the phone layout's views in step in
 * both directions. A change to a registered observable reaches onFieldChange, which sets one bit
 * in mDirtyFlags and requests a rebind. executeBindings then takes and clears the flags, re-reads
 * only the dirty observables, re-registers them, and writes their values into the error text, the
 * PhoneEditText and the next button. Edits inside the PhoneEditText flow back through two
 * InverseBindingListener fields into isPhoneValid and phoneNumber, and next-button clicks reach
 * onClickNext through _internalCallbackOnClick.
 */
package eu.velromex.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import eu.velromex.client.R;
import eu.velromex.client.generated.callback.OnClickListener;

public class FragmentRegisterPhoneBindingImpl extends FragmentRegisterPhoneBinding implements eu.velromex.client.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has only this layout's own views to find.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression go to slots 4 and 5 of the bindings array.
        // Slots 0 to 3 are found through the layout's binding tags, which is why the constructor
        // clears those tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.phoneLayout, 4);
        sViewsWithIds.put(R.id.msgTv, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final eu.velromex.client.widget.PhoneEditText mboundView1;
    // listeners
    private final View.OnClickListener mCallback17;
    /**
     * Copies the PhoneEditText's validity into viewModel.isPhoneValid. mViewModel is read once
     * into a local so a concurrent setViewModel cannot swap it mid-method, and nothing is written
     * when the model or its field is null.
     */
    private InverseBindingListener mboundView1isPhoneValidAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isPhoneValid
            //         is viewModel.isPhoneValid = callbackArg_0
            boolean callbackArg_0 = eu.velromex.client.widget.PhoneEditText.getIsPhoneValid(mboundView1);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.isPhoneValid != null
            boolean viewModelIsPhoneValidJavaLangObjectNull = false;
            // viewModel
            eu.velromex.client.auth.phone.RegisterPhoneViewModel viewModel = mViewModel;
            // viewModel.isPhoneValid
            androidx.databinding.ObservableBoolean viewModelIsPhoneValid = null;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelIsPhoneValid = viewModel.isPhoneValid();

                viewModelIsPhoneValidJavaLangObjectNull = (viewModelIsPhoneValid) != (null);
                if (viewModelIsPhoneValidJavaLangObjectNull) {




                    viewModelIsPhoneValid.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for the number: the edit text's selected value is written into
     * viewModel.phoneNumber, skipped when either is null.
     */
    private InverseBindingListener mboundView1phoneNumberAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phoneNumber
            //         is viewModel.phoneNumber = callbackArg_0
            java.lang.String callbackArg_0 = eu.velromex.client.widget.PhoneEditText.getSelectedValue(mboundView1);
            // localize variables for thread safety
            // viewModel.phoneNumber
            androidx.databinding.ObservableField<java.lang.String> viewModelPhoneNumber = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phoneNumber != null
            boolean viewModelPhoneNumberJavaLangObjectNull = false;
            // viewModel
            eu.velromex.client.auth.phone.RegisterPhoneViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPhoneNumber = viewModel.getPhoneNumber();

                viewModelPhoneNumberJavaLangObjectNull = (viewModelPhoneNumber) != (null);
                if (viewModelPhoneNumberJavaLangObjectNull) {




                    viewModelPhoneNumber.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentRegisterPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 root, 1 PhoneEditText, 2 errTv, 3 nextBtn, 4 phoneLayout, 5 msgTv.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentRegisterPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots, ids 0 to 3, that updateRegistration and
        // onFieldChange use.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.errTv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (eu.velromex.client.widget.PhoneEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.nextBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new OnClickListener(this, 1);
        // Makes the first executeBindings a full pass, so the listeners get attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with 0x20 alone. That bit is in every
                // section mask: 0x20 & 0x31 = 0x20, and likewise for 0x32, 0x34 and 0x38. So this
                // flag re-reads every observable and also attaches the listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change is still unapplied; this binding has no child bindings to
            // check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the same id that setViewModel reports through notifyPropertyChanged. Any other id
        // returns false, so the caller learns the variable is unknown here.
        if (11 == variableId) {
            setViewModel((eu.velromex.client.auth.phone.RegisterPhoneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable eu.velromex.client.auth.phone.RegisterPhoneViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in all four read masks, so a new model has all of its observables
            // re-read. It is not in 0x20, so the listeners are not attached again (0x10 & 0x20 =
            // 0).
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings; ids outside 0
        // to 3 are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsPhoneValid((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelErrorVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelErrorMessage((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelPhoneNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change an observable field reports, counts. It sets bit 0x1
     * so only the validity section reruns, and returning true requests the rebind.
     */
    private boolean onChangeViewModelIsPhoneValid(androidx.databinding.ObservableBoolean ViewModelIsPhoneValid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2, which reruns only the error-visibility section.
     */
    private boolean onChangeViewModelErrorVisibility(androidx.databinding.ObservableInt ViewModelErrorVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4, which reruns only the error-text section.
     */
    private boolean onChangeViewModelErrorMessage(androidx.databinding.ObservableInt ViewModelErrorMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8, which reruns only the phone-number section.
     */
    private boolean onChangeViewModelPhoneNumber(androidx.databinding.ObservableField<java.lang.String> ViewModelPhoneNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock, so a change during this pass sets a fresh bit
        // and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        int viewModelErrorMessageGet = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelPhoneNumber = null;
        androidx.databinding.ObservableBoolean viewModelIsPhoneValid = null;
        boolean viewModelIsPhoneValidGet = false;
        int viewModelErrorVisibilityGet = 0;
        androidx.databinding.ObservableInt viewModelErrorMessage = null;
        eu.velromex.client.auth.phone.RegisterPhoneViewModel viewModel = mViewModel;
        java.lang.String viewModelPhoneNumberGet = null;
        androidx.databinding.ObservableInt viewModelErrorVisibility = null;

        // 0x3f covers all six flags; with none set, no values are read.
        if ((dirtyFlags & 0x3fL) != 0) {



                // read viewModel
                viewModel = mViewModel;
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPhoneValid
                        viewModelIsPhoneValid = viewModel.isPhoneValid();
                    }
                    // Moves slot 0's listener to the current observable, or drops it when the
                    // value is null. A replaced model's old field then stops triggering rebinds.
                    updateRegistration(0, viewModelIsPhoneValid);


                // With no model or field, the default false is pushed to the view.
                if (viewModelIsPhoneValid != null) {
                    // read viewModel.isPhoneValid.get()
                    viewModelIsPhoneValidGet = viewModelIsPhoneValid.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorVisibility
                        viewModelErrorVisibility = viewModel.getErrorVisibility();
                    }
                    // Same re-registration for slot 1, the error visibility.
                    updateRegistration(1, viewModelErrorVisibility);


                if (viewModelErrorVisibility != null) {
                    // read viewModel.errorVisibility.get()
                    viewModelErrorVisibilityGet = viewModelErrorVisibility.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorMessage
                        viewModelErrorMessage = viewModel.getErrorMessage();
                    }
                    // Same re-registration for slot 2, the error message.
                    updateRegistration(2, viewModelErrorMessage);


                if (viewModelErrorMessage != null) {
                    // read viewModel.errorMessage.get()
                    viewModelErrorMessageGet = viewModelErrorMessage.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneNumber
                        viewModelPhoneNumber = viewModel.getPhoneNumber();
                    }
                    // Same re-registration for slot 3, the phone number.
                    updateRegistration(3, viewModelPhoneNumber);


                if (viewModelPhoneNumber != null) {
                    // read viewModel.phoneNumber.get()
                    viewModelPhoneNumberGet = viewModelPhoneNumber.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x34L) != 0) {

            // The int overload of setText, so the value is used as a string resource id.
            this.errTv.setText(viewModelErrorMessageGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Passed through as a visibility constant; the default 0 equals View.VISIBLE.
            this.errTv.setVisibility(viewModelErrorVisibilityGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Writes the model's validity into the edit text, the forward half of the two-way
            // isPhoneValid binding.
            eu.velromex.client.widget.PhoneEditText.setPhoneValidValue(this.mboundView1, viewModelIsPhoneValidGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Attached only in a full pass, because they read mViewModel when fired and need no
            // update when the model changes.
            eu.velromex.client.widget.PhoneEditText.setValidityListener(this.mboundView1, mboundView1isPhoneValidAttrChanged);
            eu.velromex.client.widget.PhoneEditText.setValueListener(this.mboundView1, mboundView1phoneNumberAttrChanged);
            this.nextBtn.setOnClickListener(mCallback17);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Pushes the number into the edit text; it is null when the model or its field is
            // absent.
            eu.velromex.client.widget.PhoneEditText.setSelectedValue(this.mboundView1, viewModelPhoneNumberGet);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        eu.velromex.client.auth.phone.RegisterPhoneViewModel viewModel = mViewModel;



        // sourceId is not checked, since 1 is the only source; a click with no view model does
        // nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onClickNext();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isPhoneValid
        flag 1 (0x2L): viewModel.errorVisibility
        flag 2 (0x4L): viewModel.errorMessage
        flag 3 (0x8L): viewModel.phoneNumber
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
