/*
 * Supplies AdvertiseService through Dagger's Factory interface. get pulls an MqttService from its
 * provider and passes it, with the module, to the static method, which calls the module's
 * providesAdvertiseService and rejects a null result. create and the constructor only store their
 * two arguments.
 */
package eu.velromex.library.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.network.mqtt.MqttService;
import eu.velromex.library.network.service.AdvertiseService;

import javax.inject.Provider;

/**
 * Factory for AdvertiseService. DaggerNetworkComponent calls the static providesAdvertiseService
 * directly instead of creating this factory.
 */
@SuppressWarnings("unchecked")
public final class NetworkModule_ProvidesAdvertiseServiceFactory implements Factory<AdvertiseService> {
  private final NetworkModule module;

  private final Provider<MqttService> mqttServiceProvider;

  public NetworkModule_ProvidesAdvertiseServiceFactory(NetworkModule module,
      Provider<MqttService> mqttServiceProvider) {
    this.module = module;
    this.mqttServiceProvider = mqttServiceProvider;
  }

  @Override
  public AdvertiseService get() {
    // Nothing is cached here; each call asks mqttServiceProvider and the module again.
    return providesAdvertiseService(module, mqttServiceProvider.get());
  }

  public static NetworkModule_ProvidesAdvertiseServiceFactory create(NetworkModule module,
      Provider<MqttService> mqttServiceProvider) {
    return new NetworkModule_ProvidesAdvertiseServiceFactory(module, mqttServiceProvider);
  }

  public static AdvertiseService providesAdvertiseService(NetworkModule instance,
      MqttService mqttService) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesAdvertiseService(mqttService));
  }
}
