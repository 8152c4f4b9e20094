/*
 * Turns the activity_server_config layout into an object holding its ScrollView root and ten typed
 * child views: three switches, four auto-complete text fields, two text labels and a button. Both
 * inflate overloads build the view tree with attachToRoot false, add it to the parent themselves
 * only when asked, and then hand the root to bind. bind is the only caller of the private
 * constructor. It looks each required id up in a fixed order and throws at the first one it cannot
 * find, so an existing binding has every field set.
 */
package eu.velromex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.velromex.client.R;

import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Typed view references for activity_server_config, the server settings form of non-production builds.
 */
public final class ActivityServerConfigBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ScrollView rather than
   * plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SwitchCompat engineeringModeSwitch;

  @NonNull
  public final SwitchCompat fileLoggingSwitch;

  @NonNull
  public final AutoCompleteTextView mqttPortTextview;

  @NonNull
  public final TextView mqttPortTitle;

  @NonNull
  public final AutoCompleteTextView paymentUrlTextview;

  @NonNull
  public final Button saveServerToPreferences;

  @NonNull
  public final AutoCompleteTextView serverAddressTextview;

  @NonNull
  public final SwitchCompat tcpMqttSwitch;

  @NonNull
  public final AutoCompleteTextView tcpPortTextview;

  @NonNull
  public final TextView tcpPortTitle;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityServerConfigBinding(@NonNull ScrollView rootView, @NonNull SwitchCompat engineeringModeSwitch, @NonNull SwitchCompat fileLoggingSwitch, @NonNull AutoCompleteTextView mqttPortTextview, @NonNull TextView mqttPortTitle, @NonNull AutoCompleteTextView paymentUrlTextview, @NonNull Button saveServerToPreferences, @NonNull AutoCompleteTextView serverAddressTextview, @NonNull SwitchCompat tcpMqttSwitch, @NonNull AutoCompleteTextView tcpPortTextview, @NonNull TextView tcpPortTitle) {
    this.rootView = rootView;
    this.engineeringModeSwitch = engineeringModeSwitch;
    this.fileLoggingSwitch = fileLoggingSwitch;
    this.mqttPortTextview = mqttPortTextview;
    this.mqttPortTitle = mqttPortTitle;
    this.paymentUrlTextview = paymentUrlTextview;
    this.saveServerToPreferences = saveServerToPreferences;
    this.serverAddressTextview = serverAddressTextview;
    this.tcpMqttSwitch = tcpMqttSwitch;
    this.tcpPortTextview = tcpPortTextview;
    this.tcpPortTitle = tcpPortTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent layout params and is not attached anywhere;
    // the caller must add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true LayoutInflater would return the parent, and bind
    // would then search and cast the wrong view; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_server_config, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before searching, so a null result breaks out with id naming
    // that view. For example, if mqttPortTextview is absent, the first two lookups succeed, the
    // third fails, the message reports R.id.mqttPortTextview, and later ids are never checked.
    missingId: {
      id = R.id.engineeringModeSwitch;
      SwitchCompat engineeringModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (engineeringModeSwitch == null) {
        break missingId;
      }

      id = R.id.fileLoggingSwitch;
      SwitchCompat fileLoggingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fileLoggingSwitch == null) {
        break missingId;
      }

      id = R.id.mqttPortTextview;
      AutoCompleteTextView mqttPortTextview = ViewBindings.findChildViewById(rootView, id);
      if (mqttPortTextview == null) {
        break missingId;
      }

      id = R.id.mqttPortTitle;
      TextView mqttPortTitle = ViewBindings.findChildViewById(rootView, id);
      if (mqttPortTitle == null) {
        break missingId;
      }

      id = R.id.paymentUrlTextview;
      AutoCompleteTextView paymentUrlTextview = ViewBindings.findChildViewById(rootView, id);
      if (paymentUrlTextview == null) {
        break missingId;
      }

      id = R.id.saveServerToPreferences;
      Button saveServerToPreferences = ViewBindings.findChildViewById(rootView, id);
      if (saveServerToPreferences == null) {
        break missingId;
      }

      id = R.id.serverAddressTextview;
      AutoCompleteTextView serverAddressTextview = ViewBindings.findChildViewById(rootView, id);
      if (serverAddressTextview == null) {
        break missingId;
      }

      id = R.id.tcpMqttSwitch;
      SwitchCompat tcpMqttSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tcpMqttSwitch == null) {
        break missingId;
      }

      id = R.id.tcpPortTextview;
      AutoCompleteTextView tcpPortTextview = ViewBindings.findChildViewById(rootView, id);
      if (tcpPortTextview == null) {
        break missingId;
      }

      id = R.id.tcpPortTitle;
      TextView tcpPortTitle = ViewBindings.findChildViewById(rootView, id);
      if (tcpPortTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView; any other view type that contains these ids
      // throws ClassCastException here.
      return new ActivityServerConfigBinding((ScrollView) rootView, engineeringModeSwitch, fileLoggingSwitch, mqttPortTextview, mqttPortTitle, paymentUrlTextview, saveServerToPreferences, serverAddressTextview, tcpMqttSwitch, tcpPortTextview, tcpPortTitle);
    }
    // Reached only after a failed lookup; the resource name makes the message readable instead of
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
