/*
 * Wraps the converter Retrofit would pick next for the same type, returning null when the response
 * declares a content length of 0 and delegating otherwise. It must be registered ahead of the
 * delegate factory, because nextResponseBodyConverter searches only the factories after this one.
 */
package com.syritra.yiban.baselibrary.net.retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 对Response字符串为空的结果的处理
 */

public class NullOnEmptyConverterFactory extends Converter.Factory {


	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
		final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
		return new Converter<ResponseBody, Object>() {
			
			@Override
			public Object convert(ResponseBody value) throws IOException {
				// OkHttp reports -1 when the length is unknown, so an empty body without a
				// declared length still reaches the delegate.
				if (value.contentLength() == 0)
					return null;
				return delegate.convert(value);
			}
		};
	}


}
