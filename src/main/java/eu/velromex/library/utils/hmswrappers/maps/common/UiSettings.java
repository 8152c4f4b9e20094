package eu.velromex.library.utils.hmswrappers.maps.common;

/**
 * The user-interface switches of a map. Written in Java so that both the property form
 * ({@code isAllGesturesEnabled = true}) and the setter call ({@code setAllGesturesEnabled(true)})
 * work from Kotlin.
 */
public final class UiSettings {
  private final com.google.android.gms.maps.UiSettings gms;

  UiSettings(com.google.android.gms.maps.UiSettings gms) {
    this.gms = gms;
  }

  public boolean isZoomControlsEnabled() {
    return gms.isZoomControlsEnabled();
  }

  public void setZoomControlsEnabled(boolean enabled) {
    gms.setZoomControlsEnabled(enabled);
  }

  public boolean isCompassEnabled() {
    return gms.isCompassEnabled();
  }

  public void setCompassEnabled(boolean enabled) {
    gms.setCompassEnabled(enabled);
  }

  public boolean isMyLocationButtonEnabled() {
    return gms.isMyLocationButtonEnabled();
  }

  public void setMyLocationButtonEnabled(boolean enabled) {
    gms.setMyLocationButtonEnabled(enabled);
  }

  /**
   * True when scrolling, zooming, tilting and rotating are all enabled.
   */
  public boolean isAllGesturesEnabled() {
    return gms.isScrollGesturesEnabled() && gms.isZoomGesturesEnabled()
        && gms.isTiltGesturesEnabled() && gms.isRotateGesturesEnabled();
  }

  public void setAllGesturesEnabled(boolean enabled) {
    gms.setAllGesturesEnabled(enabled);
  }
}
