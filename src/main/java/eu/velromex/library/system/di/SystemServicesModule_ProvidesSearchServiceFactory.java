/*
 * Presents SystemServicesModule.providesSearchService as a Dagger Factory of SearchService. get()
 * holds no cache. It reaches the module through the static method, and a null result is rejected
 * there.
 */
package eu.velromex.library.system.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.system.search.SearchService;

/**
 * Factory for SearchService. DaggerSystemServicesComponent calls the static providesSearchService directly instead of
 * creating this factory.
 */
@SuppressWarnings("unchecked")
public final class SystemServicesModule_ProvidesSearchServiceFactory implements Factory<SearchService> {
  private final SystemServicesModule module;

  public SystemServicesModule_ProvidesSearchServiceFactory(SystemServicesModule module) {
    this.module = module;
  }

  @Override
  public SearchService get() {
    return providesSearchService(module);
  }

  public static SystemServicesModule_ProvidesSearchServiceFactory create(SystemServicesModule module) {
    return new SystemServicesModule_ProvidesSearchServiceFactory(module);
  }

  public static SearchService providesSearchService(SystemServicesModule instance) {
    // checkNotNullFromProvides returns its argument unchanged when it is non-null. It throws
    // NullPointerException otherwise.
    return Preconditions.checkNotNullFromProvides(instance.providesSearchService());
  }
}
