/*
 * Typed holder for the referrals layout, built by direct view lookup rather than on the
 * data-binding base class. It keeps the root ConstraintLayout and four child views, and has no
 * view model. The inflate overloads inflate fragment_referrals and pass the result to bind. bind
 * finds each child by id and either builds the holder or throws, naming the first id it could not
 * find.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import eu.velromex.client.R;

public final class FragmentReferralsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView msgTv;

    @NonNull
    public final TextView refCountTv;

    @NonNull
    public final LottieAnimationView referralButton;

    @NonNull
    public final Button sendReferralBtn;

    private FragmentReferralsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView msgTv,
            @NonNull TextView refCountTv, @NonNull LottieAnimationView referralButton,
            @NonNull Button sendReferralBtn) {
        this.rootView = rootView;
        this.msgTv = msgTv;
        this.refCountTv = refCountTv;
        this.referralButton = referralButton;
        this.sendReferralBtn = sendReferralBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentReferralsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReferralsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false, so the parent only supplies layout params, then adds
        // the view by hand. attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_referrals, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentReferralsBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id that
        // was not found. Reaching the return means all four views were found.
        missingId: {
            id = R.id.msgTv;
            TextView msgTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (msgTv == null) {
                break missingId;
            }

            id = R.id.refCountTv;
            TextView refCountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (refCountTv == null) {
                break missingId;
            }

            id = R.id.referralButton;
            // A view with this id but of another type fails at the cast with ClassCastException,
            // not with the missing-view error.
            LottieAnimationView referralButton = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (referralButton == null) {
                break missingId;
            }

            id = R.id.sendReferralBtn;
            Button sendReferralBtn = (Button) ViewBindings.findChildViewById(rootView, id);
            if (sendReferralBtn == null) {
                break missingId;
            }

            // The cast assumes the layout's root view is a ConstraintLayout.
            return new FragmentReferralsBinding((ConstraintLayout) rootView, msgTv, refCountTv,
                    referralButton, sendReferralBtn);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message; if
        // refCountTv is absent, the message ends in id/refCountTv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
