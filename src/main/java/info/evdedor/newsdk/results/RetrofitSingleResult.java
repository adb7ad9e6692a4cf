package info.evdedor.newsdk.results;

/**
 * Wraps one object read from the Data key of the response envelope, through Retrofit's Gson
 * converter.
 */
public class RetrofitSingleResult<T> extends RetrofitNoDataResult {

    /**
     * Gson takes T from the service method's return type. Data is null when the key is missing.
     */
    public T Data;
}
