/*
 * Runs the account profile screen in one of two modes, chosen by the isRegistration navigation
 * argument: first registration or later editing. Button clicks go to the view model. Each outcome
 * comes back as a state on its update result stream, and the fragment turns it into navigation, a
 * field error, a dialog or the start of a Facebook or Google sign-in. Sign-in results return
 * through onActivityResult and are passed to the view model, and any photo it returns is shown as
 * the avatar. Registration mode hides account deletion and the logout menu, and it makes
 * onBackPressed return true.
 */
package eu.velromex.client.main.menu.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.findNavControllerSafely
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import eu.velromex.client.BaseFragment
import eu.velromex.client.R
import eu.velromex.client.auth.AuthActivity
import eu.velromex.client.databinding.FragmentMyAccountBinding
import eu.velromex.client.main.MainActivity
import eu.velromex.client.startup.StartupActivity
import eu.velromex.client.utils.Log
import eu.velromex.client.utils.UiUtils
import eu.velromex.library.utils.OnBackPressed

class MyAccountFragment : BaseFragment(), OnBackPressed {

    private val args : MyAccountFragmentArgs by navArgs()
    private val viewModel: MyAccountViewModel by viewModels()

    private lateinit var binding: FragmentMyAccountBinding

    ///////////// Facebook login /////////////////////////////
    private val mCallbackManager: CallbackManager = CallbackManager.Factory.create()

    companion object {
        private const val RC_GOOGLE = 9001
        // Request codes that onActivityResult compares against requestCode to tell the two sign-in
        // flows apart.
        private const val RC_FACEBOOK = 0xface
    }

    ///////////// View lifecycle & inflation /////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never invoked and the logout item cannot
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is assigned here and every later method reads it, so none of them may run before
        // the view exists.
        binding = FragmentMyAccountBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        startListenForWaitingDialog(viewModel)
        // Shows any picture the view model already holds; nothing is drawn for a null or empty
        // Uri.
        loadAvatarPhoto(viewModel.profilePicture.get())

        binding.saveInfoButton.setOnClickListener { viewModel.onSaveAccountClick() }
        // An account can only be deleted once it exists, so the entry is hidden during
        // registration.
        binding.deleteAccountBtn.isVisible = !args.isRegistration
        binding.deleteAccountBtn.setOnClickListener {
            findNavControllerSafely()?.navigate(MyAccountFragmentDirections.toDeleteAccountFragment())
        }

