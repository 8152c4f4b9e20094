/*
 * Drives a four-dot PIN entry view with an eleven-key number pad. Two bound variables feed it: a
 * LiveData holding the entered code, whose length decides how many dots are enabled, and a
 * NumPadListener that receives digit and erase clicks. Setters and LiveData changes set bits in
 * mDirtyFlags and request a rebind, and executeBindings later consumes those bits and updates only
 * the affected views. Each key gets a numbered callback once. When a click arrives, that number is
 * mapped to a digit or to erase, and the listener is read at that moment.
 */
package eu.velromex.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import eu.velromex.library.BR;
import eu.velromex.library.R;
import eu.velromex.library.generated.callback.OnClickListener;
import eu.velromex.library.widget.pincode.NumPadListener;

public class PinCodeViewBindingImpl extends PinCodeViewBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Gives the three views that carry no binding expressions fixed slots 16 to 18 in the
        // array built by mapBindings. The constructor reads the root from slot 0, the four dots
        // from 1 to 4 and the eleven keys from 5 to 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleTextView, 16);
        sViewsWithIds.put(R.id.layoutDots, 17);
        sViewsWithIds.put(R.id.numPad, 18);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final Button mboundView10;
    @NonNull
    private final Button mboundView11;
    @NonNull
    private final Button mboundView12;
    @NonNull
    private final Button mboundView13;
    @NonNull
    private final Button mboundView14;
    @NonNull
    private final Button mboundView15;
    @NonNull
    private final Button mboundView5;
    @NonNull
    private final Button mboundView6;
    @NonNull
    private final Button mboundView7;
    @NonNull
    private final Button mboundView8;
    @NonNull
    private final Button mboundView9;
    /**
     * The eleven callbacks are created once in the constructor and attached only on a full rebind.
     * Each carries the source id that _internalCallbackOnClick switches on.
     */
    @Nullable
    private final View.OnClickListener mCallback11;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback10;
    @Nullable
    private final View.OnClickListener mCallback9;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Dirty bits: 1 means the pin code changed, 2 the listener changed, and 4 a full rebind is
     * needed. executeBindings clears them all. The starting value of -1 is replaced by
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public PinCodeViewBindingImpl(@Nullable DataBindingComponent p_bindingComponent, @NonNull View p_root) {
        // 19 is the number of view slots, indices 0 through 18, matching the highest slot 18 used
        // for numPad.
        this(p_bindingComponent, p_root, mapBindings(p_bindingComponent, p_root, 19, sIncludes, sViewsWithIds));
    }

    private PinCodeViewBindingImpl(@Nullable DataBindingComponent p_bindingComponent, @NonNull View p_root, @NonNull Object[] p_bindings) {
        // The 1 is the count of observable fields this binding tracks, matching the single
        // LiveData slot 0 used for the pin code.
        super(p_bindingComponent, p_root, 1, (View) p_bindings[1], (View) p_bindings[2], (View) p_bindings[3], (View) p_bindings[4], (LinearLayout) p_bindings[17], (LinearLayout) p_bindings[18], (TextView) p_bindings[16]);

        // Clearing the tags drops the layout markers mapBindings used to find these views, so each
        // view's tag is free afterwards.
        this.dot1.setTag(null);
        this.dot2.setTag(null);
        this.dot3.setTag(null);
        this.dot4.setTag(null);
        this.mboundView0 = (RelativeLayout) p_bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (Button) p_bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (Button) p_bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (Button) p_bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (Button) p_bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (Button) p_bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (Button) p_bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView5 = (Button) p_bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (Button) p_bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (Button) p_bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (Button) p_bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (Button) p_bindings[9];
        this.mboundView9.setTag(null);
        // Links the root view to this binding so it can be found again from the root.
        this.setRootTag(p_root);

        // Source ids 1 to 9 stand for digits 1 to 9, 10 for digit 0 and 11 for erase, as
        // _internalCallbackOnClick decodes them.
        this.mCallback11 = new OnClickListener(this, 11);
        this.mCallback8 = new OnClickListener(this, 8);
        this.mCallback6 = new OnClickListener(this, 6);
        this.mCallback4 = new OnClickListener(this, 4);
        this.mCallback2 = new OnClickListener(this, 2);
        this.mCallback10 = new OnClickListener(this, 10);
        this.mCallback9 = new OnClickListener(this, 9);
        this.mCallback7 = new OnClickListener(this, 7);
        this.mCallback5 = new OnClickListener(this, 5);
        this.mCallback3 = new OnClickListener(this, 3);
        this.mCallback1 = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 4 rather than OR-ing is enough, because bit 4 passes both the 5 mask and
            // the 4 mask in executeBindings, so every view is refreshed.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than the two known variables, so callers can tell the
        // value was not taken. A value of the wrong type throws ClassCastException from the cast.
        if (BR.numPadListener == variableId) {
            this.setNumPadListener((NumPadListener) variable);
        } else {
            if (BR.pinCode != variableId) {
                return false;
            }

            this.setPinCode((MutableLiveData<String>) variable);
        }
        return true;
    }

    @Override
    public void setNumPadListener(@Nullable NumPadListener mNumPadListener) {
        this.mNumPadListener = mNumPadListener;
        synchronized (this) {
            // Bit 2 matches no mask in executeBindings, so a new listener changes no view. Clicks
            // read mNumPadListener when they happen, so the new listener applies from the next
            // click.
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(BR.numPadListener);
        super.requestRebind();
    }

    @Override
    public void setPinCode(@Nullable MutableLiveData<String> mPinCode) {
        // Registering before storing moves the observer in slot 0 to the new LiveData and drops
        // the old one, so a replaced LiveData no longer marks the binding dirty. A null value only
        // unregisters.
        this.updateLiveDataRegistration(0, mPinCode);
        this.mPinCode = mPinCode;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BR.pinCode);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the slot registered in setPinCode; any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return this.onChangePinCode((MutableLiveData<String>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangePinCode(MutableLiveData<String> mutableCode, int fieldId) {
        // Only a whole-value notification (BR._all) marks bit 1. Any other field id reports no
        // change and sets no bit.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }

        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and cleared under the lock. A change arriving during the view updates
            // then sets new bits for another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        NumPadListener numPadListener = this.mNumPadListener;
        MutableLiveData<String> pinCode = this.mPinCode;
        boolean dot1Enabled = false;
        boolean dot2Enabled = false;
        boolean dot3Enabled = false;
        boolean dot4Enabled = false;
        int codeLength = 0;
        String codeString;

        // Mask 5 covers bit 1 (pin code changed) and bit 4 (full rebind); a listener-only change
        // skips this.
        if ((dirtyFlags & 5L) != 0L) {
            boolean dot1Enabled1 = false;
            boolean dot2Enabled1 = false;
            boolean dot3Enabled1 = false;
            boolean dot4Enabled1 = false;
            if (pinCode != null) {
                // read pinCode.getValue()
                codeString = pinCode.getValue();
            } else {
                codeString = null;
            }
            // A null LiveData or a null value leaves codeLength at 0, which turns all four dots
            // off.
            if (codeString != null) {
                // read pinCode.getValue().length()
                codeLength = codeString.length();
            }

            // Each dot turns on once the code reaches its position. For example, "12" has length
            // 2, which enables dot1 and dot2 and disables dot3 and dot4. Codes longer than four
            // keep all four on.
            dot1Enabled1 = codeLength >= 1;
            dot3Enabled1 = codeLength >= 3;
            dot2Enabled1 = codeLength >= 2;
            dot4Enabled1 = codeLength >= 4;

            dot1Enabled = dot1Enabled1;
            dot2Enabled = dot2Enabled1;
            dot3Enabled = dot3Enabled1;
            dot4Enabled = dot4Enabled1;
        }
        if ((dirtyFlags & 5L) != 0L) {
            this.dot1.setEnabled(dot1Enabled);
            this.dot2.setEnabled(dot2Enabled);
            this.dot3.setEnabled(dot3Enabled);
            this.dot4.setEnabled(dot4Enabled);
        }
        // Key listeners are attached only when bit 4 is set, which only invalidateAll does. They
        // never need replacing, because they resolve the NumPadListener at click time.
        if ((dirtyFlags & 4L) != 0L) {
            this.mboundView10.setOnClickListener(this.mCallback6);
            this.mboundView11.setOnClickListener(this.mCallback7);
            this.mboundView12.setOnClickListener(this.mCallback8);
            this.mboundView13.setOnClickListener(this.mCallback9);
            this.mboundView14.setOnClickListener(this.mCallback10);
            this.mboundView15.setOnClickListener(this.mCallback11);
            // Keys in slots 5 to 13 take callbacks 1 to 9, slot 14 takes callback 10 (digit 0) and
            // slot 15 takes callback 11 (erase).
            this.mboundView5.setOnClickListener(this.mCallback1);
            this.mboundView6.setOnClickListener(this.mCallback2);
            this.mboundView7.setOnClickListener(this.mCallback3);
            this.mboundView8.setOnClickListener(this.mCallback4);
            this.mboundView9.setOnClickListener(this.mCallback5);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean listenerNull;
        switch (sourceId) {
            case 1: {
                // A click that arrives while no listener is set is dropped without effect.
                listenerNull = this.mNumPadListener == null;
                if (!listenerNull) {
                    this.mNumPadListener.onNumberClicked('1');
                }
                break;
            }
            case 2: {
                listenerNull = this.mNumPadListener == null;
                if (!listenerNull) {
                    this.mNumPadListener.onNumberClicked('2');
                }
                break;
            }
            case 3: {
                listenerNull = this.mNumPadListener == null;
                if (!listenerNull) {
                    this.mNumPadListener.onNumberClicked('3');
                }
                break;
            }
            case 4: {
                listenerNull = this.mNumPadListener == null;
                if (!listenerNull) {
                    this.mNumPadListener.onNumberClicked('4');
                }
                break;
            }
            case 5: {
                listenerNull = this.mNumPadListener == null;
                if (!listenerNull) {
                    this.mNumPadListener.onNumberClicked('5');
                }
                break;
            }
            case 6: {
                listenerNull = this.mNumPadListener == null;
                if (!listenerNull) {
                    this.mNumPadListener.onNumberClicked('6');
                }
                break;
            }
            case 7: {
                listenerNull = this.mNumPadListener == null;
                if (!listenerNull) {
                    this.mNumPadListener.onNumberClicked('7');
                }
                break;
            }
            case 8: {
                listenerNull = this.mNumPadListener == null;
                if (!listenerNull) {
                    this.mNumPadListener.onNumberClicked('8');
                }
                break;
            }
            case 9: {
                listenerNull = this.mNumPadListener == null;
                if (!listenerNull) {
                    this.mNumPadListener.onNumberClicked('9');
                }
                break;
            }
            case 10: {
                listenerNull = this.mNumPadListener == null;
                if (!listenerNull) {
                    // Source 10 is the zero key, numbered after the nine digit keys.
                    this.mNumPadListener.onNumberClicked('0');
                }
                break;
            }
            case 11: {
                listenerNull = this.mNumPadListener == null;
                if (!listenerNull) {
                    // Erase passes no character; what gets removed from the code is left to the
                    // listener.
                    this.mNumPadListener.onEraseClicked();
                }
                break;
            }
        }
    }
}
