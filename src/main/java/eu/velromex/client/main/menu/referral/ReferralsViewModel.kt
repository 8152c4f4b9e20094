/*
 * Loads the referral campaign through the account use case and publishes it as read-only LiveData,
 * with the wait dialog shown through waitingVisible while the request runs.
 */
package eu.velromex.client.main.menu.referral

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import eu.velromex.client.BaseViewModel
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.repository.model.account.ReferralCampaign
import eu.velromex.library.usecase.usecases.ClientAccountUseCase
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Fetches the active referral campaign once, when the screen's view model is created.
 */
class ReferralsViewModel : BaseViewModel() {

    private val accountInteractor: ClientAccountUseCase = VelroMexLibrary.getClientAccountInteractor()

    /**
     * Stays unset until the request succeeds and holds null when no referral campaign is returned;
     * on error only the stack trace is printed.
     */
    private val _referralCampaign = MutableLiveData<ReferralCampaign?>()
    val referralCampaign: LiveData<ReferralCampaign?> = _referralCampaign

    init {
        fetchReferralCampaign()
    }

    private fun fetchReferralCampaign() {
        // Results are observed on the main thread, so the value is set directly rather than
        // posted.
        accountInteractor.fetchActiveCampaigns()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { waitingVisible.postValue(true) }
            .doFinally { waitingVisible.postValue(false) }
            .subscribe({ campaigns ->
                _referralCampaign.value = campaigns.referral
            }, { it.printStackTrace() })
            .let(compositeDisposable::add)
    }
}
