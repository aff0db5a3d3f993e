/*
 * Describes the app's HTTP API as a Retrofit interface and builds it through the nested Factory.
 * Each endpoint method returns an RxJava Observable, so a request goes out only when something
 * subscribes. Factory.create wires an OkHttp client with request logging, a Gson instance with
 * custom deserializers for several model types, and the RxJava call adapter into one Retrofit
 * instance. Authenticated calls take the complete Authorization header value as a String, so the
 * caller builds it from what the login endpoints return. Registration uses a nonce from getNonce,
 * whose path names the user register method, as the nonce field of saveUser.
 */
package br.com.ixnorio.ondaonapp.services;

import br.com.ixnorio.ondaonapp.models.CheckOn;
import br.com.ixnorio.ondaonapp.models.CheckOnDeserializerGson;
import br.com.ixnorio.ondaonapp.models.Comentario;
import br.com.ixnorio.ondaonapp.models.ComentarioDeserializerGson;
import br.com.ixnorio.ondaonapp.models.Nonce;
import br.com.ixnorio.ondaonapp.models.Noticia;
import br.com.ixnorio.ondaonapp.models.NoticiaDeserializerGson;
import br.com.ixnorio.ondaonapp.models.Praia;
import br.com.ixnorio.ondaonapp.models.PraiaDeserializerGson;
import br.com.ixnorio.ondaonapp.models.Previsao;
import br.com.ixnorio.ondaonapp.models.User;
import br.com.ixnorio.ondaonapp.models.UserDeserializerGson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface OndaOnServices {
    /**
     * Every relative path below is resolved against this value. Retrofit rejects a base URL that
     * does not end in "/", and the same holds for the "ondaon.url" override.
     */
    String URL_BASE = "https://surfapp.example/";

    @GET("wp-json/wp/v2/checkon")
    Observable<List<CheckOn>> getCheckOns();

    @GET("wp-json/wp/v2/noticia")
    Observable<List<Noticia>> getNoticias();

    @GET("wp-json/wp/v2/previsao")
    Observable<List<Previsao>> getPrevisoes();

    /**
     * per_page=100 is fixed in the path and no paging parameter is exposed, so one call returns at
     * most 100 items.
     */
    @GET("wp-json/wp/v2/praia?per_page=100")
    Observable<List<Praia>> getPraias();


    /**
     * Form-encoded POST. The token is used as the whole Authorization header, so any scheme prefix
     * must already be part of it. local and featuredMedia are sent as numbers and the rest as
     * text.
     */
    @FormUrlEncoded
    @POST("wp-json/wp/v2/checkon")
    Observable<CheckOn> postCheckOn(
            @Header("Authorization") String token,
            @Field("status") String status,
            @Field("comment_status") String comentarios,
            @Field("content") String conteudo,
            @Field("fields[local]") int local,
            @Field("fields[data]") String data,
            @Field("fields[nota]") String nota,
            @Field("featured_media") int featuredMedia
    );

    /**
     * Sends the file bytes as the raw request body, with caller-supplied Content-Type and
     * Content-Disposition headers instead of a multipart form. The result stays an unparsed
     * ResponseBody for the caller to read.
     */
    @POST("wp-json/wp/v2/media")
    Observable<ResponseBody> uploadImagePraia(
            @Header("Authorization") String token,
            @Header("Content-Disposition") String contentDisposition,
            @Header("Content-Type") String contentType,
            @Body RequestBody fileUpload);


    @GET("api/get_nonce/?controller=user&method=register")
    Observable<Nonce> getNonce();

    /**
     * insecure, nonce and the profile fields are sent as form fields. The response is left
     * unparsed because it is not mapped to a model.
     */
    @FormUrlEncoded
    @POST("api/user/register/")
    Observable<ResponseBody> saveUser(
            @Field("insecure") String insecure,
            @Field("nonce") String nonce,
            @Field("display_name") String displayName,
            @Field("first_name") String firstName,
            @Field("username") String username,
            @Field("email") String email,
            @Field("user_pass") String password
    );


    /**
     * loginUserFacebook posts to this same path, with method and token fields instead of username
     * and password. Both return the raw body, and the caller extracts whatever token it needs from
     * it.
     */
    @FormUrlEncoded
    @POST("wp-json/wp-jwt/v1/login")
    Observable<ResponseBody> loginUser(
            @Field("username") String username,
            @Field("password") String password
    );


    /**
     * filter[meta_key]=local is fixed in the path, and meta_value is appended as a query
     * parameter. The request therefore asks for check-ons whose local meta field equals the given
     * int.
     */
    @GET("wp-json/wp/v2/checkon?filter[meta_key]=local")
    Observable<List<CheckOn>> getChecksFromPraia(
            @Query("filter[meta_value]") int meta_value
    );


    @GET("wp-json/wp/v2/checkon")
    Observable<List<CheckOn>> getUsersChecksOn(
            @Query("author") int authorId
    );

    /**
     * Newest-first order and a cap of 50 per request are fixed in the path. postId selects which
     * post's comments are requested.
     */
    @GET("wp-json/wp/v2/comments?order=desc&per_page=50")
    Observable<List<Comentario>> getComentarios(
            @Query("post") int postId
    );

    @FormUrlEncoded
    @POST("wp-json/wp/v2/comments")
    Observable<ResponseBody> postComentario(
            @Header("Authorization") String token,
            @Field("post") int post,
            @Field("author") int author,
            @Field("author_name") String authorName,
            @Field("content") String conteudo
    );

    /**
     * userId is substituted into {id}; for example 7 yields wp-json/wp/v2/users/7.
     */
    @GET("wp-json/wp/v2/users/{id}")
    Observable<User> getUser(
            @Header("Authorization") String token,
            @Path("id") int userId
    );

    @FormUrlEncoded
    @POST("wp-json/wp-jwt/v1/login")
    Observable<ResponseBody> loginUserFacebook(
            @Field("method") String method,
            @Field("token") String token
    );


    /**
     * A class nested in an interface is implicitly public and static, so callers reach it as
     * OndaOnServices.Factory.create().
     */
    class Factory {
        /**
         * Builds a new OkHttp client and Retrofit instance on every call, so callers should keep
         * and reuse the result. The base URL is the system property "ondaon.url" when it is set,
         * else URL_BASE.
         */
        public static OndaOnServices create() {
            // log interceptor
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            // BASIC logs only the request line and the response status, time and size, not headers
            // or bodies. Authorization tokens and passwords therefore stay out of the log.
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // default client
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(logInterceptor)
                    .build();

            // gson converter
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(CheckOn.class, new CheckOnDeserializerGson())
                    .registerTypeAdapter(Noticia.class, new NoticiaDeserializerGson())
                    .registerTypeAdapter(Praia.class, new PraiaDeserializerGson())
                    .registerTypeAdapter(Comentario.class, new ComentarioDeserializerGson())
                    .registerTypeAdapter(User.class, new UserDeserializerGson())
                    .create();

            // retrofit service
            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(System.getProperty("ondaon.url", URL_BASE))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();

            return retrofit.create(OndaOnServices.class);
        }
    }
}
