package n.z.a;

import e.a.d.a0.d_2;
import e.a.d.f_2;
import e.a.d.m_2;
import e.a.d.v;

import java.net.MalformedURLException;
import java.net.UnknownHostException;

import l.j0;

import n.h_2;

final class c_2<T> implements h_2<j0, T> {
    private final f_2 a;
    private final v<T> b_3;

    c_2(f_2 gson, v<T> adapter) {
        this.a = gson;
        this.b_3 = adapter;
    }

    @Override 
    public T a(j0 value) throws d_2, MalformedURLException, UnknownHostException {
        e.a.d.a0.a jsonReader = a.o(value.b());
        try {
            T result = b_3.b(jsonReader);
            if (jsonReader.N() != e.a.d.a0.b.END_DOCUMENT) {
                throw new m_2("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            value.close();
        }
    }

}
