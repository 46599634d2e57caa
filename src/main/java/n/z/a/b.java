package n.z.a;

import e.a.d.f_2;
import e.a.d.v;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import l.b0;
import l.h0;

import n.h_2;

final class b<T> implements h_2<T, h0> {
  private static final b0 c = b0.c("application/json; charset=UTF-8");
  private static final Charset d = Charset.forName("UTF-8");

  private final f_2 a;
  private final v<T> b;

  b(f_2 gson, v<T> adapter) {
      this.a = gson;
      this.b = adapter;
  }

  @Override public h0 a(T value) throws IOException {
      m.c_2 buffer = new m.c_2();
      Writer writer = new OutputStreamWriter(buffer.q0(), d);
      e.a.d.a0.c_2 jsonWriter = a.p(writer);
      b.d(jsonWriter, value);
      jsonWriter.close();
      return h0.e(c, buffer.w0());
  }
}
