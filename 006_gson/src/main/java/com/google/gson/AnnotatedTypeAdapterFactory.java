package com.google.gson;

import com.google.gson.reflect.TypeToken;

/**
 * Factory for parameterizable TypeAdapters
 *
 */
public interface AnnotatedTypeAdapterFactory {
  /**
   * Returns a type adapter for {@code typeToken} or null if this factory
   * cannot create a suitable type adapter.
   */
  public <T> TypeAdapter<T> create(Gson gson, TypeAttributes attributes, TypeToken<T> typeToken);
}
