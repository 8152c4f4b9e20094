package eu.velromex.library.di

/**
 * Mail settings carried by VelroMexConfig; the default instance holds none.
 */
class MailConfig
