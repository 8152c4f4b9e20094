package eu.velromex.library.utils.hmswrappers.core

/**
 * The mobile services a map or push provider can come from: Google's or Huawei's.
 */
enum class MobileService {
    GMS,
    HMS
}
