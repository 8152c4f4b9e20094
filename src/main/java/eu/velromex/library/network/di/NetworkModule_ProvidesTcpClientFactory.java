package eu.velromex.library.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.network.tcp.TcpService;

public final class NetworkModule_ProvidesTcpClientFactory implements Factory<TcpService> {
  private final NetworkModule module;

  public NetworkModule_ProvidesTcpClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public TcpService get() {
    // Nothing here caches the result, so every get() asks the module again.
    return providesTcpClient(module);
  }

  public static NetworkModule_ProvidesTcpClientFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesTcpClientFactory(module);
  }

  public static TcpService providesTcpClient(NetworkModule instance) {
    // A null from the module's providesTcpClient fails here with an exception instead of reaching
    // consumers.
    return Preconditions.checkNotNullFromProvides(instance.providesTcpClient());
  }
}
