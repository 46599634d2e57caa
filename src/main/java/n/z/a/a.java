package n.z.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class a extends Converter.Factory {
  private final Gson a_4;

  private a(Gson gson) {
      this.a_4 = gson;
  }

  /**
   * Create an instance using the given {@link Gson} instance for conversion. Encoding to JSON
   * uses UTF-8.
   */
  public static a create(Gson gson) {
      Objects.requireNonNull(gson, "gson == null");
      return new a(gson);
  }

  @Override public Converter<?, RequestBody> requestBodyConverter(Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    TypeAdapter<?> adapter = a_4.getAdapter(TypeToken.get(type));
    return new b<>(a_4, adapter);
  }

  @Override public Converter<ResponseBody, ?> responseBodyConverter(Type type,
      Annotation[] annotations, Retrofit retrofit) {
    TypeAdapter<?> adapter = a_4.getAdapter(TypeToken.get(type));
    return new c_2<>(a_4, adapter);
  }
}
