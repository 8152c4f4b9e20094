package eu.velromex.library.system.mail

import io.reactivex.Completable

interface MailService {
    /**
     * Sends a plain text mail; [recipients] is a comma separated list of addresses.
     */
    fun sendMail(subject: String, body: String, recipients: String): Completable
}
