/*
 * Gives the delete-account screen typed access to its views. The inflate overloads build the view
 * tree from fragment_delete_account and pass it to bind. bind looks up every required child by id
 * and builds an instance only when all eleven are found; otherwise it throws. getRoot returns the
 * ScrollView root, which is what a caller places on screen.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import eu.velromex.client.R;

import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Typed view references for fragment_delete_account: nine reasons, a free text and the delete button.
 */
public final class FragmentDeleteAccountBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind obtains it by casting the passed view to ScrollView, so binding
   * any other kind of root fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final EditText otherReason;

  @NonNull
  public final MaterialCheckBox reason1;

  @NonNull
  public final MaterialCheckBox reason2;

  @NonNull
  public final MaterialCheckBox reason3;

  @NonNull
  public final MaterialCheckBox reason4;

  @NonNull
  public final MaterialCheckBox reason5;

  @NonNull
  public final MaterialCheckBox reason6;

  @NonNull
  public final MaterialCheckBox reason7;

  @NonNull
  public final MaterialCheckBox reason8;

  @NonNull
  public final MaterialCheckBox reason9;

  /**
   * Private, so instances come only from bind, after each view has been found; none of these
   * fields is ever null.
   */
  private FragmentDeleteAccountBinding(@NonNull ScrollView rootView, @NonNull Button deleteBtn, @NonNull EditText otherReason, @NonNull MaterialCheckBox reason1, @NonNull MaterialCheckBox reason2, @NonNull MaterialCheckBox reason3, @NonNull MaterialCheckBox reason4, @NonNull MaterialCheckBox reason5, @NonNull MaterialCheckBox reason6, @NonNull MaterialCheckBox reason7, @NonNull MaterialCheckBox reason8, @NonNull MaterialCheckBox reason9) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.otherReason = otherReason;
    this.reason1 = reason1;
    this.reason2 = reason2;
    this.reason3 = reason3;
    this.reason4 = reason4;
    this.reason5 = reason5;
    this.reason6 = reason6;
    this.reason7 = reason7;
    this.reason8 = reason8;
    this.reason9 = reason9;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no parent layout params and the caller must
    // attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself: the parent only supplies layout params, and the root is
    // added afterwards when asked. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its id to id before searching, and the first lookup that returns null
    // leaves the block, so later views are not looked up. The order is deleteBtn, otherReason,
    // then reason1 to reason9.
    missingId: {
      id = R.id.deleteBtn;
      Button deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.otherReason;
      EditText otherReason = ViewBindings.findChildViewById(rootView, id);
      if (otherReason == null) {
        break missingId;
      }

      id = R.id.reason1;
      MaterialCheckBox reason1 = ViewBindings.findChildViewById(rootView, id);
      if (reason1 == null) {
        break missingId;
      }

      id = R.id.reason2;
      MaterialCheckBox reason2 = ViewBindings.findChildViewById(rootView, id);
      if (reason2 == null) {
        break missingId;
      }

      id = R.id.reason3;
      MaterialCheckBox reason3 = ViewBindings.findChildViewById(rootView, id);
      if (reason3 == null) {
        break missingId;
      }

      id = R.id.reason4;
      MaterialCheckBox reason4 = ViewBindings.findChildViewById(rootView, id);
      if (reason4 == null) {
        break missingId;
      }

      id = R.id.reason5;
      MaterialCheckBox reason5 = ViewBindings.findChildViewById(rootView, id);
      if (reason5 == null) {
        break missingId;
      }

      id = R.id.reason6;
      MaterialCheckBox reason6 = ViewBindings.findChildViewById(rootView, id);
      if (reason6 == null) {
        break missingId;
      }

      id = R.id.reason7;
      MaterialCheckBox reason7 = ViewBindings.findChildViewById(rootView, id);
      if (reason7 == null) {
        break missingId;
      }

      id = R.id.reason8;
      MaterialCheckBox reason8 = ViewBindings.findChildViewById(rootView, id);
      if (reason8 == null) {
        break missingId;
      }

      id = R.id.reason9;
      MaterialCheckBox reason9 = ViewBindings.findChildViewById(rootView, id);
      if (reason9 == null) {
        break missingId;
      }

      return new FragmentDeleteAccountBinding((ScrollView) rootView, deleteBtn, otherReason, reason1, reason2, reason3, reason4, reason5, reason6, reason7, reason8, reason9);
    }
    // Reached only through a break, so id holds the first missing view's id, and its resource name
    // goes into the message. For example, with reason3 absent the message names reason3 even if
    // reason8 is absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
