/*
 * Supplies NetworkModule's TcpService through Dagger's Factory interface: get and the static
 * providesTcpService both ask the module on every call, and nothing is kept in this class between
 * calls.
 */
package eu.velromex.library.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.network.tcp.TcpService;

public final class NetworkModule_ProvidesTcpServiceFactory implements Factory<TcpService> {
  private final NetworkModule module;

  public NetworkModule_ProvidesTcpServiceFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public TcpService get() {
    return providesTcpService(module);
  }

  /**
   * create only wraps the module; no TcpService is made until get is called.
   */
  public static NetworkModule_ProvidesTcpServiceFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesTcpServiceFactory(module);
  }

  public static TcpService providesTcpService(NetworkModule instance) {
    // A null from the module's providesTcpService fails here with an exception instead of reaching
    // consumers.
    return Preconditions.checkNotNullFromProvides(instance.providesTcpService());
  }
}
