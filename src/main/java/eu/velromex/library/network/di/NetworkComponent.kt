/*
 * Dagger entry point that hands out the TCP and MQTT transports and the advertising, client and
 * driver services, all built by NetworkModule. Only TcpService is singleton-scoped, so it is
 * shared across calls, while every other getter builds fresh instances each time, each with its
 * own new MqttService.
 */
package eu.velromex.library.network.di

import dagger.Component
import eu.velromex.library.network.mqtt.MqttService
import eu.velromex.library.network.service.AdvertiseService
import eu.velromex.library.network.service.ClientAccountService
import eu.velromex.library.network.service.ClientOrderService
import eu.velromex.library.network.service.DriverAccountService
import eu.velromex.library.network.service.DriverOrderService
import eu.velromex.library.network.tcp.TcpService
import javax.inject.Singleton

@Singleton
@Component(modules = [NetworkModule::class])
interface NetworkComponent {

    fun getTcpService(): TcpService
    fun getMqttService(): MqttService
    fun getAdvertiseService(): AdvertiseService
    fun getClientAccountService(): ClientAccountService
    fun getClientOrderService(): ClientOrderService
    fun getDriverAccountService(): DriverAccountService
    fun getDriverOrderService(): DriverOrderService
}
