/*
 * Supplies ClientAccountService through Dagger's Factory interface. get takes one TcpService and
 * one MqttService from their providers and hands both, with the module, to the static method,
 * which calls the module's providesClientAccountService. The static method is the only place the
 * module is called, so both paths share its null check.
 */
package eu.velromex.library.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.network.mqtt.MqttService;
import eu.velromex.library.network.service.ClientAccountService;
import eu.velromex.library.network.tcp.TcpService;

import javax.inject.Provider;

/**
 * Factory for ClientAccountService. DaggerNetworkComponent calls the static providesClientAccountService directly
 * instead of creating this factory.
 */
@SuppressWarnings("unchecked")
public final class NetworkModule_ProvidesClientAccountServiceFactory implements Factory<ClientAccountService> {
  private final NetworkModule module;

  private final Provider<TcpService> tcpProvider;

  private final Provider<MqttService> mqttProvider;

  public NetworkModule_ProvidesClientAccountServiceFactory(NetworkModule module,
      Provider<TcpService> tcpProvider, Provider<MqttService> mqttProvider) {
    this.module = module;
    this.tcpProvider = tcpProvider;
    this.mqttProvider = mqttProvider;
  }

  @Override
  public ClientAccountService get() {
    // Java evaluates arguments left to right, so the TCP provider is asked before the MQTT one;
    // nothing is cached between calls.
    return providesClientAccountService(module, tcpProvider.get(), mqttProvider.get());
  }

  public static NetworkModule_ProvidesClientAccountServiceFactory create(NetworkModule module,
      Provider<TcpService> tcpProvider, Provider<MqttService> mqttProvider) {
    return new NetworkModule_ProvidesClientAccountServiceFactory(module, tcpProvider, mqttProvider);
  }

  public static ClientAccountService providesClientAccountService(NetworkModule instance, TcpService tcp,
      MqttService mqtt) {
    // If the module returns null, checkNotNullFromProvides throws instead of returning it.
    return Preconditions.checkNotNullFromProvides(instance.providesClientAccountService(tcp, mqtt));
  }
}