        // Only the first element of each emitted pair picks the reaction. The subscription is kept
        // in compositeDisposable alongside the base fragment's other subscriptions.
        compositeDisposable.add(viewModel.updateResultSubject.subscribe({
            when (it.first) {
                MyAccountState.FACEBOOK_SIGN_IN -> facebookSignIn()
                MyAccountState.GOOGLE_SIGN_IN -> googleSignIn()
                MyAccountState.UPDATE_SUCCESS -> {
                    // A finished registration opens StartupActivity and closes this activity. An
                    // edit tells MainActivity the account changed and then goes back one screen.
                    if(args.isRegistration) {
                        startActivity(Intent(activity, StartupActivity::class.java))
                        activity?.finish()
                    }
                    else
                    {
                        (activity as? MainActivity)?.clientAccountUpdated()
                        findNavController().navigateUp()
                    }
                }
                MyAccountState.UPDATE_ERROR -> UiUtils.showInfoDialog(
                    message = getString(R.string.account_banned_msg),
                    fragment = this)
                MyAccountState.EMAIL_NOT_VALID -> {
                    // Earlier errors are cleared first, so only the field just reported shows a
                    // message.
                    clearFieldsErrors()
                    binding.emailLayout.setError(getString(R.string.err_email_format))
                }
                MyAccountState.FNAME_NOT_VALID -> {
                    clearFieldsErrors()
                    binding.firstNameLayout.setError(getString(R.string.err_name_format))
                }
                MyAccountState.LNAME_NOT_VALID -> {
                    clearFieldsErrors()
                    binding.lastNameLayout.setError(getString(R.string.err_name_format))
                }
                MyAccountState.LOGGED_OUT -> {
                    // Logout leaves the current flow: the auth screen starts and this activity
                    // finishes.
                    startActivity(Intent(activity, AuthActivity::class.java))
                    activity?.finish()
                }
                MyAccountState.PERMISSION_DENIED_CAMERA -> UiUtils.showInfoDialog(
                    message = getString(R.string.permission_denied_camera),
                    fragment = this)
                MyAccountState.PERMISSION_DENIED_GALLERY -> UiUtils.showInfoDialog(
                    message = getString(R.string.permission_denied_gallery),
                    fragment = this)
                else -> {}
            }
        },{
            // A stream error is shown with its localized text. After an error, the Rx subscription
            // ends and receives no further states.
            UiUtils.showInfoDialog(message = it.localizedMessage, fragment = this)
            it.printStackTrace()
        }))
    }

    ///////////// Menu /////////////////////

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Logout is offered only for existing accounts, never during registration.
        if(!args.isRegistration) {
            inflater.inflate(R.menu.menu_account, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_logout) {
            // Logout runs only after the user confirms, but the item counts as handled either way.
            UiUtils.showOkCancelDialog(
                message = getString(R.string.account_logout_message),
                fragment = this,
                callbackPositive = { viewModel.logout() })
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, and results without data, are ignored for both providers.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                RC_FACEBOOK -> {
                    // The SDK needs the raw result so it can fire the callback from facebookSignIn
                    // before the view model builds its login request.
                    mCallbackManager.onActivityResult(requestCode, resultCode, data)
                    if (resultCode == Activity.RESULT_OK) {
                        // The Facebook photo is loaded with the returned access token.
                        viewModel.makeFacebookLoginRequest { personPhoto, token -> loadAvatarPhoto(personPhoto, token)  }
                    }
                }
                RC_GOOGLE -> {
                    // Google data goes to the view model, which hands back a photo that is loaded
                    // without a token.
                    viewModel.makeGoogleLoginRequest(data) { personPhoto -> loadAvatarPhoto(personPhoto)}
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // This is the same flag that hides deletion and logout.
        return  args.isRegistration
    }

    ///////////// Social login /////////////////////

    private fun facebookSignIn(){
        LoginManager.getInstance().apply {
            logInWithReadPermissions(this@MyAccountFragment, listOf("email"))
            setAuthType("rerequest")
            // These callbacks only set the host activity's result or log an error; the login
            // itself continues in onActivityResult.
            registerCallback(mCallbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    activity?.setResult(Activity.RESULT_OK)
                }

                override fun onCancel() {
                    activity?.setResult(Activity.RESULT_CANCELED)
                }

                override fun onError(exception: FacebookException) {
                    Log.e("FacebookException", exception)
                }
            })
        }
    }

    private fun googleSignIn(){
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()

        val mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)

        mGoogleSignInClient.apply {
            // Signing out first clears the last Google account, and the sign-in intent is launched
            // only once that sign-out completes.
            signOut().addOnCompleteListener {
                val signInIntent = mGoogleSignInClient.signInIntent
                startActivityForResult(signInIntent, RC_GOOGLE)
            }
        }
    }

    ///////////// Avatar photo /////////////////////

    private fun loadAvatarPhoto(photoUri: Uri?, accessToken: String? = null) {
        // Uri.EMPTY is treated like null, so an empty value never replaces the current image.
        if (photoUri != null && photoUri != Uri.EMPTY) {
            if (accessToken != null)
                binding.avatarIv.setImageUriAuthorized(photoUri, accessToken)
            else
                binding.avatarIv.setImageUri(photoUri)
        }
    }

    /**
     * Resets all three field errors. It runs before each new validation error is set.
     */
    private fun clearFieldsErrors(){
        binding.emailLayout.setError(null)
        binding.firstNameLayout.setError(null)
        binding.lastNameLayout.setError(null)
    }
}
