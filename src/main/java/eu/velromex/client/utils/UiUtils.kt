/*
 * Gathers Android UI helpers into one singleton: toasts, fragment dialogs, keyboard control,
 * vibration, sounds, system notifications and map drawing. Language handling writes a code under
 * the "lang" preference and applies it through setLocale, which changes the process default locale
 * and the passed context's resources. Map helpers pass two blocks to handleSpecific, one built on
 * Google Maps types and one on Huawei Maps types. Both blocks feed shared wrapper types such as
 * PolylineOptions and CameraUpdate. The only state held is the display metrics cached by
 * getMetrics.
 */
package eu.velromex.client.utils

import android.app.Activity
import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.LocaleList
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import eu.velromex.client.R
import eu.velromex.client.widget.dialog.InfoDialogFragment
import eu.velromex.client.widget.dialog.NotificationDialogFragment
import eu.velromex.client.widget.dialog.OkCancelDialogFragment
import eu.velromex.client.widget.dialog.SearchTaxiDialogFragment
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.repository.model.notification.Notification
import eu.velromex.library.system.logging.Logger
import eu.velromex.library.utils.SoundNotification
import eu.velromex.library.utils.SystemUtils
import eu.velromex.library.utils.hmswrappers.maps.common.CameraPosition
import eu.velromex.library.utils.hmswrappers.maps.common.CameraUpdate
import eu.velromex.library.utils.hmswrappers.maps.common.CameraUpdateFactory
import eu.velromex.library.utils.hmswrappers.maps.common.LatLng
import eu.velromex.library.utils.hmswrappers.maps.common.LatLng.Companion.toChoiceLatLng
import eu.velromex.library.utils.hmswrappers.maps.common.LatLng.Companion.toGmsLatLng
import eu.velromex.library.utils.hmswrappers.maps.common.LatLng.Companion.toHmsLatLng
import eu.velromex.library.utils.hmswrappers.maps.common.LatLngBounds
import eu.velromex.library.utils.hmswrappers.maps.common.Map
import eu.velromex.library.utils.hmswrappers.maps.common.Map.Companion.handleSpecific
import eu.velromex.library.utils.hmswrappers.maps.common.PatternItem
import eu.velromex.library.utils.hmswrappers.maps.common.shape.Polyline
import eu.velromex.library.utils.hmswrappers.maps.common.shape.PolylineOptions
import java.util.Locale
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.SphericalUtil

object UiUtils {
    /**
     * Filled by the first getMetrics call and then reused; nothing in this object resets it.
     */
    private var metrics: DisplayMetrics? = null

