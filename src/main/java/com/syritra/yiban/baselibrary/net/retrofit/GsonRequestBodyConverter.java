/*
 * Turns a request object into a JSON request body. The type adapter writes the value through a
 * Gson JsonWriter into an in-memory okio Buffer as UTF-8, and those bytes become a RequestBody
 * tagged application/json. MyGsonConverterFactory builds one for each parameter type, passing the
 * adapter Gson resolved for that type.
 */
package com.syritra.yiban.baselibrary.net.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

/**
 * POST提交数据是,把参数转化成json给后台
 */
final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter flushes the OutputStreamWriter's pending characters into the
        // Buffer; reading the buffer before this could miss the end of the JSON.
        jsonWriter.close();
        // readByteString drains the whole buffer, so the body holds exactly the bytes written
        // above.
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
