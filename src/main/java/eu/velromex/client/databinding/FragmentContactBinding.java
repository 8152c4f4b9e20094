/*
 * Holds direct references to the views of the fragment_contact layout, found by ID. inflate builds
 * the view tree and passes it to bind. bind looks up each of ten required child views, throws if
 * any is missing, and hands them with the root to the private constructor. The binding keeps no
 * other state, and the caller owns the root view and its lifetime.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.velromex.client.R;

/**
 * Provides access to every view in the given layout and instantiates a concrete binding
 * class for you. You will be responsible for managing and owning the root reference as well
 * as inflating the views if necessary.
 */
public final class FragmentContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnFacebook;

  @NonNull
  public final TextView btnGoogle;

  @NonNull
  public final TextView btnInstagram;

  @NonNull
  public final TextView btnPrivacyPolicy;

  @NonNull
  public final TextView btnTermsConds;

  @NonNull
  public final TextView contact3Tv;

  @NonNull
  public final ImageButton email1Ib;

  @NonNull
  public final View separator;

  @NonNull
  public final View separator2;

  @NonNull
  public final TableRow trTechEmail;

  /**
   * Private, so every instance comes from bind, after all ten views have been found non-null.
   */
  private FragmentContactBinding(@NonNull LinearLayout rootView, @NonNull TextView btnFacebook,
      @NonNull TextView btnGoogle, @NonNull TextView btnInstagram,
      @NonNull TextView btnPrivacyPolicy, @NonNull TextView btnTermsConds,
      @NonNull TextView contact3Tv, @NonNull ImageButton email1Ib, @NonNull View separator,
      @NonNull View separator2, @NonNull TableRow trTechEmail) {
    this.rootView = rootView;
    this.btnFacebook = btnFacebook;
    this.btnGoogle = btnGoogle;
    this.btnInstagram = btnInstagram;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnTermsConds = btnTermsConds;
    this.contact3Tv = contact3Tv;
    this.email1Ib = email1Ib;
    this.separator = separator;
    this.separator2 = separator2;
    this.trTechEmail = trTechEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout params of the XML root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and then adds the view by hand, so the returned root
    // is the layout itself rather than the parent. Passing attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btnFacebook;
      TextView btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btnGoogle;
      TextView btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btnInstagram;
      TextView btnInstagram = ViewBindings.findChildViewById(rootView, id);
      if (btnInstagram == null) {
        break missingId;
      }

      id = R.id.btnPrivacyPolicy;
      TextView btnPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.btnTermsConds;
      TextView btnTermsConds = ViewBindings.findChildViewById(rootView, id);
      if (btnTermsConds == null) {
        break missingId;
      }

      id = R.id.contact3Tv;
      TextView contact3Tv = ViewBindings.findChildViewById(rootView, id);
      if (contact3Tv == null) {
        break missingId;
      }

      id = R.id.email1Ib;
      ImageButton email1Ib = ViewBindings.findChildViewById(rootView, id);
      if (email1Ib == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.trTechEmail;
      TableRow trTechEmail = ViewBindings.findChildViewById(rootView, id);
      if (trTechEmail == null) {
        break missingId;
      }

      // Reached only when all ten lookups have returned a view.
      return new FragmentContactBinding((LinearLayout) rootView, btnFacebook, btnGoogle,
          btnInstagram, btnPrivacyPolicy, btnTermsConds, contact3Tv, email1Ib, separator,
          separator2, trTechEmail);
    }
    // id still holds the ID of the first view that was not found, and its resource name goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
