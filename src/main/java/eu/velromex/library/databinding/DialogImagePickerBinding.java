/*
 * Binds the image-picker dialog layout, which has a close button and two sections. The camera
 * section holds a live preview with capture, rotate and torch buttons. The preview section holds
 * the captured image with retake and use buttons. inflate creates the layout and hands its root to
 * bind. bind resolves all ten children in a fixed order and either returns a binding holding them
 * or throws, naming the first missing id. The fields are final, so a binding keeps referring to
 * the views it was built with.
 */
package eu.velromex.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.velromex.library.R;

public final class DialogImagePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton cameraCaptureButton;

  @NonNull
  public final ConstraintLayout cameraLayout;

  @NonNull
  public final ImageButton cameraRotateButton;

  @NonNull
  public final ImageButton cameraTorchButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button imageRetakeButton;

  @NonNull
  public final Button imageUseButton;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ConstraintLayout previewLayout;

  /**
   * A CameraX view that displays a camera preview stream, inside cameraLayout.
   */
  @NonNull
  public final PreviewView viewFinder;

  private DialogImagePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton cameraCaptureButton, @NonNull ConstraintLayout cameraLayout,
      @NonNull ImageButton cameraRotateButton, @NonNull ImageButton cameraTorchButton,
      @NonNull ImageButton closeButton, @NonNull Button imageRetakeButton,
      @NonNull Button imageUseButton, @NonNull ImageView previewImage,
      @NonNull ConstraintLayout previewLayout, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.cameraCaptureButton = cameraCaptureButton;
    this.cameraLayout = cameraLayout;
    this.cameraRotateButton = cameraRotateButton;
    this.cameraTorchButton = cameraTorchButton;
    this.closeButton = closeButton;
    this.imageRetakeButton = imageRetakeButton;
    this.imageUseButton = imageUseButton;
    this.previewImage = previewImage;
    this.previewLayout = previewLayout;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent's layout params apply while the
    // returned view stays the layout root.
    View root = inflater.inflate(R.layout.dialog_image_picker, parent, false);
    // When attachToParent is true, parent must not be null. The one-argument overload passes null
    // and false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImagePickerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first missing view, so the exception
    // reports only that one. For example, if closeButton and previewImage were both absent, the
    // message names closeButton because it is checked first.
    missingId: {
      id = R.id.camera_capture_button;
      ImageButton cameraCaptureButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraCaptureButton == null) {
        break missingId;
      }

      id = R.id.cameraLayout;
      ConstraintLayout cameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraLayout == null) {
        break missingId;
      }

      id = R.id.camera_rotate_button;
      ImageButton cameraRotateButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraRotateButton == null) {
        break missingId;
      }

      id = R.id.camera_torch_button;
      ImageButton cameraTorchButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraTorchButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.image_retake_button;
      Button imageRetakeButton = ViewBindings.findChildViewById(rootView, id);
      if (imageRetakeButton == null) {
        break missingId;
      }

      id = R.id.image_use_button;
      Button imageUseButton = ViewBindings.findChildViewById(rootView, id);
      if (imageUseButton == null) {
        break missingId;
      }

      id = R.id.previewImage;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.previewLayout;
      ConstraintLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout without a check, so a root of another type throws
      // ClassCastException instead of the missing-view exception.
      return new DialogImagePickerBinding((ConstraintLayout) rootView, cameraCaptureButton,
          cameraLayout, cameraRotateButton, cameraTorchButton, closeButton, imageRetakeButton,
          imageUseButton, previewImage, previewLayout, viewFinder);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable name such as one ending in id/viewFinder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
