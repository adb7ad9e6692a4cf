/*
 * Uploads a file in two requests: createKey posts the correlation type and id and its callback
 * receives a CreateKey, whose upload URL, key and token uploadFile then sends with the file as a
 * multipart form. Both go through ApiManager.post, so they carry the default and bearer headers
 * and are tagged with the given context.
 */
package info.evdedor.newsdk;

import android.content.Context;

import info.evdedor.newsdk.callbacks.SingleDataCallback;
import info.evdedor.newsdk.callbacks.UploadCallback;
import info.evdedor.newsdk.models.CreateKey;

import java.io.File;

public class AttachmentApi {

    private ApiManager apiManager;

    private Context context;

    public AttachmentApi(Context context) {
        this.context = context;
        apiManager = ApiManager.getInstance();
    }

    public void createKey(String tenantTypeId, long correlationId, SingleDataCallback<CreateKey> callback) {
        apiManager.post(ApiRoutes.ATTACHMENT_CREATE_KEY)
                .addParams("CorrelationType", tenantTypeId)
                .addParams("CorrelationId", String.valueOf(correlationId))
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * An absolute upload URL is used as is; a relative one is prefixed with apiServer.
     */
    public void uploadFile(CreateKey key, File file, UploadCallback callback) {
        apiManager.post(key.getUploadUrl())
                .addFile("file", key.getKey(), file)
                .addParams("token", key.getToken())
                .addParams("key", key.getKey())
                .tag(context)
                .build()
                .execute(callback);
    }
}