    /**
     * The string resource is resolved inside the UI-thread block, so the lookup also runs on the
     * main thread.
     */
    fun showToast(msgResId: Int, ctx: Context) {
        // Throws ClassCastException for a context that is not an Activity, such as the application
        // context. After the cast, ctx is smart-cast, so runOnUiThread can post the toast from any
        // thread.
        ctx as Activity
        ctx.runOnUiThread {
            Toast.makeText(ctx, ctx.getString(msgResId), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Same as the resource overload; a null msg goes straight to Toast.makeText.
     */
    fun showToast(msg: String?, ctx: Context) {
        ctx as Activity
        ctx.runOnUiThread {
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Persists the choice before applying it, so setDefaultAppLanguage finds the same language
     * later.
     */
    fun setAppLanguage(ctx: Context, language: Language) {
        VelroMexLibrary.sharedPrefsStorage.putString("lang", language.code)
        setLocale(ctx, language)
    }

    fun setDefaultAppLanguage(ctx: Context) {
        // without a stored preference only the current app language is stored, the locale is left as is
        val lang = getPrefLanguage() ?: run {
            // The ?. yields a null code when fromString finds no Language for the device language.
            VelroMexLibrary.sharedPrefsStorage.putString("lang", getAppLanguage(ctx)?.code)
            return
        }
        setLocale(ctx, lang)
    }

    /**
     * API 24+ reads the first entry of the locale list; older levels read the single deprecated
     * locale field. The result can be null when fromString finds no match.
     */
    fun getAppLanguage(ctx: Context) =
            if (Build.VERSION.SDK_INT >= 24) {
                ctx.resources.configuration.getLocales().get(0).language
            } else {
                ctx.resources.configuration.locale.language
            }.let {
                Language.fromString(it)
            }

    /**
     * Locale.setDefault affects the whole process, while only the passed context's resources
     * receive the new configuration.
     */
    fun setLocale(context: Context, language: Language) {
        val locale = Locale(language.code, language.country)
        Locale.setDefault(locale)
        val config = Configuration()
        // API 24+ takes a LocaleList; older levels only accept a single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(LocaleList(locale))
        } else {
            config.setLocale(locale)
        }
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        context.createConfigurationContext(config)
    }

    /**
     * A missing key becomes an empty string, so fromString always gets a non-null argument.
     */
    fun getPrefLanguage() =
            Language.fromString(VelroMexLibrary.sharedPrefsStorage.getString("lang") ?: "")

    /**
     * Every dialog helper shows on the fragment's parentFragmentManager, which throws
     * IllegalStateException if the fragment is not attached. Each helper uses its dialog class
     * name as the tag.
     */
    fun showInfoDialog(title: String? = null, message: String? = null, fragment: Fragment, callback: (() -> Unit)? = null) {
        val dialog = InfoDialogFragment(title, message, callback)
        dialog.show(fragment.parentFragmentManager, "InfoDialogFragment")
    }

    fun showNotificationDialog(notification: Notification?, fragment: Fragment, callback: (() -> Unit)? = null) {
        val dialog = NotificationDialogFragment(notification, callback)
        dialog.show(fragment.parentFragmentManager, "NotificationDialogFragment")
    }

    /**
     * Shows the message without a title and finishes the hosting activity from the dialog
     * callback. If the fragment is detached by then, activity is null and nothing is finished.
     */
    fun showFatalErrDlg(errorMsg: String?, fragment: Fragment) {
        showInfoDialog(message = errorMsg, fragment =  fragment) {
            fragment.activity?.finish()
        }
    }

    fun showOkCancelDialog(title: String? = null, message: String? = null, fragment: Fragment, yesNo: Boolean = false, positiveAction: Int? = null, negativeAction: Int? = null, callbackPositive: (() -> Unit)? = null, callbackNegative: (() -> Unit)? = null) {
        val dialog = OkCancelDialogFragment(title, message, yesNo, positiveAction, negativeAction, callbackPositive, callbackNegative)
        dialog.show(fragment.parentFragmentManager, "OkCancelDialogFragment")
    }

    /**
     * Returns the shown dialog, so the caller keeps a reference for dismissing it.
     */
    fun showSearchTaxiDialog(message: String? = null, fragment: Fragment, callback: (() -> Unit)? = null): SearchTaxiDialogFragment {
        val dialog = SearchTaxiDialogFragment(message, callback)
        dialog.show(fragment.parentFragmentManager, "SearchTaxiDialogFragment")
        return dialog
    }

    /**
     * The first call measures the given activity's display. Later calls return that same object
     * whatever activity is passed, so a later rotation or size change is not picked up.
     */
    fun getMetrics(act: Activity): DisplayMetrics? {
        if (metrics == null) {
            metrics = DisplayMetrics().also {
                act.windowManager.defaultDisplay.getMetrics(it)
            }
        }
        return metrics
    }

    /**
     * Back and outside touches can't dismiss this dialog, so the caller must dismiss it. It is
     * returned unshown.
     */
    fun createWheelBar(ctx: Context?) = ProgressDialog(ctx, R.style.ProgressDialog).apply{
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * Loads R.raw.map_style with the Google or the Huawei MapStyleOptions. A false result from
     * setMapStyle means the style was read but not applied, and it is only logged.
     */
    fun styleMap(map: Map, ctx: Context) {
        try {
            map.handleSpecific({
                if (!it.setMapStyle(MapStyleOptions.loadRawResourceStyle(ctx, R.raw.map_style))) {
                    Logger.e("[styleMap] Style parsing failed.")
                }
            }, {
                if (!it.setMapStyle(com.huawei.hms.maps.model.MapStyleOptions.loadRawResourceStyle(ctx, R.raw.map_style))) {
                    Logger.e("[styleMap] Style parsing failed.")
                }
            })
        } catch (e: Resources.NotFoundException) {
            // A missing raw resource surfaces here, and no style is set on the map.
            Logger.e(e, "[styleMap] Can't find style. Error: ")
        }
    }

    /**
     * The window-flag variants only set the soft input mode, which governs the keyboard when the
     * window gains focus. The View variants act at once through InputMethodManager.
     */
    fun hideKbd(act: AppCompatActivity) {
        act.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    fun showKbd(act: AppCompatActivity) {
        act.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    /**
     * The view's window token identifies the window whose keyboard is closed, so the view must be
     * attached.
     */
    fun hideKbd(act: AppCompatActivity, v: View) {
        (act.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(v.windowToken, 0)
    }

    fun showKbd(act: AppCompatActivity, v: View?) {
        (act.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(v, 0)
    }

    /**
     * Draws a dashed circular arc between the two points and adds it to the map. Both blocks run
     * the same geometry with their platform's SphericalUtil and collect 400 points, converted to
     * the shared LatLng type, into options.
     */
    fun drawCurveOnMap(ctx: Context, map: Map, pickup: LatLng, destination: LatLng): Polyline {
        val options = PolylineOptions()
        map.handleSpecific({
            var from = pickup.toGmsLatLng()
            var to = destination.toGmsLatLng()
            // computeHeading returns degrees in [-180, 180). Swapping on a negative heading keeps
            // the from-to heading within 0 to 180, so the arc comes out the same whichever way
            // pickup and destination are passed.
            if (SphericalUtil.computeHeading(from, to) < 0) {
                val tmp = from
                from = to
                to = tmp
            }

            // midpoint
            val midPoint = SphericalUtil.computeHeading(from, to)
            val distance = SphericalUtil.computeDistanceBetween(from, to)
            // midPoint holds a heading in degrees, and mid lies halfway along it at distance / 2.
            val mid = SphericalUtil.computeOffset(from, distance * 0.5, midPoint)

            // circle center and radius
            val r = (1 + 0.5 * 0.5) * distance * 0.5 / (2 * 0.5)
            // With half-chord c = distance / 2, r = 1.25c and h = 0.75c, so r² = c² + h², and a
            // circle of radius r centred h away from mid passes through both ends. For distance
            // 1000 m: c = 500, r = 625, h = 375, and the arc sits 250 m off the straight line at
            // its middle.
            val h = (1 - 0.5 * 0.5) * distance * 0.5 / (2 * 0.5)
            // apex is the circle centre. After the swap, heading + 90 falls between 90 and 270, so
            // the centre lies toward the south of the chord and the sampled arc bows toward the
            // opposite side.
            val apex = SphericalUtil.computeOffset(mid, h, midPoint + 90.0)

            // arc
            val initial = SphericalUtil.computeHeading(apex, from)
            val final = SphericalUtil.computeHeading(apex, to)
            // Divides the angle seen from the centre into 400 equal steps, and the loop samples i
            // = 0..399 starting at from. In the 1000 m example the ends are about 106 degrees
            // apart, which gives about 0.27 degrees per step.
            val step = (final - initial) / 400
            Logger.d("[drawCurveOnMap] step : $step")
            for (i in 0 until 400) {
                val point = SphericalUtil.computeOffset(apex, r, initial + step * i)
                options.add(point.toChoiceLatLng())
            }

        }, {
            // Same steps as the Google block, using the Huawei-side SphericalUtil and LatLng
            // conversions.
            var from = pickup.toHmsLatLng()
            var to = destination.toHmsLatLng()
            if (me.tatiyanupanwong.supasin.android.libraries.huawei.maps.utils.SphericalUtil.computeHeading(from, to) < 0) {
                val tmp = from
                from = to
                to = tmp
            }

            // midpoint
            val midPoint = me.tatiyanupanwong.supasin.android.libraries.huawei.maps.utils.SphericalUtil.computeHeading(from, to)
            val distance = me.tatiyanupanwong.supasin.android.libraries.huawei.maps.utils.SphericalUtil.computeDistanceBetween(from, to)
            val mid = me.tatiyanupanwong.supasin.android.libraries.huawei.maps.utils.SphericalUtil.computeOffset(from, distance * 0.5, midPoint)

            // circle center and radius
            val r = (1 + 0.5 * 0.5) * distance * 0.5 / (2 * 0.5)
            val h = (1 - 0.5 * 0.5) * distance * 0.5 / (2 * 0.5)
            val apex = me.tatiyanupanwong.supasin.android.libraries.huawei.maps.utils.SphericalUtil.computeOffset(mid, h, midPoint + 90.0)

            // arc
            val initial = me.tatiyanupanwong.supasin.android.libraries.huawei.maps.utils.SphericalUtil.computeHeading(apex, from)
            val final = me.tatiyanupanwong.supasin.android.libraries.huawei.maps.utils.SphericalUtil.computeHeading(apex, to)
            val step = (final - initial) / 400
            Logger.d("[drawCurveOnMap] step : $step")
            for (i in 0 until 400) {
                val point = me.tatiyanupanwong.supasin.android.libraries.huawei.maps.utils.SphericalUtil.computeOffset(apex, r, initial + step * i)
                options.add(point.toChoiceLatLng())
            }
        })
        // geodesic(false) joins the already dense points with straight segments. The width is 2 dp
        // converted to pixels.
        return map.addPolyline(options
                .width(SystemUtils.convertDpToPixel(2.0f, ctx))
                .color(ContextCompat.getColor(ctx, R.color.bkg_dark))
                .geodesic(false)
                .pattern(listOf(PatternItem.Dash(3.0f))))

    }

    /**
     * Fits both points into view. The padding is a fraction of the shorter screen side multiplied
     * by the truncated density.
     */
    fun centerCameraUpdate(
            context: Context,
            map: Map,
            pickup: LatLng,
            destination: LatLng
    ): CameraUpdate {
        val builder = LatLngBounds.builder

        builder.include(destination)
        builder.include(pickup)

        // Takes the smaller of width and height, whatever the orientation.
        val deviceLandscapeDimension =
                if (context.resources.displayMetrics.widthPixels <
                        context.resources.displayMetrics.heightPixels)
                    context.resources.displayMetrics.widthPixels
                else
                    context.resources.displayMetrics.heightPixels

        val width = deviceLandscapeDimension
        // toInt truncates, so a density of 2.75 counts as 2, and any density below 1 gives 0,
        // which removes the padding.
        val density = context.resources.displayMetrics.density.toInt()

        var dirBearing = 0.0
        // Only the heading depends on the platform; whichever block runs assigns the captured var.
        map.handleSpecific({
            dirBearing = SphericalUtil.computeHeading(pickup.toGmsLatLng(), destination.toGmsLatLng())
        }, {
            dirBearing = me.tatiyanupanwong.supasin.android.libraries.huawei.maps.utils.SphericalUtil.computeHeading(pickup.toHmsLatLng(), destination.toHmsLatLng())
        })

        val basePadding = if (
                // north or south headings get a slightly larger padding
                dirBearing > -45.0 && dirBearing < 45.0
                || dirBearing >= 135.0
                || dirBearing <= -135.0
        ) {
            // The test matches headings within 45 degrees of due north or due south; both signs
            // are checked for south because headings wrap at ±180.
            width / 10
        } else {
            width / 11
        }

        // Example: on a 1080x2340 screen, heading 30 gives 1080 / 10 = 108 and heading 90 gives
        // 1080 / 11 = 98 by integer division. With a density of 2.75 these become 216 and 196.
        val padding = basePadding * density
        return CameraUpdateFactory.Provider.get().newLatLngBounds(builder.build(), padding)
    }

    /**
     * Centres on a new LatLng built from the coordinates at ICallTaxiParams.DEFAULT_ZOOM, with no
     * bearing set.
     */
    fun centerCameraUpdate(latLng: LatLng) =
            CameraUpdateFactory.Provider.get().newCameraPosition(
                    CameraPosition.Builder()
                            .setTarget(LatLng(latLng.latitude, latLng.longitude))
                            .setZoom(ICallTaxiParams.DEFAULT_ZOOM)
                            .build())

    /**
     * Target and zoom come from the caller; only the bearing is derived from the
     * pickup-to-destination heading.
     */
    fun centerCameraUpdateIncludingBearing(
            map: Map,
            pickup: LatLng,
            destination: LatLng,
            target: LatLng,
            zoom: Float
    ): CameraUpdate {
        var bearing = 0.0

        map.handleSpecific({
            bearing = SphericalUtil.computeHeading(pickup.toGmsLatLng(), destination.toGmsLatLng()).toDouble()
        }, {
            // The Huawei block negates the heading, so a heading of 60 gives bearing 60 on the
            // Google block and -60 here.
            bearing = me.tatiyanupanwong.supasin.android.libraries.huawei.maps.utils.SphericalUtil.computeHeading(pickup.toHmsLatLng(), destination.toHmsLatLng()).toDouble() * (-1)
        })

        return CameraUpdateFactory.Provider.get().newCameraPosition(
                CameraPosition.Builder()
                        .setBearing(bearing.toFloat())
                        .setTarget(target)
                        .setZoom(zoom)
                        .build())
    }

    /**
     * Vibrates for 30 ms. On API 26+, -1 is VibrationEffect.DEFAULT_AMPLITUDE; older levels use
     * the duration overload.
     */
    fun vibrateClick(applicationContext: Context) {
        val vibrator = applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(30L, -1));
        } else {
            vibrator.vibrate(30L);
        }
    }

    /**
     * The sound helpers use the library-wide context, not a caller's, and each selects one
     * SoundType.
     */
    fun playOrderReceiveSound() =
            SoundNotification.getInstance(VelroMexLibrary.context).playSound(SoundNotification.SoundType.OrderReceived)

    fun playOrderCanceledSound() =
            SoundNotification.getInstance(VelroMexLibrary.context).playSound(SoundNotification.SoundType.OrderCanceled)

    fun playChatSound() =
            SoundNotification.getInstance(VelroMexLibrary.context).playSound(SoundNotification.SoundType.Chat)

    /**
     * Loads R.anim.shake on every call; startAnimation replaces any animation already set on the
     * view.
     */
    fun animateViewShake(view: View) {
        view.startAnimation(AnimationUtils.loadAnimation(view.context, R.anim.shake));
    }

    /**
     * Renders the drawable at its intrinsic size. A drawable without one reports -1, which makes
     * createBitmap throw. setBounds leaves the passed drawable's bounds changed.
     */
    fun getBitmapFromDrawable(drawable: Drawable): Bitmap {
        val bmp = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bmp
    }

    fun showSystemNotification(context: Context, notification: Notification, shouldIncludeExtra: Boolean = false) {
        // !! throws if the package has no launch activity. setFlags replaces the launch intent's
        // flags with FLAG_ACTIVITY_SINGLE_TOP.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
                .setPackage(null)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .apply { if (shouldIncludeExtra) putExtra("notification_message", notification) }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per call and overwrites
        // its extras. API 31+ demands a mutability flag, hence FLAG_IMMUTABLE there.
        val pending = PendingIntent.getActivity(context, 0, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            else
                PendingIntent.FLAG_UPDATE_CURRENT
        )

        val drawableIcon = ContextCompat.getDrawable(context, R.mipmap.ic_launcher)
        // !! throws if the launcher icon can't load. The icon is later scaled to 128x128 px
        // without filtering.
        val bmpIcon = getBitmapFromDrawable(drawableIcon!!)
        // On API 26+ the channel "VELROMEX_CH_CLIENT" must already exist, or the system does not show
        // the notification.
        val notificationBuilder = NotificationCompat
            .Builder(context, "VELROMEX_CH_CLIENT")
                .setContentTitle(notification.title)
                .setTicker(notification.title)
                .setContentText(notification.message)
                .setSmallIcon(R.drawable.ic_velromex_notification)
                .setLargeIcon(Bitmap.createScaledBitmap(bmpIcon, 128, 128, false))
                .setColor(0)
                .setLights(Color.YELLOW, 500, 1000)
                .setStyle(NotificationCompat.BigTextStyle())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pending)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true)

        with(NotificationManagerCompat.from(context)) {
            // The id is notification.hashCode(), so a notification with the same hash replaces the
            // shown entry, while different hashes stack.
            notify(notification.hashCode(), notificationBuilder.build())
        }
    }
}
