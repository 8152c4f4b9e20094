/*
 * Keeps a debug screen's views in step with a DebugViewModel. Changes to its observable fields and
 * a new view model set bits in mDirtyFlags and ask for a rebind. executeBindings then takes and
 * clears those bits under a lock and pushes only the affected values into the views. Text typed
 * into the email field goes back to the view model through an inverse listener. The send button
 * calls the view model through a shared click callback.
 */
package eu.velromex.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.velromex.client.R;

/**
 * Binds the debug layout to a DebugViewModel. The token is one-way, the email is two-way and the
 * send button has a click handler. The dirty bits are 0x1 for fcmToken, 0x2 for email, 0x4 for the
 * view model and 0x8 for the initial bind.
 */
public class FragmentDebugBindingImpl extends FragmentDebugBinding  implements eu.velromex.client.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root LinearLayout and 1 to 3 are found by layout tag.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener emailEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each text change once the initial bind has installed the text watcher. Without a
        // view model or an email field the typed text is dropped. Setting email marks bit 0x2, so
        // a rebind writes the same text back to the field.
        @Override
        public void onChange() {
            // Inverse of viewModel.email
            //         is viewModel.email.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailEt);
            // localize variables for thread safety
            // viewModel
            eu.velromex.client.main.menu.debug.DebugViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.email
            androidx.databinding.ObservableField<java.lang.String> viewModelEmail = null;
            // viewModel.email != null
            boolean viewModelEmailJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEmail = viewModel.getEmail();

                viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelEmailJavaLangObjectNull) {




                    viewModelEmail.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentDebugBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the slot count: the root plus the three bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentDebugBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: slot 0 is fcmToken and slot 1 is email.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[3]
            );
        // The layout tags only served to locate the views in mapBindings, so they are cleared and
        // leave no layout value in the views' tags.
        this.emailEt.setTag(null);
        this.fcmTokenTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sendFeedbackBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback32 = new eu.velromex.client.generated.callback.OnClickListener(this, 1);
        // Starts from bit 0x8 alone, which selects both the token and the email branches and the
        // one-time listener setup on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, since 0x8 already covers every other bit.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A set bit means a change has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the id that setViewModel also passes to notifyPropertyChanged. Any other id
        // returns false, so the caller knows this binding holds no such variable.
        if (11 == variableId) {
            setViewModel((eu.velromex.client.main.menu.debug.DebugViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable eu.velromex.client.main.menu.debug.DebugViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes the next pass read both fields from the new model. With a null model
            // both texts become null and both field registrations are dropped.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is fcmToken and 1 is email. A
        // true result asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFcmToken((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelEmail((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFcmToken(androidx.databinding.ObservableField<java.lang.String> ViewModelFcmToken, int fieldId) {
        // ObservableField.set reports a whole-object change with field id 0; any other id leaves
        // the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmail(androidx.databinding.ObservableField<java.lang.String> ViewModelEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are taken and cleared inside the lock. A change arriving during this pass therefore
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFcmTokenGet = null;
        java.lang.String viewModelEmailGet = null;
        eu.velromex.client.main.menu.debug.DebugViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelFcmToken = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEmail = null;

        // Example: a typed email sets only 0x2. 0x2 & 0xd is 0, so the token is not read again.
        // 0x2 & 0xe is not 0, so the email is read and set. 0x8 is clear, so the listeners stay as
        // they are.
        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd is fcmToken 0x1, view model 0x4 and initial 0x8.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.fcmToken
                            viewModelFcmToken = viewModel.getFcmToken();
                        }
                    // Moves the slot-0 listener to the current model's token field, so an old
                    // model's field stops causing rebinds.
                    updateRegistration(0, viewModelFcmToken);


                    if (viewModelFcmToken != null) {
                        // read viewModel.fcmToken.get()
                        viewModelFcmTokenGet = viewModelFcmToken.get();
                    }
                }
                // 0xe is email 0x2, view model 0x4 and initial 0x8.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.email
                            viewModelEmail = viewModel.getEmail();
                        }
                    // Same for slot 1 and the email field.
                    updateRegistration(1, viewModelEmail);


                    if (viewModelEmail != null) {
                        // read viewModel.email.get()
                        viewModelEmailGet = viewModelEmail.get();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEt, viewModelEmailGet);
        }
        // Both listeners read mViewModel when they fire, not at bind time, so installing them once
        // on the initial bind is enough.
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailEtandroidTextAttrChanged);
            this.sendFeedbackBtn.setOnClickListener(mCallback32);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fcmTokenTv, viewModelFcmTokenGet);
        }
    }
    // Listener Stub Implementations
    // callback impls
    private final android.view.View.OnClickListener mCallback32;
    /**
     * Only one click callback exists, with source id 1, so sourceId is not checked. A click before
     * a view model is set does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        eu.velromex.client.main.menu.debug.DebugViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onSendFeedbackClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.fcmToken
        flag 1 (0x2L): viewModel.email
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): initial bind
    flag mapping end*/
    //end
}
