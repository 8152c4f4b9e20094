/*
 * Supplies DriverOrderService through Dagger's Factory interface. get draws a TcpService and an
 * MqttService from their providers and passes them, with the module, to the static method, which
 * calls the module's providesDriverOrderService. Both the factory path and direct callers of the
 * static method meet the same null check.
 */
package eu.velromex.library.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.network.mqtt.MqttService;
import eu.velromex.library.network.service.DriverOrderService;
import eu.velromex.library.network.tcp.TcpService;

import javax.inject.Provider;

/**
 * Factory for DriverOrderService. DaggerNetworkComponent calls the static providesDriverOrderService directly
 * instead of creating this factory.
 */
@SuppressWarnings("unchecked")
public final class NetworkModule_ProvidesDriverOrderServiceFactory implements Factory<DriverOrderService> {
  private final NetworkModule module;

  private final Provider<TcpService> tcpProvider;

  private final Provider<MqttService> mqttProvider;

  public NetworkModule_ProvidesDriverOrderServiceFactory(NetworkModule module,
      Provider<TcpService> tcpProvider, Provider<MqttService> mqttProvider) {
    this.module = module;
    this.tcpProvider = tcpProvider;
    this.mqttProvider = mqttProvider;
  }

  @Override
  public DriverOrderService get() {
    // Arguments are evaluated left to right, so tcpProvider is asked first; each call draws from
    // both providers anew.
    return providesDriverOrderService(module, tcpProvider.get(), mqttProvider.get());
  }

  public static NetworkModule_ProvidesDriverOrderServiceFactory create(NetworkModule module,
      Provider<TcpService> tcpProvider, Provider<MqttService> mqttProvider) {
    return new NetworkModule_ProvidesDriverOrderServiceFactory(module, tcpProvider, mqttProvider);
  }

  public static DriverOrderService providesDriverOrderService(NetworkModule instance, TcpService tcp,
      MqttService mqtt) {
    // A null from the module makes this call throw instead of returning.
    return Preconditions.checkNotNullFromProvides(instance.providesDriverOrderService(tcp, mqtt));
  }
}
