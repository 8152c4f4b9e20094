/*
 * Covers four account flows of MainActivity: editing profile fields, choosing an avatar from the
 * gallery and uploading it, logging out, and deleting the account. Each flow opens the account
 * screen from the drawer and acts through views, dialogs or fed-back activity results. Each then
 * checks both what the app shows and what the dispatch reports, through the account interactor or
 * StandIn.dispatch. The flows that end the session use a new phone number, so the dispatch can be
 * queried by that number afterwards.
 */
package eu.velromex.client.main.menu

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import eu.velromex.client.R
import eu.velromex.client.auth.AuthActivity
import eu.velromex.client.auth.sms.RegisterSmsFragment
import eu.velromex.client.main.menu.account.MyAccountFragment
import eu.velromex.client.main.menu.account.MyAccountViewModel
import eu.velromex.client.main.menu.account.delete.DeleteAccountFragment
import eu.velromex.client.main.order.start.OrderStartFragment
import eu.velromex.client.testing.StandIn
import eu.velromex.client.testing.allFragments
import eu.velromex.client.testing.answerDialog
import eu.velromex.client.testing.awaitDialog
import eu.velromex.client.testing.awaitScreen
import eu.velromex.client.testing.awaitOutsideIntent
import eu.velromex.client.testing.awaitActivityStart
import eu.velromex.client.testing.idleMain
import eu.velromex.client.testing.waitUntil
import eu.velromex.client.testing.newPhone
import eu.velromex.client.testing.openFromDrawer
import eu.velromex.client.testing.startSignedIn
import eu.velromex.client.testing.tap
import eu.velromex.client.testing.await
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.system.cloudstorage.MinioStorageImplementation
import java.io.ByteArrayInputStream
import java.net.URL
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 12, 24 and 28: the account screen, deleting the account and logging out. */
@RunWith(RobolectricTestRunner::class)
class MyAccountTest {

    @Test
    fun `edited names and email are saved to the dispatch and shown in the drawer, a bad email first shows its error`() {
        val main = startSignedIn()
        val account = main.openFromDrawer<MyAccountFragment>(R.id.nav_my_account)
        val view = account.requireView()
        view.findViewById<EditText>(R.id.firstnameTv).setText("Ioana")
        view.findViewById<EditText>(R.id.emailTv).setText("ioana@")
        // A malformed email stops the save and sets the format error on its input layout, while
        // the screen stays open for the correction.
        tap(view.findViewById(R.id.saveInfoButton))
        assertEquals(main.getString(R.string.err_email_format),
            view.findViewById<TextInputLayout>(R.id.email_layout).error?.toString())

        view.findViewById<EditText>(R.id.emailTv).setText("ioana@example.com")
        tap(view.findViewById(R.id.saveInfoButton))

        // A successful save leaves for the order start screen. The drawer header then shows the
        // new first name next to the unchanged last name.
        main.awaitScreen<OrderStartFragment>()
        val header = main.findViewById<com.google.android.material.navigation.NavigationView>(R.id.navigationView).getHeaderView(0)
        assertEquals("Ioana Pop", header.findViewById<TextView>(R.id.clientNameTv).text.toString())
        // clientLogin() fetches the profile again, so the name and email are checked as the
        // dispatch holds them, not as the screen kept them.
        val onServer = VelroMexLibrary.getClientAccountInteractor().clientLogin().await()
        assertEquals("Ioana", onServer.firstName)
        assertEquals("ioana@example.com", onServer.email)
    }

