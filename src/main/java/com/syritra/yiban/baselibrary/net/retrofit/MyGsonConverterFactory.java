/*
 * Retrofit converter factory that pairs GsonResponseBodyConverter for responses with
 * GsonRequestBodyConverter for request bodies. Both share one default Gson created with the
 * factory. It never returns null, so it takes every type offered to it. HttpRetrofit.init
 * registers the standard GsonConverterFactory rather than this one.
 */
package com.syritra.yiban.baselibrary.net.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 自定义解析类的工厂类。 这里面有两个方法，一个是请求的需要被解析成数据的类（这个是跟业务有关的），一个是返回的数据需要被解析成的类
 * 
 */
public class MyGsonConverterFactory extends Converter.Factory {

	private Gson gson = new Gson();

	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
			Retrofit retrofit) {
		return new GsonResponseBodyConverter<>(gson, type);
	}

	@Override
	public Converter<?, RequestBody> requestBodyConverter(Type type,
			Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
			Retrofit retrofit) {
		// Gson resolves the adapter for the parameter's type once, when Retrofit asks for the
		// converter, and not on each call.
		TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
		return new GsonRequestBodyConverter<>(gson, adapter);
	}
}
