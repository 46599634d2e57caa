package n.z.a;

import e.a.d.f_2;
import e.a.d.v;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import l.h0;
import l.j0;

import n.h_2;
import n.u;

public final class a extends h_2.a {
  private final f_2 a_4;

  private a(f_2 gson) {
      this.a_4 = gson;
  }

  /**
   * Create an instance using the given {@link f_2} instance for conversion. Encoding to JSON
   * uses UTF-8.
   */
  public static a f(f_2 gson) {
      Objects.requireNonNull(gson, "gson == null");
      return new a(gson);
  }

  @Override public h_2<?, h0> c(Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, u retrofit) {
    v<?> adapter = a_4.k(e.a.d.z.a.b(type));
    return new b<>(a_4, adapter);
  }

  @Override public h_2<j0, ?> d(Type type,
      Annotation[] annotations, u retrofit) {
    v<?> adapter = a_4.k(e.a.d.z.a.b(type));
    return new c_2<>(a_4, adapter);
  }
}