    @Test
    fun `a picture chosen from the gallery becomes the avatar and, on save, is uploaded to the storage and its URL sent to the dispatch`() {
        // StandIn.useStorage() is called before sign-in, so the later upload has storage to reach.
        StandIn.useStorage()
        val main = startSignedIn()
        val account = main.openFromDrawer<MyAccountFragment>(R.id.nav_my_account)
        val avatar = account.requireView().findViewById<android.view.View>(R.id.avatarIv)
        val t = SystemClock.uptimeMillis()
        // The avatar gets a down and an up event at the same point 50 ms apart. The main looper is
        // then idled so the image source sheet can appear.
        avatar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        avatar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        idleMain()

        val sheet = main.awaitDialog("ImageSourceBottomSheetDialog")
        tap(sheet.requireView().findViewById(R.id.gallery))
        val pick = main.awaitOutsideIntent()
        // A picture the gallery holds: its entry in Robolectric's media store, its bytes registered
        // with the resolver (closing the store's file descriptors needs java.io opened to Robolectric).
        val picture = "the gallery's picture".toByteArray()
        val photo = main.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply { put(MediaStore.MediaColumns.DISPLAY_NAME, "me.jpg") })!!
        shadowOf(main.contentResolver).registerInputStreamSupplier(photo) { ByteArrayInputStream(picture) }
        // The gallery's reply is fed back as the result of the very intent that was started,
        // carrying the media store URI as its data.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().setData(photo))
        idleMain()

        val viewModel = ViewModelProvider(account)[MyAccountViewModel::class.java]
        // After the result, the view model holds that URI as the profile picture and no camera
        // dialog remains added.
        assertEquals(photo, viewModel.profilePicture.get())
        assertTrue(allFragments(main).none { it.tag == "CameraDialogFragment" && it.isAdded })

        tap(account.requireView().findViewById(R.id.saveInfoButton))
        main.awaitScreen<OrderStartFragment>()
        val photoUrl = VelroMexLibrary.getClientAccountInteractor().clientLogin().await().photoUrl!!
        // The stored URL must lie under the profile-pictures path for this app's package, and
        // reading it must return exactly the bytes registered for the picture.
        assertTrue(photoUrl, photoUrl.startsWith("${MinioStorageImplementation.minioUrl}/profile-pictures/eu.velromex.client/"))
        assertArrayEquals(picture, URL(photoUrl).readBytes())
    }

    @Test
    fun `logout, once confirmed, signs the user off the dispatch and opens the auth screens`() {
        val phone = newPhone()
        val main = startSignedIn(phone)
        main.openFromDrawer<MyAccountFragment>(R.id.nav_my_account)
        // Logout is an options menu item, and the assertion requires the activity to handle the
        // click.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_logout))
        main.answerDialog("OkCancelDialogFragment")

        // Logout ends with AuthActivity started and MainActivity finishing, and the dispatch no
        // longer reports the user online.
        val next = main.awaitActivityStart(AuthActivity::class.java)
        assertEquals(AuthActivity::class.java.name, next.component?.className)
        assertTrue(main.isFinishing)
        assertFalse(StandIn.dispatch.online(StandIn.dispatch.userIdByPhone(phone)!!))
    }

    @Test
    fun `deleting the account asks for the SMS code, then the dispatch forgets the user and the auth screens open`() {
        val phone = newPhone()
        val main = startSignedIn(phone)
        val userId = StandIn.dispatch.userIdByPhone(phone)!!
        val account = main.openFromDrawer<MyAccountFragment>(R.id.nav_my_account)
        tap(account.requireView().findViewById(R.id.deleteAccountBtn))
        val delete = main.awaitScreen<DeleteAccountFragment>()
        // One listed reason and a free-text reason are filled in before deleting.
        delete.requireView().findViewById<com.google.android.material.checkbox.MaterialCheckBox>(R.id.reason2).isChecked = true
        delete.requireView().findViewById<EditText>(R.id.otherReason).setText("Moving abroad")
        tap(delete.requireView().findViewById(R.id.deleteBtn))

        val sms = main.awaitScreen<RegisterSmsFragment>()
        // The code is taken from the dispatch, which issued it for this user. Each of its four
        // characters goes into one digit field, in order.
        val code = StandIn.dispatch.deletionCode(userId)!!.toString()
        listOf(R.id.digit1Et, R.id.digit2Et, R.id.digit3Et, R.id.digit4Et).forEachIndexed { i, id ->
            sms.requireView().findViewById<EditText>(id).setText(code[i].toString())
        }

        val next = main.awaitActivityStart(AuthActivity::class.java)
        assertEquals(AuthActivity::class.java.name, next.component?.className)
        // Once the code is accepted, the phone no longer maps to any user on the dispatch.
        assertNull(StandIn.dispatch.userIdByPhone(phone))
    }
}
