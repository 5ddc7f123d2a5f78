/*
 * Reads a response body as text and checks its envelope before parsing it into the requested type.
 * The text is parsed first as MAPIResult only to read the code. A code of 200 lets the same text
 * be parsed again into the target type. Any other code is parsed as HttpDiffResult and thrown as
 * an exception, which Retrofit passes to the caller as the request's error.
 */
package com.syritra.yiban.baselibrary.net.retrofit;

import com.google.gson.Gson;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.net.entity.BaseAPIException;
import com.syritra.yiban.baselibrary.net.entity.HttpDiffResult;
import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
import com.syritra.yiban.baselibrary.net.entity.ResultTypeDiffException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 自定义转换
 */

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
	
	private Gson gson;
	private Type type;
	
	GsonResponseBodyConverter(Gson gson, Type type) {
		this.gson = gson;
		this.type = type;
	}
	
	@Override
	public T convert(ResponseBody value) throws IOException {
		/*
			code:200时解析正常的格式
			code:431时抛出ResultTypeDiffException，其他码抛出BaseAPIException
		 */
		String str = value.string();
		// The finally block closes the body whether parsing returns normally or throws.
		try {
			MAPIResult result = gson.fromJson(str, MAPIResult.class);
			int code = result.getCode();
			if (code != 200) {
				QCLog.debug("HttpManager 返回err==：" + str);
				HttpDiffResult httpDiffResult = gson.fromJson(str, HttpDiffResult.class);
				// Only the 431 path keeps the data field in the exception; the BaseAPIException
				// below carries only the code and the message.
				if(code==431){
					throw new ResultTypeDiffException(httpDiffResult.getCode(),httpDiffResult.getMsg(),httpDiffResult.getData());
				}else{
					throw new BaseAPIException(httpDiffResult.getCode(), httpDiffResult.getMsg());
				}
			}
			// The whole body goes into the target type here, not just its data part, so the type
			// must match the full envelope.
			return gson.fromJson(str, type);
		} finally {
			value.close();
		}
	}
}
