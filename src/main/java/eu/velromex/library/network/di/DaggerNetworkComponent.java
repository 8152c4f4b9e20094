/*
 * Builds a NetworkComponent from a NetworkModule, handing out one shared TcpService and new
 * service objects on each call. The TcpService provider is wrapped once at construction, so its
 * module method runs at most once per component instance. The MqttService module method, by
 * contrast, is invoked again on every accessor call. The four account and order services each
 * receive the shared TcpService plus an MqttService, and the advertising service receives only an
 * MqttService.
 */
package eu.velromex.library.network.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import eu.velromex.library.network.mqtt.MqttService;
import eu.velromex.library.network.service.AdvertiseService;
import eu.velromex.library.network.service.ClientAccountService;
import eu.velromex.library.network.service.ClientOrderService;
import eu.velromex.library.network.service.DriverAccountService;
import eu.velromex.library.network.service.DriverOrderService;
import eu.velromex.library.network.tcp.TcpService;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerNetworkComponent {
  private DaggerNetworkComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private NetworkModule networkModule;

    private Builder() {}

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public NetworkComponent build() {
      // Throws IllegalStateException naming NetworkModule when networkModule(...) was not called
      // before build.
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      return new NetworkComponentImpl(networkModule);
    }
  }

  private static final class NetworkComponentImpl implements NetworkComponent {
    private final NetworkModule networkModule;

    private final NetworkComponentImpl networkComponentImpl = this;

    private Provider<TcpService> providesTcpServiceProvider;

    private NetworkComponentImpl(NetworkModule networkModuleParam) {
      this.networkModule = networkModuleParam;
      // Must run in the constructor: the getters read providesTcpServiceProvider, which stays null
      // until initialize assigns it.
      initialize(networkModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final NetworkModule networkModuleParam) {
      // DoubleCheck memoizes the factory: the first get() calls the module and later calls return
      // that same instance, with locking so concurrent first calls still yield one instance.
      this.providesTcpServiceProvider = DoubleCheck.provider(NetworkModule_ProvidesTcpServiceFactory.create(networkModuleParam));
    }

    @Override
    public TcpService getTcpService() {
      return providesTcpServiceProvider.get();
    }

    @Override
    public MqttService getMqttService() {
      // No caching: every call, including those made inside the service getters below, runs the
      // module method again.
      return NetworkModule_ProvidesMqttServiceFactory.providesMqttService(networkModule);
    }

    @Override
    public DriverAccountService getDriverAccountService() {
      // Arguments evaluate left to right, so the first call here may be what creates the shared
      // TcpService, before the MqttService is obtained.
      return NetworkModule_ProvidesDriverAccountServiceFactory.providesDriverAccountService(networkModule, providesTcpServiceProvider.get(), NetworkModule_ProvidesMqttServiceFactory.providesMqttService(networkModule));
    }

    @Override
    public ClientAccountService getClientAccountService() {
      return NetworkModule_ProvidesClientAccountServiceFactory.providesClientAccountService(networkModule, providesTcpServiceProvider.get(), NetworkModule_ProvidesMqttServiceFactory.providesMqttService(networkModule));
    }

    @Override
    public DriverOrderService getDriverOrderService() {
      return NetworkModule_ProvidesDriverOrderServiceFactory.providesDriverOrderService(networkModule, providesTcpServiceProvider.get(), NetworkModule_ProvidesMqttServiceFactory.providesMqttService(networkModule));
    }

    @Override
    public ClientOrderService getClientOrderService() {
      return NetworkModule_ProvidesClientOrderServiceFactory.providesClientOrderService(networkModule, providesTcpServiceProvider.get(), NetworkModule_ProvidesMqttServiceFactory.providesMqttService(networkModule));
    }

    @Override
    public AdvertiseService getAdvertiseService() {
      // Unlike the other four services, this one is built without the TcpService.
      return NetworkModule_ProvidesAdvertiseServiceFactory.providesAdvertiseService(networkModule, NetworkModule_ProvidesMqttServiceFactory.providesMqttService(networkModule));
    }
  }
}
