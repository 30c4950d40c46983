/*
 * Builds one shared Retrofit instance on first request and hands back that same instance
 * afterwards. The instance sits on an OkHttp client with a request interceptor, a logging
 * interceptor, 15-second connect, read and write timeouts, connection retry, an RxJava call
 * adapter and a JSON converter. The base URL comes from the app.base_url system property, with a
 * built-in default. Two nested classes delegate certificate and hostname checks to the platform
 * defaults, and createSslSocketFactory wraps that trust manager in a TLS socket factory.
 */
package app.network.client;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import app.cashout.CashoutManager;
import base.common.net.interceptor.RequestInterceptor;
import base.http.retrofit.converter.JsonConverters;

public class NetworkClient {
    private static final String TEST_BASE_URL = "https://test.api.example";
    /**
     * Read once when the class initialises, so setting app.base_url after NetworkClient has loaded
     * has no effect. Retrofit's baseUrl rejects a URL whose path does not end in "/", which makes
     * getRetrofit throw for such a property value.
     */
    private static final String BASE_URL = System.getProperty("app.base_url", "https://global.api.example");

    /**
     * Volatile, so the double-checked read in getRetrofit sees either null or a fully built
     * instance.
     */
    private static volatile Retrofit retrofitInstance;

    /**
     * Initialises a TLS context with PlatformTrustManager and the default key managers (the null
     * argument). If any step throws, it returns null instead of a factory.
     */
    private static SSLSocketFactory createSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(
                    null,
                    new TrustManager[]{new PlatformTrustManager()},
                    new SecureRandom()
            );
            return sslContext.getSocketFactory();
        } catch (Exception e) { }
        return null;
    }

    /**
     * Uses double-checked locking: the unsynchronised check skips the lock once the instance
     * exists, and the inner check stops two threads that both saw null from building twice. The
     * lock is the CashoutManager class object, so it is shared with any other code that
     * synchronises on that class.
     */
    public static Retrofit getRetrofit(){
        if(retrofitInstance == null){
            synchronized (CashoutManager.class){
                if(retrofitInstance == null){
                    // OkHttp's logging interceptor defaults to Level.NONE, and no level is set
                    // here, so it logs nothing.
                    HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
                    OkHttpClient client =
                            new OkHttpClient.Builder()
                                    .addInterceptor(new RequestInterceptor(new RequestInterceptor.RequestInterceptorConfig()))
                                    .addInterceptor(httpLoggingInterceptor)
                                    .connectTimeout(15, TimeUnit.SECONDS)
                                    .readTimeout(15,TimeUnit.SECONDS)
                                    .writeTimeout(15, TimeUnit.SECONDS)
                                    .retryOnConnectionFailure(true)
                                    .build();
                    // Assigned only after both builders finish, so other threads never observe a
                    // half-configured Retrofit.
                    retrofitInstance =
                            new Retrofit.Builder()
                                    .baseUrl(BASE_URL)
                                    .client(client)
                                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                                    .addConverterFactory(JsonConverters.create())
                                    .build();
                }
            }
        }
        return retrofitInstance;
    }

    // 使用系统默认的证书校验
    public static class PlatformTrustManager implements X509TrustManager {
        /**
         * The private constructor means only NetworkClient's own code can create instances.
         */
        private PlatformTrustManager() { }

        /**
         * Initialising the factory with a null KeyStore loads the platform's default trusted
         * certificates. It returns the first X509TrustManager found, or throws
         * CertificateException if there is none or setup fails. It is called on every check, so
         * the factory is rebuilt per handshake.
         */
        private static X509TrustManager platformTrustManager() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            throw new CertificateException("No X509TrustManager available");
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Returns an empty array rather than the issuers of the platform trust manager.
            return new X509Certificate[]{};
        }
    }

    // 使用系统默认的主机名校验
    public static class PlatformHostnameVerifier implements HostnameVerifier {
        private PlatformHostnameVerifier() { }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Looks up the default verifier at each call, so a default replaced later through
            // HttpsURLConnection still applies.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
