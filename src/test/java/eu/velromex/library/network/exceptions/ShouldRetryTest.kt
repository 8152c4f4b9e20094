/*
 * Checks which throwables shouldRetry treats as worth another attempt. Timeouts, failed
 * connections and a lost MQTT connection are retried; server answers and other errors are not.
 */
package eu.velromex.library.network.exceptions

import com.hivemq.client.mqtt.exceptions.ConnectionFailedException
import io.reactivex.exceptions.CompositeException
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException

class ShouldRetryTest {

    @Test
    fun transportFailuresAreRetriedAndServerAnswersAreNot() {
        assertTrue(SocketTimeoutException().shouldRetry())
        assertTrue(TimeoutException().shouldRetry())
        assertTrue(ConnectionFailedException("refused").shouldRetry())
        // A GenericException, but it stands for a lost connection, not for an answer.
        assertTrue(MqttClientDisconnectedException.shouldRetry())
        // One cause is a timeout, so the composite is retried although an InvalidStateException
        // sits beside it.
        assertTrue(CompositeException(InvalidStateException, TimeoutException()).shouldRetry())

        assertFalse(InvalidStateException.shouldRetry())
        assertFalse(EmptyResponseException.shouldRetry())
        // Neither cause is a transport failure, so this composite is not retried.
        assertFalse(CompositeException(InvalidStateException, IllegalStateException()).shouldRetry())
        assertFalse(IllegalStateException().shouldRetry())
    }
}
