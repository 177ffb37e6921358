package co.brimevio.plus

/**
 * The SDK's entry object. Its package is the SDK's own: [co.brimevio.plus.common.BrimevioOriginChecker]
 * knows the SDK's stack frames by it. The SDK is started by [CoreInitializer.start], consent is
 * given through the core's ConsentManager and module APIs are read from ComponentRegistry.
 */
object BrimevioCore
