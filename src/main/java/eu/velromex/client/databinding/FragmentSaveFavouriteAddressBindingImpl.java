/*
 * Keeps the save-favourite-address views in step with a SaveFavouriteAddressViewModel through a
 * bitmask of dirty flags. Changes arrive by three routes: setViewModel, the model's four
 * observable fields registered under ids 0 to 3, and invalidateAll; each sets bits in mDirtyFlags
 * and leads to a rebind request. executeBindings then takes and clears the mask, re-reads only the
 * model values whose bits are set, re-registers their listeners and pushes the results into the
 * views. Input flows the other way as well: edits in favNameEt are written into addressName, and
 * the close and save buttons call the model through _internalCallbackOnClick.
 */
package eu.velromex.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import eu.velromex.client.R;

public class FragmentSaveFavouriteAddressBindingImpl extends FragmentSaveFavouriteAddressBinding implements eu.velromex.client.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // titleTv is mapped by its id to slot 7 of the bindings array; unlike slots 0 to 6, its
        // tag is never cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleTv, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    /**
     * Both click listeners route back into _internalCallbackOnClick, with source id 2 for
     * mCallback25 and 1 for mCallback24, and are attached to the buttons only on a full
     * invalidation.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    // listeners
    private InverseBindingListener favNameEtandroidTextAttrChanged = new InverseBindingListener() {
        // Copies the current text of favNameEt into viewModel.addressName, and drops the edit if
        // the model or the field is null. Setting the field fires its change callback, which marks
        // flag 0x4 and leads to a rebind that writes the same text back into favNameEt.
        // TextViewBindingAdapter.setText skips that write when the contents are unchanged, so the
        // round trip does not loop.
        @Override
        public void onChange() {
            // Inverse of viewModel.addressName.get()
            //         is viewModel.addressName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(favNameEt);
            // localize variables for thread safety
            // viewModel.addressName
            androidx.databinding.ObservableField<java.lang.String> viewModelAddressName = null;
            // viewModel.addressName != null
            boolean viewModelAddressNameJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            eu.velromex.client.main.menu.favaddresses.save.SaveFavouriteAddressViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelAddressName = viewModel.getAddressName();

                viewModelAddressNameJavaLangObjectNull = (viewModelAddressName) != (null);
                if (viewModelAddressNameJavaLangObjectNull) {




                    viewModelAddressName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentSaveFavouriteAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's hierarchy and fills an 8-slot array: the root FrameLayout
        // at index 0 and one slot for each other view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSaveFavouriteAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable fields this binding listens to, matching registration ids
        // 0 to 3 in onFieldChange and executeBindings. The slots are unpacked in the base
        // constructor's parameter order, so for example slot 1 is closeFb and slot 2 is favNameEt.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.addrTv.setTag(null);
        this.closeFb.setTag(null);
        this.errTv.setTag(null);
        this.favNameEt.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.notesTv.setTag(null);
        this.saveBtn.setTag(null);
        // Storing the binding on the root lets a later bind or getBinding call on that view return
        // this instance.
        setRootTag(root);
        // listeners
        mCallback25 = new eu.velromex.client.generated.callback.OnClickListener(this, 2);
        mCallback24 = new eu.velromex.client.generated.callback.OnClickListener(this, 1);
        // This runs after the field initializer has set mDirtyFlags to all ones, and replaces it
        // with 0x20, so the first executeBindings pass evaluates every expression and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 5 on its own forces a full refresh, because every section mask in
                // executeBindings (0x31, 0x32, 0x34, 0x38 and the 0x20 test itself) includes it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true between a change being recorded and the executeBindings pass that
            // clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11: viewModel
        if (11 == variableId) {
            setViewModel((eu.velromex.client.main.menu.favaddresses.save.SaveFavouriteAddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable eu.velromex.client.main.menu.favaddresses.save.SaveFavouriteAddressViewModel ViewModel) {
        // The field is written before the flag, so the pass that requestRebind triggers reads the
        // new model. Flag 0x10 falls inside the notes, error, name and address masks but not the
        // listener-only 0x20 test. Swapping models therefore refreshes values and re-registers
        // observers without attaching the listeners again.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies anyone observing this binding's viewModel property, id 11, that it holds a new
        // value.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that updateRegistration was given for the field: 0 notes, 1
        // errorVisibility, 2 addressName, 3 address. Returning true lets the base class request a
        // rebind; an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNotes((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelErrorVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelAddressName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelAddress((androidx.databinding.ObservableField<eu.velromex.library.repository.model.order.Address>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNotes(androidx.databinding.ObservableField<java.lang.String> ViewModelNotes, int fieldId) {
        // Only fieldId 0, which ObservableField and ObservableInt report when set, marks the field
        // dirty. The other three handlers follow the same rule with bits 0x2, 0x4 and 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorVisibility(androidx.databinding.ObservableInt ViewModelErrorVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddressName(androidx.databinding.ObservableField<java.lang.String> ViewModelAddressName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddress(androidx.databinding.ObservableField<eu.velromex.library.repository.model.order.Address> ViewModelAddress, int fieldId) {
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
        // The mask is copied and cleared under the lock, so a change that lands while the views
        // are being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelErrorVisibilityGet = 0;
        java.lang.String viewModelNotesGet = null;
        java.lang.String viewModelAddressNameGet = null;
        eu.velromex.client.main.menu.favaddresses.save.SaveFavouriteAddressViewModel viewModel = mViewModel;
        java.lang.String viewModelAddressGetAddress = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelAddressName = null;
        androidx.databinding.ObservableField<eu.velromex.library.repository.model.order.Address> viewModelAddress = null;
        eu.velromex.library.repository.model.order.Address viewModelAddressGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNotes = null;
        java.lang.String viewModelNotesAndJavaLangStringViewModelNotesGet = null;
        androidx.databinding.ObservableInt viewModelErrorVisibility = null;
        boolean viewModelNotesGetIsEmpty = false;
        int viewModelNotesGetIsEmptyViewGONEViewVISIBLE = 0;

        // 0x3f covers flags 0 to 5, so model values are read only when at least one input has
        // changed.
        if ((dirtyFlags & 0x3fL) != 0) {


                // Notes are re-read when their field changed (0x1), the model was replaced (0x10)
                // or everything was invalidated (0x20). The later sections follow the same pattern
                // with 0x2, 0x4 and 0x8.
                if ((dirtyFlags & 0x31L) != 0) {

                        // read viewModel.notes
                        viewModelNotes = null;
                    if (viewModel != null) {
                        // read viewModel.notes
                        viewModelNotes = viewModel.getNotes();
                    }
                    // Registering the field the model currently holds moves the listener off any
                    // earlier field object. With no model, null is registered and notes changes
                    // are no longer observed.
                    updateRegistration(0, viewModelNotes);


                    // Example: notes "Gate B" gives the text "(Gate B)" and VISIBLE; notes ""
                    // gives "()" and GONE. A null value leaves isEmpty false, so the view stays
                    // visible and shows "(null)".
                    if (viewModelNotes != null) {
                        // read viewModel.notes.get()
                        viewModelNotesGet = viewModelNotes.get();
                    }


                    if (viewModelNotesGet != null) {
                        // read viewModel.notes.get().isEmpty()
                        viewModelNotesGetIsEmpty = viewModelNotesGet.isEmpty();
                    }
                    if ((dirtyFlags & 0x31L) != 0) {
                        if (viewModelNotesGetIsEmpty) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                    // read "(" + viewModel.notes.get() + ")"
                    viewModelNotesAndJavaLangStringViewModelNotesGet = "(" + viewModelNotesGet + ")";
                    // read viewModel.notes.get().isEmpty() ? View.GONE : View.VISIBLE
                    viewModelNotesGetIsEmptyViewGONEViewVISIBLE = viewModelNotesGetIsEmpty ? (((int) 0x8)) : (((int) 0x0));
                }
                if ((dirtyFlags & 0x32L) != 0) {

                        // read viewModel.errorVisibility
                        viewModelErrorVisibility = null;
                    if (viewModel != null) {
                        // read viewModel.errorVisibility
                        viewModelErrorVisibility = viewModel.getErrorVisibility();
                    }
                    updateRegistration(1, viewModelErrorVisibility);


                    // errorVisibility is passed straight to setVisibility. For example, 8
                    // (View.GONE) hides errTv, while a missing model or field applies the default
                    // 0, View.VISIBLE.
                    if (viewModelErrorVisibility != null) {
                        // read viewModel.errorVisibility.get()
                        viewModelErrorVisibilityGet = viewModelErrorVisibility.get();
                    }
                }
                if ((dirtyFlags & 0x34L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.addressName
                            viewModelAddressName = viewModel.getAddressName();
                        }
                        updateRegistration(2, viewModelAddressName);

                    // The text read here fills favNameEt, and the inverse listener writes user
                    // edits back into this same field.
                    if (viewModelAddressName != null) {
                        // read viewModel.addressName.get()
                        viewModelAddressNameGet = viewModelAddressName.get();
                    }
                }
                if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.address
                            viewModelAddress = viewModel.getAddress();
                        }
                        updateRegistration(3, viewModelAddress);


                    if (viewModelAddress != null) {
                        // read viewModel.address.get()
                        viewModelAddressGet = viewModelAddress.get();
                    }


                    // If the model holds a null address, or there is no model,
                    // viewModelAddressGetAddress stays null and addrTv's text is cleared.
                    if (viewModelAddressGet != null) {
                        // read viewModel.address.get().address
                        viewModelAddressGetAddress = viewModelAddressGet.getAddress();
                    }
                }
        }
        // View updates test the same masks as the reads above, so a view is only touched when a
        // value it shows may have changed.
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addrTv, viewModelAddressGetAddress);
        }
        // Listeners are attached only on a full invalidation, not when the model changes, because
        // each callback reads mViewModel at the moment it fires.
        if ((dirtyFlags & 0x20L) != 0) {

            this.closeFb.setOnClickListener(mCallback24);
            // Only the inverse listener is installed; the before-, on- and after-change text
            // callbacks are passed as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.favNameEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, favNameEtandroidTextAttrChanged);
            this.saveBtn.setOnClickListener(mCallback25);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.errTv.setVisibility(viewModelErrorVisibilityGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.favNameEt, viewModelAddressNameGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notesTv, viewModelNotesAndJavaLangStringViewModelNotesGet);
            this.notesTv.setVisibility(viewModelNotesGetIsEmptyViewGONEViewVISIBLE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        eu.velromex.client.main.menu.favaddresses.save.SaveFavouriteAddressViewModel viewModel = mViewModel;

        // sourceId is the number each OnClickListener was built with in the constructor: 1 for
        // closeFb and 2 for saveBtn. The model is read at click time, so a click while no model is
        // set does nothing.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSaveAddressClick();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCloseClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.notes
        flag 1 (0x2L): viewModel.errorVisibility
        flag 2 (0x4L): viewModel.addressName
        flag 3 (0x8L): viewModel.address
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.notes.get().isEmpty() == false
        flag 7 (0x80L): viewModel.notes.get().isEmpty() == true
    flag mapping end*/
}
