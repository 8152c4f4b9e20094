/*
 * Concrete binding for the order options layout: it finds the layout's views by id and keeps the
 * notes EditText in two-way sync with the view model's orderNotes ObservableField, leaving the
 * other views alone. One long of dirty bits records what changed: invalidateAll sets 0x4,
 * setViewModel adds 0x2 and a change to the observed orderNotes field adds 0x1. Each of these
 * paths leads to a rebind, and executeBindings takes and clears the bits under the lock before
 * pushing the current notes into the EditText. User edits travel the other way, through the
 * inverse listener that writes the text back into orderNotes.
 */
package eu.velromex.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.velromex.client.R;

public class FragmentOrderOptionsBindingImpl extends FragmentOrderOptionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the array built by mapBindings; slots 0 and 1 are missing
        // here because the root and the notes EditText are located by tag instead, which is why
        // their tags are cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.address_details_title, 2);
        sViewsWithIds.put(R.id.confort_options_title, 3);
        sViewsWithIds.put(R.id.option_pet, 4);
        sViewsWithIds.put(R.id.option_ac, 5);
        sViewsWithIds.put(R.id.option_luggage, 6);
        sViewsWithIds.put(R.id.option_vignette, 7);
        sViewsWithIds.put(R.id.saveBtn, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener moreOrderDetailsandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // A null model or a null orderNotes field drops the edit without error. Setting the field
        // fires its change callback, which marks 0x1 and leads to another setText with the same
        // string; the adapter's setText returns early when the text is unchanged, so the loop
        // stops there.
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.orderNotes
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(moreOrderDetails);
            eu.velromex.client.main.MainViewModel viewModel = mViewModel;

            if (viewModel != null) {
                androidx.databinding.ObservableField<java.lang.String> viewModelOrderNotes = viewModel.getOrderNotes();
                if (viewModelOrderNotes != null) {
                    viewModelOrderNotes.set(textString);
                }
            }
        }
    };

    public FragmentOrderOptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 is the root, 1 the notes EditText, and 2 to 8 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentOrderOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 reserves a single observable slot, id 0, which executeBindings fills with
        // orderNotes. The casts reorder slots into the base constructor's parameter order; for
        // example option_ac sits in slot 5 but is passed fourth among the views.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (eu.velromex.client.widget.CheckableImageButton) bindings[5]
            , (eu.velromex.client.widget.CheckableImageButton) bindings[6]
            , (eu.velromex.client.widget.CheckableImageButton) bindings[4]
            , (eu.velromex.client.widget.CheckableImageButton) bindings[7]
            , (android.widget.Button) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moreOrderDetails.setTag(null);
        // Attaches this binding to the root view so the library can find it again from that view.
        setRootTag(root);
        // Schedules the first full pass, which both fills the text and installs the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, replacing the field's all-ones start value; 0x4 alone
                // is enough because executeBindings treats it as a reason for every update.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own bits are checked, as the layout has no included bindings
            // (sIncludes is null).
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returning false for any other id tells the caller this layout has no such variable.
        boolean variableSet = true;
        // 11 is the id of the viewModel variable
        if (11 == variableId) {
            setViewModel((eu.velromex.client.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable eu.velromex.client.main.MainViewModel ViewModel) {
        // The model is stored before the bit is set so the rebind triggered below reads the new
        // one.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Lets listeners registered on this binding know the viewModel property changed.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the orderNotes field registered by updateRegistration; a true result makes the
        // library schedule a rebind, while unknown slots return false and cause none.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOrderNotes((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOrderNotes(androidx.databinding.ObservableField<java.lang.String> ViewModelOrderNotes, int fieldId) {
        // 0 means the whole field changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change that arrives while this pass runs
        // sets fresh bits and gets its own later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelOrderNotesGet = null;
        eu.velromex.client.main.MainViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelOrderNotes = null;

        // The mask 0x7 covers all three sources. For example, if setViewModel runs before the
        // first pass, the bits are 0x6, so the notes are read and the watcher installed; a later
        // notes change gives 0x1, which updates only the text.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.orderNotes
                    viewModelOrderNotes = viewModel.getOrderNotes();
                }
                // Moves the observation to the current orderNotes field; when the model or field
                // is null, slot 0 ends up observing nothing and the EditText gets null text.
                updateRegistration(0, viewModelOrderNotes);


                if (viewModelOrderNotes != null) {
                    // read viewModel.orderNotes.get()
                    viewModelOrderNotesGet = viewModelOrderNotes.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.moreOrderDetails, viewModelOrderNotesGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Installed only when the 0x4 bit is set, so the inverse listener is attached on full
            // invalidations and not on every notes update; only the after-change inverse hook is
            // supplied, and the three plain callbacks are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.moreOrderDetails, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, moreOrderDetailsandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
