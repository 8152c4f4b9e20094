/*
 * Holds an inflated voucher_item layout: a LinearLayout root with an activate button and three
 * text views for one voucher row. inflate creates the views and passes them to bind. bind checks
 * activateBtn, priceTv, vaidityTv and voucherTv in that order. The first one it cannot find ends
 * the search with a NullPointerException naming it, so every field of a built binding is non-null.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.velromex.client.R;

import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Typed view references for voucher_item, one voucher with its activate button.
 */
public final class VoucherItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button activateBtn;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final TextView vaidityTv;

  @NonNull
  public final TextView voucherTv;

  private VoucherItemBinding(@NonNull LinearLayout rootView, @NonNull Button activateBtn, @NonNull TextView priceTv, @NonNull TextView vaidityTv, @NonNull TextView voucherTv) {
    this.rootView = rootView;
    this.activateBtn = activateBtn;
    this.priceTv = priceTv;
    this.vaidityTv = vaidityTv;
    this.voucherTv = voucherTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params apply and the row stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoucherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the row to the parent by hand, so bind always gets the row
    // root.
    View root = inflater.inflate(R.layout.voucher_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoucherItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The id is stored before each lookup so that the thrown message can name the view that
      // failed.
      id = R.id.activateBtn;
      Button activateBtn = ViewBindings.findChildViewById(rootView, id);
      if (activateBtn == null) {
        break missingId;
      }

      id = R.id.priceTv;
      TextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      // The field keeps the id's spelling, vaidityTv; renaming one without the other breaks the
      // lookup.
      id = R.id.vaidityTv;
      TextView vaidityTv = ViewBindings.findChildViewById(rootView, id);
      if (vaidityTv == null) {
        break missingId;
      }

      id = R.id.voucherTv;
      TextView voucherTv = ViewBindings.findChildViewById(rootView, id);
      if (voucherTv == null) {
        break missingId;
      }

      // Reached only when all four views are found; the cast needs the root to be a LinearLayout.
      return new VoucherItemBinding((LinearLayout) rootView, activateBtn, priceTv, vaidityTv, voucherTv);
    }
    // Only a missing child reaches this line; the id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
