/*
 * Interface with no implementation here that exposes a declared type, its class and its
 * annotations, and is the argument passed to AnnotatedTypeAdapterFactory.create.
 */
package com.google.gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collection;

public interface TypeAttributes {
  Type getDeclaredType();
  Class<?> getDeclaredClass();
  <T extends Annotation> T getAnnotation(Class<T> annotationClass);
  Collection<Annotation> getAnnotations();
}
