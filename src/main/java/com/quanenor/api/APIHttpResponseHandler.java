package com.quanenor.api;

import android.content.Context;

import java.lang.reflect.ParameterizedType;

import org.json.JSONObject;

/**
 * An OnSuccessListener that hands the reply on as a response object: T is read from the
 * subclass's type argument and built with its (JSONObject) constructor.
 */
public abstract class APIHttpResponseHandler<T> implements ApiClient.OnSuccessListener
{
    public APIHttpResponseHandler(Context context, Object app)
    {
    }

    public abstract void onSuccess(T response);

    @SuppressWarnings("unchecked")
    @Override
    public void callback(JSONObject result)
    {
        Class<T> type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T response;
        try
        {
            response = type.getConstructor(JSONObject.class).newInstance(result);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
        onSuccess(response);
    }
}
