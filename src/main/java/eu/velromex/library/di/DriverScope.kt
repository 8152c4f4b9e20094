package eu.velromex.library.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Scope specific to the running driver session.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class DriverScope
