package com.mibeno.fantasywc.connectivity;

import android.content.Context;

import com.mibeno.fantasywc.Utility.HandleJson;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit clients for the API interfaces. Calls return RxJava2 Observables; each method's body is
 * converted as its annotation says: @scalar gives the raw String, @gson a Gson-parsed model.
 */
public class RConnectivity {

    /**
     * One HTTP client (connection pool and threads) shared by every Retrofit instance.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Retrofit needs a base URL ending in '/', so one is added when missing (the config URLs have
     * none); the interfaces' relative paths are then resolved under it.
     */
    public static Retrofit getClient(String baseUrl) {
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new AnnotationConvertorFactory.Builder()
                        .add(scalar.class, ScalarsConverterFactory.create())
                        .add(gson.class, GsonConverterFactory.create())
                        .build())
                .build();
    }

    public static boolean checkConnection(Context context) {
        return HandleJson.checkConnection(context);
    }
}
