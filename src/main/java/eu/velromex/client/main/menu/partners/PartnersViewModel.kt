/*
 * Holds a list adapter that is filled once, at construction, with a fixed set of partner entries.
 * Keeping the adapter in the view model lets the fragment reattach the same instance after its
 * view is rebuilt.
 */
package eu.velromex.client.main.menu.partners

import android.graphics.Color
import androidx.core.text.toSpanned
import eu.velromex.client.BaseViewModel
import eu.velromex.client.ClientApplication
import eu.velromex.client.R
import eu.velromex.client.adapter.PartnersAdapter
import eu.velromex.library.repository.model.partner.LocalizedUrl
import eu.velromex.library.repository.model.partner.PartnerItem

class PartnersViewModel : BaseViewModel() {

    /**
     * Property initializers and init blocks run in declaration order, so this must stay above
     * init. Otherwise loadData would use an adapter that is not yet set.
     */
    var partnersAdapter = PartnersAdapter()

    init {
        loadData()
    }

    /**
     * Description strings are read from resources once, here. A later change of language does not
     * show until a new view model is created.
     */
    private fun loadData() {
        // Each entry has an empty first argument, a description resource converted to Spanned, a
        // drawable, two URLs and a background colour parsed from a hex string.
        partnersAdapter.addItems(
            listOf(
                PartnerItem(
                    "",
                    ClientApplication.resourceProvider.getString(R.string.carfix_description).toSpanned(),
                    R.drawable.ic_carfix_inversed,
                    url = LocalizedUrl(

                        "https://www.carfixapp.com/?invitedby=5ef5820f-6a03-45d2-951c-45a94c10ec7c",
                        "https://www.carfixapp.com/?invitedby=5ef5820f-6a03-45d2-951c-45a94c10ec7c"
                    ),
                    background = Color.parseColor("#37AFAD")
                ),
                PartnerItem(
                    "",
                    ClientApplication.resourceProvider.getString(R.string.carvertical_description).toSpanned(),
                    R.drawable.ic_carvertical_inversed,
                    url = LocalizedUrl(
                        "https://www.carvertical.com/en/landing/v3?utm_source=aff&a=velromex&b=81ec5429",
                        "https://www.carvertical.com/ro/landing/v3?utm_source=aff&a=velromex&b=0eb206ae"
                    ),
                    background = Color.parseColor("#04C1E9")
                )
            )
        )
    }
}
