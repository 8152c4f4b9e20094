/*
 * Holds typed references to the views of the order_history_item layout, a RelativeLayout root with
 * fifteen required child views. The two inflate methods create the view tree and pass its root to
 * bind. bind looks up every child by ID in a fixed order and builds the instance through the
 * private constructor. The first lookup that finds nothing stops the search and raises a
 * NullPointerException naming that view's resource. After that, callers read the public final
 * fields directly, and getRoot returns the root to place on screen.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.velromex.client.R;

/**
 * Each instance ties one layout root to its children for good, since every field is final and set
 * once in the constructor; a different root needs a fresh call to bind.
 */
public final class OrderHistoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dayOfMonthTv;

  @NonNull
  public final TextView dayOfWeekTv;

  @NonNull
  public final TextView destAddrTv;

  @NonNull
  public final TextView fromTv;

  @NonNull
  public final TextView hourTv;

  @NonNull
  public final ImageView imageCircle;

  @NonNull
  public final RelativeLayout monthFl;

  @NonNull
  public final TextView monthTv;

  @NonNull
  public final ImageView nextArrowIv;

  @NonNull
  public final RelativeLayout orderCardRl;

  @NonNull
  public final TextView orderIdTv;

  @NonNull
  public final TextView pickupAddrTv;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final TextView toTv;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private OrderHistoryItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView dayOfMonthTv,
      @NonNull TextView dayOfWeekTv, @NonNull TextView destAddrTv, @NonNull TextView fromTv,
      @NonNull TextView hourTv, @NonNull ImageView imageCircle, @NonNull RelativeLayout monthFl,
      @NonNull TextView monthTv, @NonNull ImageView nextArrowIv,
      @NonNull RelativeLayout orderCardRl, @NonNull TextView orderIdTv,
      @NonNull TextView pickupAddrTv, @NonNull View separator, @NonNull TextView statusTv,
      @NonNull TextView toTv) {
    this.rootView = rootView;
    this.dayOfMonthTv = dayOfMonthTv;
    this.dayOfWeekTv = dayOfWeekTv;
    this.destAddrTv = destAddrTv;
    this.fromTv = fromTv;
    this.hourTv = hourTv;
    this.imageCircle = imageCircle;
    this.monthFl = monthFl;
    this.monthTv = monthTv;
    this.nextArrowIv = nextArrowIv;
    this.orderCardRl = orderCardRl;
    this.orderIdTv = orderIdTv;
    this.pickupAddrTv = pickupAddrTv;
    this.separator = separator;
    this.statusTv = statusTv;
    this.toTv = toTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout params are not resolved against any container, and the
    // view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand keeps root as the layout's own root rather
    // than the parent, which bind then casts; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.order_history_item, parent, false);
    // With attachToParent true, parent must be non-null, because it is dereferenced here without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderHistoryItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the child that was
    // not found.
    int id;
    // The labeled block gives a single exit: any failed lookup breaks to the error path below, and
    // only a run in which all fifteen lookups succeed reaches the return.
    missingId: {
      id = R.id.dayOfMonthTv;
      // A null result means no child of rootView carries this ID.
      TextView dayOfMonthTv = ViewBindings.findChildViewById(rootView, id);
      if (dayOfMonthTv == null) {
        break missingId;
      }

      id = R.id.dayOfWeekTv;
      TextView dayOfWeekTv = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeekTv == null) {
        break missingId;
      }

      id = R.id.destAddrTv;
      TextView destAddrTv = ViewBindings.findChildViewById(rootView, id);
      if (destAddrTv == null) {
        break missingId;
      }

      id = R.id.fromTv;
      TextView fromTv = ViewBindings.findChildViewById(rootView, id);
      if (fromTv == null) {
        break missingId;
      }

      id = R.id.hourTv;
      TextView hourTv = ViewBindings.findChildViewById(rootView, id);
      if (hourTv == null) {
        break missingId;
      }

      // The layout ID is image_circle while the field is imageCircle; only the R.id name has to
      // match the layout.
      id = R.id.image_circle;
      ImageView imageCircle = ViewBindings.findChildViewById(rootView, id);
      if (imageCircle == null) {
        break missingId;
      }

      id = R.id.monthFl;
      RelativeLayout monthFl = ViewBindings.findChildViewById(rootView, id);
      if (monthFl == null) {
        break missingId;
      }

      id = R.id.monthTv;
      TextView monthTv = ViewBindings.findChildViewById(rootView, id);
      if (monthTv == null) {
        break missingId;
      }

      id = R.id.nextArrowIv;
      ImageView nextArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (nextArrowIv == null) {
        break missingId;
      }

      id = R.id.orderCardRl;
      RelativeLayout orderCardRl = ViewBindings.findChildViewById(rootView, id);
      if (orderCardRl == null) {
        break missingId;
      }

      id = R.id.orderIdTv;
      TextView orderIdTv = ViewBindings.findChildViewById(rootView, id);
      if (orderIdTv == null) {
        break missingId;
      }

      id = R.id.pickupAddrTv;
      TextView pickupAddrTv = ViewBindings.findChildViewById(rootView, id);
      if (pickupAddrTv == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.statusTv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.toTv;
      TextView toTv = ViewBindings.findChildViewById(rootView, id);
      if (toTv == null) {
        break missingId;
      }

      // The cast of the root happens only here, after every child has been found.
      return new OrderHistoryItemBinding((RelativeLayout) rootView, dayOfMonthTv, dayOfWeekTv,
          destAddrTv, fromTv, hourTv, imageCircle, monthFl, monthTv, nextArrowIv, orderCardRl,
          orderIdTv, pickupAddrTv, separator, statusTv, toTv);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry form, so a missing toTv gives a message ending in ":id/toTv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
