package com.tordeza.timeschool.net.http;

import com.tordeza.timeschool.utils.GsonUtil;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Retrofit converter of RestClient. A String result gets the body's raw text (the JSON of
 * BaseHttpAPI, parsed later by the request event); any other type is read by Gson.
 */
public class JsonConvert implements Converter {

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        // The charset of the Content-Type, UTF-8 when it names none.
        String charset = "UTF-8";
        if (body.mimeType() != null) {
            charset = MimeUtil.parseCharset(body.mimeType(), charset);
        }
        try {
            InputStream in = body.in();
            if (type == String.class) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return out.toString(charset);
            }
            return GsonUtil.getGson().fromJson(new InputStreamReader(in, charset), type);
        } catch (IOException e) {
            throw new ConversionException(e);
        } catch (JsonParseException e) {
            throw new ConversionException(e);
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        try {
            return new TypedByteArray("application/json; charset=UTF-8", GsonUtil.getGson().toJson(object).getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
