/*
 * Supplies MqttService through Dagger's Factory interface from a module with no other inputs; get
 * and the static method both end in the module's providesMqttService.
 */
package eu.velromex.library.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.network.mqtt.MqttService;

/**
 * Factory for MqttService. DaggerNetworkComponent calls the static providesMqttService directly
 * instead of creating this factory.
 */
@SuppressWarnings("unchecked")
public final class NetworkModule_ProvidesMqttServiceFactory implements Factory<MqttService> {
  private final NetworkModule module;

  public NetworkModule_ProvidesMqttServiceFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public MqttService get() {
    // Each call goes to the module again; nothing is kept between calls.
    return providesMqttService(module);
  }

  public static NetworkModule_ProvidesMqttServiceFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesMqttServiceFactory(module);
  }

  public static MqttService providesMqttService(NetworkModule instance) {
    // A null result from the module throws here.
    return Preconditions.checkNotNullFromProvides(instance.providesMqttService());
  }
}
