/*
 * Adapts SystemServicesModule.providesAppReviewService to the Factory interface. The module is the
 * only input, get() and the static method each make one module call, and a null result is refused
 * with a NullPointerException.
 */
package eu.velromex.library.system.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.velromex.library.system.review.AppReviewService;

/**
 * Factory for AppReviewService. DaggerSystemServicesComponent calls the static providesAppReviewService directly instead of
 * creating this factory.
 */
@SuppressWarnings("unchecked")
public final class SystemServicesModule_ProvidesAppReviewServiceFactory implements Factory<AppReviewService> {
  private final SystemServicesModule module;

  public SystemServicesModule_ProvidesAppReviewServiceFactory(SystemServicesModule module) {
    this.module = module;
  }

  @Override
  public AppReviewService get() {
    return providesAppReviewService(module);
  }

  /**
   * Stores module unchecked; a null surfaces at the first get().
   */
  public static SystemServicesModule_ProvidesAppReviewServiceFactory create(SystemServicesModule module) {
    return new SystemServicesModule_ProvidesAppReviewServiceFactory(module);
  }

  public static AppReviewService providesAppReviewService(SystemServicesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesAppReviewService());
  }
}
