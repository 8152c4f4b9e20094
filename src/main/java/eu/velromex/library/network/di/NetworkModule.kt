/*
 * Dagger module that builds the network services from one VelroMexConfig. The TCP transport is a
 * component-wide singleton, but the MQTT transport is unscoped, so every service that receives
 * MqttService gets a separate MqttServiceImplementation. For the account and order services, the
 * config flag isMqtt chooses between an MQTT-backed and a TCP-backed implementation. Dagger still
 * constructs both transports for each of these calls, because both are method parameters.
 */
package eu.velromex.library.network.di

import dagger.Module
import dagger.Provides
import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.network.mqtt.MqttService
import eu.velromex.library.network.mqtt.MqttServiceImplementation
import eu.velromex.library.network.service.AdvertiseService
import eu.velromex.library.network.service.AdvertiseServiceImplementation
import eu.velromex.library.network.service.ClientAccountService
import eu.velromex.library.network.service.ClientAccountServiceImplementation
import eu.velromex.library.network.service.ClientAccountServiceMqttImplementation
import eu.velromex.library.network.service.ClientOrderService
import eu.velromex.library.network.service.ClientOrderServiceImplementation
import eu.velromex.library.network.service.ClientOrderServiceMqttImplementation
import eu.velromex.library.network.service.DriverAccountService
import eu.velromex.library.network.service.DriverAccountServiceImplementation
import eu.velromex.library.network.service.DriverAccountServiceMqttImplementation
import eu.velromex.library.network.service.DriverOrderService
import eu.velromex.library.network.service.DriverOrderServiceImplementation
import eu.velromex.library.network.service.DriverOrderServiceMqttImplementation
import eu.velromex.library.network.tcp.TcpService
import javax.inject.Singleton

@Module
class NetworkModule(private val velroMexConfig: VelroMexConfig) {

    @Provides
    @Singleton
    fun providesTcpService(): TcpService{
        return TcpService(velroMexConfig)
    }

    /**
     * Unscoped: each injection point, including the parameters of the providers below, gets a new
     * instance.
     */
    @Provides
    fun providesMqttService(): MqttService{
        return MqttServiceImplementation(velroMexConfig)
    }


    @Provides
    fun providesAdvertiseService(mqttService: MqttService): AdvertiseService{
        return AdvertiseServiceImplementation(mqttService)
    }


    @Provides
    fun providesClientAccountService(
            tcp: TcpService,
            mqtt: MqttService
    ): ClientAccountService {
        // For example, with isMqtt true, the shared TcpService is passed in but never used; with
        // false, the newly built MqttServiceImplementation is dropped.
        return if (velroMexConfig.isMqtt) ClientAccountServiceMqttImplementation(mqtt) else ClientAccountServiceImplementation(tcp)
    }

    @Provides
    fun providesClientOrderService(
            tcp: TcpService,
            mqtt: MqttService
    ): ClientOrderService {
        // Only the client order service also receives the config, and it does so in both transport
        // variants.
        return if (velroMexConfig.isMqtt) ClientOrderServiceMqttImplementation(mqtt, velroMexConfig) else ClientOrderServiceImplementation(tcp, velroMexConfig)
    }

    @Provides
    fun providesDriverAccountService(
            tcp: TcpService,
            mqtt: MqttService
    ): DriverAccountService{
        return if (velroMexConfig.isMqtt) DriverAccountServiceMqttImplementation(mqtt) else DriverAccountServiceImplementation(tcp)
    }

    @Provides
    fun providesDriverOrderService(
            tcp: TcpService,
            mqtt: MqttService
    ): DriverOrderService{
        return if (velroMexConfig.isMqtt) DriverOrderServiceMqttImplementation(mqtt) else DriverOrderServiceImplementation(tcp)
    }
}
