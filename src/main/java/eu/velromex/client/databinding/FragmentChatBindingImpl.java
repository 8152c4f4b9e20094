/*
 * Binds the chat screen's views to a MainViewModel. The message input is bound both ways to
 * chatMessageText, the driver's first name and the order status text and colour come from
 * activeOrderDetails, and the send button calls buttonSendChatMessageClick. The setter and the two
 * field-change handlers only set bits in mDirtyFlags and ask for a rebind. executeBindings later
 * takes and clears those bits under the object lock and refreshes only the views whose bits are
 * set. Edits in the input travel back through an inverse-binding listener, and clicks travel
 * through a single listener wrapper with source id 1.
 */
package eu.velromex.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.velromex.client.R;

/**
 * Implements the click listener interface so the wrapper built in the constructor can route clicks
 * back into _internalCallbackOnClick.
 */
public class FragmentChatBindingImpl extends FragmentChatBinding  implements eu.velromex.client.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an ID but no binding expression, each mapped to its slot in the array
        // that mapBindings fills. Slots 0 to 4 hold the root and the four bound views, as the
        // constructor's casts show.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 5);
        sViewsWithIds.put(R.id.fragment_toolbar, 6);
        sViewsWithIds.put(R.id.client_layout, 7);
        sViewsWithIds.put(R.id.client_image, 8);
        sViewsWithIds.put(R.id.chat_list, 9);
        sViewsWithIds.put(R.id.input_layout, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener chatInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mainViewModel.chatMessageText
            //         is mainViewModel.chatMessageText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(chatInput);
            // localize variables for thread safety
            // mainViewModel
            eu.velromex.client.main.MainViewModel mainViewModel = mMainViewModel;
            // mainViewModel != null
            boolean mainViewModelJavaLangObjectNull = false;
            // mainViewModel.chatMessageText
            androidx.databinding.ObservableField<java.lang.String> mainViewModelChatMessageText = null;
            // mainViewModel.chatMessageText != null
            boolean mainViewModelChatMessageTextJavaLangObjectNull = false;



            mainViewModelJavaLangObjectNull = (mainViewModel) != (null);
            if (mainViewModelJavaLangObjectNull) {


                mainViewModelChatMessageText = mainViewModel.getChatMessageText();

                mainViewModelChatMessageTextJavaLangObjectNull = (mainViewModelChatMessageText) != (null);
                if (mainViewModelChatMessageTextJavaLangObjectNull) {




                    mainViewModelChatMessageText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: 0 to 4 for the root and the bound views, and 5 to 10 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: chatMessageText (id 0) and
        // activeOrderDetails (id 1), which match the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[2]
            );
        // The layout tags its bound views so that mapBindings can find them. Clearing the tags
        // here frees each view's tag once its slot is filled.
        this.buttonSend.setTag(null);
        this.chatInput.setTag(null);
        this.clientName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.orderStatus.setTag(null);
        // Stores this binding on the root so that the library can find it again from the view.
        setRootTag(root);
        // Built once and reused on every initial bind. The 1 comes back as sourceId in
        // _internalCallbackOnClick.
        mCallback1 = new eu.velromex.client.generated.callback.OnClickListener(this, 1);
        // Sets only the initial-bind flag 0x8. Both masks, 0xd and 0xe, contain 0x8, so the first
        // executeBindings reads every field, sets every view and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, so bits 0x1 to 0x4 are dropped. That loses nothing,
                // because 0x8 alone already selects every branch of executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change is still waiting for executeBindings, which resets the flags
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the only variable id this binding accepts, and it stands for mainViewModel. Any
        // other id leaves the binding unchanged and returns false.
        if (3 == variableId) {
            setMainViewModel((eu.velromex.client.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainViewModel(@Nullable eu.velromex.client.main.MainViewModel MainViewModel) {
        // The field is written before the flag is raised, so a rebind that sees 0x4 reads the new
        // view model.
        this.mMainViewModel = MainViewModel;
        synchronized(this) {
            // 0x4 lies in both masks 0xd and 0xe. A new view model therefore re-reads and
            // re-registers both observed fields, but it does not reattach the text watcher or the
            // click listener, which need 0x8.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 for
        // chatMessageText and 1 for activeOrderDetails. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeMainViewModelChatMessageText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeMainViewModelActiveOrderDetails((androidx.databinding.ObservableField<eu.velromex.library.repository.model.order.OrderDetails>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMainViewModelChatMessageText(androidx.databinding.ObservableField<java.lang.String> MainViewModelChatMessageText, int fieldId) {
        // fieldId 0 means the whole value changed. Other property ids return false and request no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainViewModelActiveOrderDetails(androidx.databinding.ObservableField<eu.velromex.library.repository.model.order.OrderDetails> MainViewModelActiveOrderDetails, int fieldId) {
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
            // The flags are copied and reset under the lock. A change that arrives during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mainViewModelChatMessageTextGet = null;
        eu.velromex.client.main.MainViewModel mainViewModel = mMainViewModel;
        java.lang.String mainViewModelActiveOrderDetailsDriverFirstName = null;
        androidx.databinding.ObservableField<java.lang.String> mainViewModelChatMessageText = null;
        androidx.databinding.ObservableField<eu.velromex.library.repository.model.order.OrderDetails> mainViewModelActiveOrderDetails = null;
        java.lang.String orderStateUtilsKtStringOrderStateEmptyStringVar = null;
        eu.velromex.library.repository.model.order.OrderState mainViewModelActiveOrderDetailsGetStateEmptyOrderStateVar = null;
        eu.velromex.library.repository.model.order.OrderDetails mainViewModelActiveOrderDetailsGetValue = null;
        eu.velromex.library.repository.model.order.OrderDriver mainViewModelActiveOrderDetailsDriver = null;
        int orderStateUtilsKtTextColorIdStateMask = 0;
        int orderStateUtilsKtTextColorId = 0;

        if ((dirtyFlags & 0xfL) != 0) {



                // 0xd is chatMessageText (0x1) | mainViewModel (0x4) | initial (0x8). For example,
                // typing sets only 0x1, so this branch runs and the 0xe branch does not.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (mainViewModel != null) {
                            // read mainViewModel.chatMessageText
                            mainViewModelChatMessageText = mainViewModel.getChatMessageText();
                        }
                    // Points the listener for local id 0 at the current field, dropping any
                    // earlier registration. A null field unregisters, so a replaced view model's
                    // field stops being observed.
                    updateRegistration(0, mainViewModelChatMessageText);


                    if (mainViewModelChatMessageText != null) {
                        // read mainViewModel.chatMessageText.get()
                        mainViewModelChatMessageTextGet = mainViewModelChatMessageText.get();
                    }
                }
                // 0xe is activeOrderDetails (0x2) | mainViewModel (0x4) | initial (0x8). It feeds
                // clientName and orderStatus together.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (mainViewModel != null) {
                            // read mainViewModel.activeOrderDetails
                            mainViewModelActiveOrderDetails = mainViewModel.getActiveOrderDetails();
                        }
                    updateRegistration(1, mainViewModelActiveOrderDetails);


                    if (mainViewModelActiveOrderDetails != null) {
                        // read mainViewModel.activeOrderDetails.get()
                        mainViewModelActiveOrderDetailsGetValue = mainViewModelActiveOrderDetails.get();
                    }


                    // With no order value, the state and driver stay null, yet both
                    // OrderStateUtilsKt helpers below are still called with that null state. Their
                    // results for null decide the status text and colour.
                    if (mainViewModelActiveOrderDetailsGetValue != null) {
                        // read mainViewModel.activeOrderDetails.get().state
                        mainViewModelActiveOrderDetailsGetStateEmptyOrderStateVar = mainViewModelActiveOrderDetailsGetValue.getState();
                        // read mainViewModel.activeOrderDetails.get().driver
                        mainViewModelActiveOrderDetailsDriver = mainViewModelActiveOrderDetailsGetValue.getDriver();
                    }

                    // read OrderStateUtils.string(mainViewModel.activeOrderDetails.get().state, context)
                    orderStateUtilsKtStringOrderStateEmptyStringVar = eu.velromex.client.utils.OrderStateUtilsKt.string(mainViewModelActiveOrderDetailsGetStateEmptyOrderStateVar, getRoot().getContext());
                    // read OrderStateUtils.textColorId(mainViewModel.activeOrderDetails.get().state)
                    orderStateUtilsKtTextColorId = eu.velromex.client.utils.OrderStateUtilsKt.textColorId(mainViewModelActiveOrderDetailsGetStateEmptyOrderStateVar);


                        // The colour resource id from textColorId is passed unchanged to
                        // ContextCompat.getColor when orderStatus is coloured.
                        orderStateUtilsKtTextColorIdStateMask = orderStateUtilsKtTextColorId;


                    if (mainViewModelActiveOrderDetailsDriver != null) {
                        // read mainViewModel.activeOrderDetails.get().driver.firstName
                        mainViewModelActiveOrderDetailsDriverFirstName = mainViewModelActiveOrderDetailsDriver.getFirstName();
                    }
                }
        }

            // Runs on the initial bind, and again only after invalidateAll, because nothing else
            // sets 0x8. It attaches the click wrapper and the inverse-binding text watcher.
            if ((dirtyFlags & 0x8L) != 0) {

                this.buttonSend.setOnClickListener(mCallback1);
                // Only the inverse listener is supplied; the three null callbacks add no before,
                // on or after text hooks of their own.
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.chatInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, chatInputandroidTextAttrChanged);
            }
            if ((dirtyFlags & 0xdL) != 0) {

                // Runs whenever the view model or its chatMessageText changes. A null view model
                // or field gives null text.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatInput, mainViewModelChatMessageTextGet);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.clientName, mainViewModelActiveOrderDetailsDriverFirstName);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderStatus, orderStateUtilsKtStringOrderStateEmptyStringVar);
                // The id is resolved against the root view's context, so it must name a colour
                // resource.
                this.orderStatus.setTextColor(androidx.core.content.ContextCompat.getColor(getRoot().getContext(), orderStateUtilsKtTextColorIdStateMask));
        }
    }
    private final android.view.View.OnClickListener mCallback1;
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // mainViewModel
        eu.velromex.client.main.MainViewModel mainViewModel = mMainViewModel;
        // mainViewModel != null
        boolean mainViewModelJavaLangObjectNull = false;



        mainViewModelJavaLangObjectNull = (mainViewModel) != (null);
        if (mainViewModelJavaLangObjectNull) {


            // sourceId is not checked, because mCallback1 is the only wrapper. With no view model
            // the click does nothing.
            mainViewModel.buttonSendChatMessageClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainViewModel.chatMessageText
        flag 1 (0x2L): mainViewModel.activeOrderDetails
        flag 2 (0x4L): mainViewModel
        flag 3 (0x8L): initial bind
    flag mapping end*/
}
