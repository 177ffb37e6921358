/*
 * A Moshi JSON qualifier kept at runtime, so reflection can match qualified adapters.
 */
package co.brimevio.plus.common

@Retention(AnnotationRetention.RUNTIME)
@com.squareup.moshi.JsonQualifier
annotation class RuntimeAnnotation
