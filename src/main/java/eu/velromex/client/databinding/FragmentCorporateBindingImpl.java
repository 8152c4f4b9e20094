/*
 * Binds the fragment_corporate views to a CorporateViewModel. The company ID field is bound both
 * ways to companyId, errTv's visibility follows errorVisibility, and the send button calls
 * onRegisterCompanyClick. setViewModel and the two field-change handlers only set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears the bits under the lock and
 * touches only the views whose bits are set. Text typed into companyEt goes back through an
 * inverse-binding listener, and clicks go through one listener wrapper with source id 1.
 */
package eu.velromex.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.velromex.client.R;

public class FragmentCorporateBindingImpl extends FragmentCorporateBinding  implements eu.velromex.client.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 and 5 are for views that have an ID but no binding. Slots 0 to 3 are the root
        // FrameLayout and the bound companyEt, errTv and sendFeedbackBtn.
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.msgTv, 5);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener companyEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.companyId
            //         is viewModel.companyId.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(companyEt);
            // localize variables for thread safety
            // viewModel
            eu.velromex.client.main.menu.corporate.CorporateViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.companyId
            androidx.databinding.ObservableField<java.lang.String> viewModelCompanyId = null;
            // viewModel.companyId != null
            boolean viewModelCompanyIdJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCompanyId = viewModel.getCompanyId();

                viewModelCompanyIdJavaLangObjectNull = (viewModelCompanyId) != (null);
                if (viewModelCompanyIdJavaLangObjectNull) {




                    viewModelCompanyId.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentCorporateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 to 3 for the root and the bound views, and 4 and 5 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentCorporateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: errorVisibility (id 0) and companyId (id 1), which match the
        // cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.companyEt.setTag(null);
        this.errTv.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sendFeedbackBtn.setTag(null);
        setRootTag(root);
        // One wrapper, built once, that the button gets on every initial bind. The 1 returns as
        // sourceId.
        mCallback31 = new eu.velromex.client.generated.callback.OnClickListener(this, 1);
        // Sets only 0x8. That bit is in both 0xd and 0xe, so the first pass reads both fields,
        // sets the views and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops any other pending bits, which 0x8 alone already covers.
                mDirtyFlags = 0x8L;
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
        // 11 is the only variable id accepted here, and it stands for viewModel. Any other id
        // returns false and changes nothing.
        if (11 == variableId) {
            setViewModel((eu.velromex.client.main.menu.corporate.CorporateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable eu.velromex.client.main.menu.corporate.CorporateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both masks, so a new view model re-reads and re-registers both fields, but
            // leaves the listeners from the initial bind in place.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids are those passed to updateRegistration: 0 for errorVisibility and 1 for
        // companyId. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelErrorVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelCompanyId((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelErrorVisibility(androidx.databinding.ObservableInt ViewModelErrorVisibility, int fieldId) {
        // fieldId 0 means the whole value changed. Other ids return false, so no rebind is
        // requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCompanyId(androidx.databinding.ObservableField<java.lang.String> ViewModelCompanyId, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and reset under the lock, so a change that arrives during this pass schedules
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCompanyIdGet = null;
        int viewModelErrorVisibilityGet = 0;
        eu.velromex.client.main.menu.corporate.CorporateViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelCompanyId = null;
        androidx.databinding.ObservableInt viewModelErrorVisibility = null;

        if ((dirtyFlags & 0xfL) != 0) {



                // 0xd is errorVisibility (0x1) | viewModel (0x4) | initial (0x8).
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.errorVisibility
                            viewModelErrorVisibility = viewModel.getErrorVisibility();
                        }
                    // A null field unregisters, so a replaced view model's field stops being
                    // observed.
                    updateRegistration(0, viewModelErrorVisibility);


                    // With no view model or field the value stays 0, which is View.VISIBLE, so
                    // errTv is shown.
                    if (viewModelErrorVisibility != null) {
                        // read viewModel.errorVisibility.get()
                        viewModelErrorVisibilityGet = viewModelErrorVisibility.get();
                    }
                }
                // 0xe is companyId (0x2) | viewModel (0x4) | initial (0x8). For example, typing
                // into companyEt sets only 0x2, so this branch and the setText below run, while
                // errTv is left alone.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.companyId
                            viewModelCompanyId = viewModel.getCompanyId();
                        }
                    updateRegistration(1, viewModelCompanyId);


                    if (viewModelCompanyId != null) {
                        // read viewModel.companyId.get()
                        viewModelCompanyIdGet = viewModelCompanyId.get();
                    }
                }
        }

            // On the first pass the text is set before the watcher below is attached, so filling
            // the field does not call the inverse listener.
            if ((dirtyFlags & 0xeL) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.companyEt, viewModelCompanyIdGet);
            }
            if ((dirtyFlags & 0x8L) != 0) {

                // Attached only when 0x8 is set; later view model changes keep this watcher, which
                // reads mViewModel afresh on each change.
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.companyEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, companyEtandroidTextAttrChanged);
                this.sendFeedbackBtn.setOnClickListener(mCallback31);
            }
            if ((dirtyFlags & 0xdL) != 0) {

                // The int from the view model is passed unchanged as a View visibility constant.
                this.errTv.setVisibility(viewModelErrorVisibilityGet);
        }
    }
    private final android.view.View.OnClickListener mCallback31;
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        eu.velromex.client.main.menu.corporate.CorporateViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // sourceId is not checked, because mCallback31 is the only wrapper. With no view model
            // the click does nothing.
            viewModel.onRegisterCompanyClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.errorVisibility
        flag 1 (0x2L): viewModel.companyId
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): initial bind
    flag mapping end*/
}
