package co.brimevio.plus.common

/**
 * Runtime retention keeps this annotation readable through reflection after compilation.
 */
@Retention(AnnotationRetention.RUNTIME)
@s.i.a.v_2
annotation class RuntimeAnnotation
