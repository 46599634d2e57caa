package n.z.a;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class c_2<T> implements Converter<ResponseBody, T> {
    private final Gson a;
    private final TypeAdapter<T> b_3;

    c_2(Gson gson, TypeAdapter<T> adapter) {
        this.a = gson;
        this.b_3 = adapter;
    }

    @Override 
    public T convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = a.newJsonReader(value.charStream());
        try {
            T result = b_3.read(jsonReader);
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            value.close();
        }
    }

}
