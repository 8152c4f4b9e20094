/*
 * Supplies ClientOrderService through Dagger's Factory interface. get draws a TcpService and an
 * MqttService from their providers and passes them, with the module, to the static method, which
 * calls the module's providesClientOrderService. Both the factory path and direct callers of the
 * static method go through the same null check.
 */
package eu.velromex.library.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.network.mqtt.MqttService;
import eu.velromex.library.network.service.ClientOrderService;
import eu.velromex.library.network.tcp.TcpService;

import javax.inject.Provider;

/**
 * Factory for ClientOrderService. DaggerNetworkComponent calls the static providesClientOrderService directly
 * instead of creating this factory.
 */
@SuppressWarnings("unchecked")
public final class NetworkModule_ProvidesClientOrderServiceFactory implements Factory<ClientOrderService> {
  private final NetworkModule module;

  private final Provider<TcpService> tcpProvider;

  private final Provider<MqttService> mqttProvider;

  public NetworkModule_ProvidesClientOrderServiceFactory(NetworkModule module,
      Provider<TcpService> tcpProvider, Provider<MqttService> mqttProvider) {
    this.module = module;
    this.tcpProvider = tcpProvider;
    this.mqttProvider = mqttProvider;
  }

  @Override
  public ClientOrderService get() {
    // Arguments are evaluated left to right, so tcpProvider is asked first; every call draws from
    // both providers again.
    return providesClientOrderService(module, tcpProvider.get(), mqttProvider.get());
  }

  public static NetworkModule_ProvidesClientOrderServiceFactory create(NetworkModule module,
      Provider<TcpService> tcpProvider, Provider<MqttService> mqttProvider) {
    return new NetworkModule_ProvidesClientOrderServiceFactory(module, tcpProvider, mqttProvider);
  }

  public static ClientOrderService providesClientOrderService(NetworkModule instance, TcpService tcp,
      MqttService mqtt) {
    // A null result from the module makes checkNotNullFromProvides throw rather than return.
    return Preconditions.checkNotNullFromProvides(instance.providesClientOrderService(tcp, mqtt));
  }
}
