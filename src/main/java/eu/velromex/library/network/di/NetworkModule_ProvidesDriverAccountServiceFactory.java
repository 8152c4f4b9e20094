/*
 * Supplies DriverAccountService through Dagger's Factory interface. get takes one TcpService and
 * one MqttService from their providers and hands both, with the module, to the static method,
 * which calls the module's providesDriverAccountService. Because the module is called only in the
 * static method, both paths share its null check.
 */
package eu.velromex.library.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.network.mqtt.MqttService;
import eu.velromex.library.network.service.DriverAccountService;
import eu.velromex.library.network.tcp.TcpService;

import javax.inject.Provider;

/**
 * Factory for DriverAccountService. DaggerNetworkComponent calls the static providesDriverAccountService directly
 * instead of creating this factory.
 */
@SuppressWarnings("unchecked")
public final class NetworkModule_ProvidesDriverAccountServiceFactory implements Factory<DriverAccountService> {
  private final NetworkModule module;

  private final Provider<TcpService> tcpProvider;

  private final Provider<MqttService> mqttProvider;

  public NetworkModule_ProvidesDriverAccountServiceFactory(NetworkModule module,
      Provider<TcpService> tcpProvider, Provider<MqttService> mqttProvider) {
    this.module = module;
    this.tcpProvider = tcpProvider;
    this.mqttProvider = mqttProvider;
  }

  @Override
  public DriverAccountService get() {
    // Java evaluates arguments left to right, so tcpProvider is asked before mqttProvider; no
    // result is kept between calls.
    return providesDriverAccountService(module, tcpProvider.get(), mqttProvider.get());
  }

  public static NetworkModule_ProvidesDriverAccountServiceFactory create(NetworkModule module,
      Provider<TcpService> tcpProvider, Provider<MqttService> mqttProvider) {
    return new NetworkModule_ProvidesDriverAccountServiceFactory(module, tcpProvider, mqttProvider);
  }

  public static DriverAccountService providesDriverAccountService(NetworkModule instance, TcpService tcp,
      MqttService mqtt) {
    // checkNotNullFromProvides throws a NullPointerException when the module gives back null.
    return Preconditions.checkNotNullFromProvides(instance.providesDriverAccountService(tcp, mqtt));
  }
}
