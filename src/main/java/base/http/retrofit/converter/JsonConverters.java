/*
 * Gives Retrofit a converter factory that maps JSON bodies with a default Gson.
 */
package base.http.retrofit.converter;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

public class JsonConverters {

    public static Converter.Factory create() {
        return GsonConverterFactory.create();
    }
}
