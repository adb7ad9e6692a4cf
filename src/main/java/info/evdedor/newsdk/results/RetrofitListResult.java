package info.evdedor.newsdk.results;

import com.google.gson.annotations.SerializedName;

import info.evdedor.newsdk.models.Pager;

import java.util.List;

/**
 * Wraps the Datas array of the response envelope, and the Pager of paged lists, through
 * Retrofit's Gson converter.
 */
public class RetrofitListResult<T> extends RetrofitNoDataResult {

    /**
     * Null, not an empty list, when the Datas key is missing.
     */
    public List<T> Datas;

    /**
     * Maps the capitalised "Pager" key to the lower-case field. It is null when the key is absent.
     */
    @SerializedName("Pager")
    private Pager pager;

    public Pager getPager() {
        return pager;
    }
}
