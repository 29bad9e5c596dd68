/*
 * Picks an adapter per field: main wraps each declared field of Person in FieldAttributes, asks
 * UpperCaseFactory for an adapter for the field's generic type, and prints the field's name, its
 * annotations and its JSON value. The factory steps in only for String fields marked @UpperCase;
 * every other field gets Gson's usual adapter for its type.
 */
package example;

import com.google.gson.AnnotatedTypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAttributes;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;

/**
 * Example: the attributes of each field of a class go to an AnnotatedTypeAdapterFactory, which
 * gives an upper-casing adapter for String fields marked @UpperCase and Gson's own adapter for the
 * rest; each field value is then written with the adapter it got.
 */
public class AnnotatedAdapterExample {
  /**
   * RUNTIME retention is needed for Field.getAnnotation to see the mark; with the default class
   * retention it would return null and name would print unchanged.
   */
  @Retention(RetentionPolicy.RUNTIME)
  @interface UpperCase {}

  static class Person {
    @UpperCase String name = "Ada Lovelace";
    String city = "London";
    int born = 1815;
  }

  /** The attributes of one declared field. */
  static class FieldAttributes implements TypeAttributes {
    private final Field field;

    FieldAttributes(Field field) {
      this.field = field;
    }

    /**
     * getDeclaredType keeps type arguments such as List<String>, while getDeclaredClass is the
     * erased class that the factory compares with String.class.
     */
    @Override public Type getDeclaredType() { return field.getGenericType(); }
    @Override public Class<?> getDeclaredClass() { return field.getType(); }
    @Override public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
      return field.getAnnotation(annotationClass);
    }
    @Override public Collection<Annotation> getAnnotations() { return Arrays.asList(field.getAnnotations()); }
  }

  static class UpperCaseFactory implements AnnotatedTypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeAttributes attributes, TypeToken<T> typeToken) {
      // Both tests must hold, so a String without @UpperCase, or a marked field of another type,
      // gets the plain adapter.
      if (attributes.getDeclaredClass() != String.class || attributes.getAnnotation(UpperCase.class) == null) {
        return gson.getAdapter(typeToken);
      }
      final TypeAdapter<String> strings = gson.getAdapter(String.class);
      return (TypeAdapter<T>) new TypeAdapter<String>() {
        @Override public void write(JsonWriter out, String value) throws IOException {
          // Only writing upper-cases: "Ada Lovelace" is written as "ADA LOVELACE", and reading
          // returns the JSON string as it stands.
          strings.write(out, value == null ? null : value.toUpperCase());
        }
        @Override public String read(JsonReader in) throws IOException {
          return strings.read(in);
        }
      };
    }
  }

  @SuppressWarnings("unchecked")
  public static void main(String[] args) throws Exception {
    Gson gson = new Gson();
    AnnotatedTypeAdapterFactory factory = new UpperCaseFactory();
    Person person = new Person();
    for (Field field : Person.class.getDeclaredFields()) {
      TypeAttributes attributes = new FieldAttributes(field);
      TypeAdapter<Object> adapter =
          (TypeAdapter<Object>) factory.create(gson, attributes, TypeToken.get(attributes.getDeclaredType()));
      // Person's fields are package-private and main sits in the same top-level class, so
      // field.get needs no setAccessible; born goes through Gson's int adapter and prints 1815.
      System.out.println(field.getName() + " " + attributes.getAnnotations() + ": " + adapter.toJson(field.get(person)));
    }
  }
}
